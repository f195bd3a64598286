/*
 * Replaces its whole list on each setData call and shows each question with its answer as one
 * plain TextView row with raw pixel padding; a null list leaves the adapter empty.
 */
package com.mitera.bradelia.live.boss.live.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间问答列表：提问人、问题与回答
 */
public class PreviewQuestionAnswerListAdapter extends RecyclerView.Adapter<PreviewQuestionAnswerListAdapter.Holder> {

    private final Context context;
    private final List<QuestionAnswerBean> items = new ArrayList<>();

    public PreviewQuestionAnswerListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QuestionAnswerBean> list) {
        // Cleared before copying so that repeated calls replace the rows instead of stacking them.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(32, 24, 32, 24);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionAnswerBean qa = items.get(position);
        // Gives "asker：question", plus a second line "答：answer" only when answerContent is
        // non-null. For example, asker "A", question "Pay?" and answer "Monthly" give
        // "A：Pay?\n答：Monthly", while an unanswered question stays on one line.
        holder.text.setText(qa.questionUserName + "：" + qa.questionContent
                + (qa.answerContent == null ? "" : "\n答：" + qa.answerContent));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
