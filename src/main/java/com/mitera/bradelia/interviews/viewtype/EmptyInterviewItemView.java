/*
 * Supplies the row shown when the interview list is empty: it inflates a fixed layout and binds
 * nothing to it. It follows the shared item-delegate contract, where isItemSupported picks a
 * delegate for an item, createViewHolder builds the row and bindViewHolder fills it.
 */
package com.mitera.bradelia.interviews.viewtype;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.interviews.interfaces.InterviewItemDelegate;
import com.mitera.bradelia.module.interview.entity.InterviewEmptyBean;
import com.mitera.bradelia.module.interview.invite.DayProvider;

public class EmptyInterviewItemView implements InterviewItemDelegate {

    public EmptyInterviewItemView() {
    }


    @Override
    public boolean isItemSupported(DayProvider item) {
        // This accepts any item, so the cast in bindViewHolder holds only when this delegate is
        // asked about an InterviewEmptyBean.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return createMyViewHolder();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, DayProvider item) {
        bind((MyViewHolder) holder, position, (InterviewEmptyBean) item);
    }

    public MyViewHolder createMyViewHolder() {
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_interview_arrange_empty, null);
        return new MyViewHolder(view);
    }

    public void bind(MyViewHolder holder, int position, InterviewEmptyBean item) {
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
