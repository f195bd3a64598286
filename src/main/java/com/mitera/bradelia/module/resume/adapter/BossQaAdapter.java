/*
 * Shows a list of question-and-answer beans, one row each with the question title and the answer
 * text. There is only one view type, so creating and binding go straight through the two helper
 * methods.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;

public class BossQaAdapter extends RecyclerView.Adapter {
    private List<ServerBossQaBean> qaList;

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup viewGroup, int i) {
        return createInfoViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns InfoViewHolder.
        bindInfoViewHolder((InfoViewHolder) viewHolder, i);
    }

    /**
     * The list is stored as given, not copied, and must not be null, because getItemCount calls
     * size on it.
     */
    public BossQaAdapter(List<ServerBossQaBean> list) {
        this.qaList = list;
    }

    public InfoViewHolder createInfoViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_qa, null);
        return new InfoViewHolder(view);
    }

    public void bindInfoViewHolder(InfoViewHolder holder, int position) {
        // The position must be within the list, because get is called with no bounds check.
        ServerBossQaBean item = qaList.get(position);
        holder.questionView.setText(item.questionTitle);
        holder.answerView.setText(item.answer);
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        MTextView questionView;
        MTextView answerView;

        InfoViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_question);
            answerView = itemView.findViewById(R.id.tv_answer);
        }
    }

    @Override
    public int getItemCount() {
        return qaList.size();
    }
}
