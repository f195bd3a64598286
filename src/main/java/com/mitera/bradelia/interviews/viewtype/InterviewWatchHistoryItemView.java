/*
 * Supplies the watch-history row in the interview list. It claims InterviewWatchHistoryBean items
 * and inflates their layout. The holder finds its description view, but bind leaves it unchanged,
 * so the row shows the layout's own content.
 */
package com.mitera.bradelia.interviews.viewtype;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.interviews.interfaces.InterviewItemDelegate;
import com.mitera.bradelia.module.interview.entity.InterviewWatchHistoryBean;
import com.mitera.bradelia.module.interview.invite.DayProvider;
import com.mitera.bradelia.views.MTextView;

public class InterviewWatchHistoryItemView implements InterviewItemDelegate {

    @Override
    public boolean isItemSupported(DayProvider item) {
        return item instanceof InterviewWatchHistoryBean;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return createMyViewHolder();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, DayProvider item) {
        // The casts rely on isItemSupported having returned true for this item, and on the holder
        // having been built by createViewHolder in this class.
        bind((MyViewHolder) holder, position, (InterviewWatchHistoryBean) item);
    }

    public MyViewHolder createMyViewHolder() {
        // The view is inflated with the application context and a null parent; RecyclerView
        // attaches it when it lays out the row.
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_interview_arrange_watch_history, null);
        return new MyViewHolder(view);
    }

    public void bind(MyViewHolder holder, int position, InterviewWatchHistoryBean item) {
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private MTextView descText;

        public MyViewHolder(View itemView) {
            super(itemView);
            descText = (MTextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
