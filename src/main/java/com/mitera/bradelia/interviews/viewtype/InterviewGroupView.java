/*
 * Supplies the group row in the interview list. It claims InterviewGroupBean items, inflates their
 * layout and leaves bind empty, so the row shows only what the layout itself holds.
 */
package com.mitera.bradelia.interviews.viewtype;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.interviews.interfaces.InterviewItemDelegate;
import com.mitera.bradelia.module.interview.entity.InterviewGroupBean;
import com.mitera.bradelia.module.interview.invite.DayProvider;

public class InterviewGroupView implements InterviewItemDelegate {

    @Override
    public boolean isItemSupported(DayProvider item) {
        return item instanceof InterviewGroupBean;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return createMyViewHolder();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, DayProvider item) {
        // Both casts rely on isItemSupported having returned true for this item, and on the holder
        // having come from this delegate's createViewHolder.
        bind((MyViewHolder) holder, position, (InterviewGroupBean) item);
    }

    public MyViewHolder createMyViewHolder() {
        // The row is inflated with the application context and no parent, so the view is not
        // attached here; RecyclerView attaches it when it lays out the row.
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_interview_arrange_group, null);
        return new MyViewHolder(view);
    }

    public void bind(MyViewHolder holder, int position, InterviewGroupBean item) {
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
