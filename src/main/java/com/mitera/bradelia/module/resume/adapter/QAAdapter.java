/*
 * Flattens question categories into one list of answered questions and binds each to the
 * item_boss_qa layout as a question title and an answer note. Filtering happens once, in the
 * constructor, so the adapter shows a fixed snapshot.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerQuestionCategoryBean;
import net.bradelia.api.bean.ServerQuestionItemBean;

/**
 * 问答详情：各分类下已回答的问题，一行一个问题和回答
 */
public class QAAdapter extends RecyclerView.Adapter<QAAdapter.QAViewHolder> {

    private final LayoutInflater inflater;
    private final List<ServerQuestionItemBean> items = new ArrayList<>();

    public QAAdapter(Context context, long userId, List<ServerQuestionCategoryBean> categories, int answerCount) {
        inflater = LayoutInflater.from(context);
        if (categories != null) {
            for (ServerQuestionCategoryBean category : categories) {
                // Null categories and categories without items are skipped; a null categories list
                // leaves the adapter empty.
                if (category == null || category.geekQuestItems == null) continue;
                for (ServerQuestionItemBean item : category.geekQuestItems) {
                    // Only items with a non-empty answerNote are kept, so unanswered questions
                    // never appear; order follows the categories, then the items within each.
                    if (item != null && !LText.empty(item.answerNote)) {
                        items.add(item);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public QAViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QAViewHolder(inflater.inflate(R.layout.item_boss_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QAViewHolder holder, int position) {
        ServerQuestionItemBean item = items.get(position);
        holder.questionView.setText(item.title);
        holder.answerView.setText(item.answerNote);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two text views, found once per inflated row, so binding needs no lookups.
     */
    static class QAViewHolder extends RecyclerView.ViewHolder {
        MTextView questionView;
        MTextView answerView;

        QAViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_question);
            answerView = itemView.findViewById(R.id.tv_answer);
        }
    }
}
