/*
 * Lists job cards in a form meant for sharing. Each row holds a JobCardView filled from a
 * ServerJobCardBean, and tapping the card passes that bean to the OnJobClickListener given to the
 * constructor.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class ShareJobAdapter extends LBaseAdapter {

    /**
     * May be null, in which case taps on a card do nothing.
     */
    private OnJobClickListener listener;

    public interface OnJobClickListener {
        void onJobClick(ServerJobCardBean bean);
    }

    public ShareJobAdapter(Context context, List<ServerJobCardBean> list, OnJobClickListener onJobClickListener) {
        super(context, list);
        listener = onJobClickListener;
    }

    @Override
    public View getView(int position, final View convertView, final Object object, final LayoutInflater inflater) {

        return bindJobView(position, convertView, (ServerJobCardBean) object, inflater);
    }

    public View bindJobView(final int position, View convertView, final ServerJobCardBean job, final LayoutInflater inflater) {

        JobViewHolder viewHolder;

        if (convertView == null) {

            // The row is inflated through the adapter's own context, not the inflater that was
            // passed in.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_group_chat_share_job, null);
            viewHolder = new JobViewHolder(convertView);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (JobViewHolder) convertView.getTag();
        }

        // refresh is called after each setItem, so a recycled card is redrawn for this row's bean.
        viewHolder.cardView.setItem(job);
        viewHolder.cardView.refresh();
        // The click handler is replaced on each bind, so a recycled card reports the job of its
        // latest bind.
        viewHolder.cardView.setOnClickListener(v -> {
            if (listener != null) {
            listener.onJobClick(job);
            }
        });
        return convertView;
    }

    static class JobViewHolder {
        JobCardView cardView;

        public JobViewHolder(View convertView) {
            cardView = (JobCardView) convertView.findViewById(R.id.job_card_view);
            // init runs once per card, when its holder is created, and is not repeated when the
            // row is reused.
            cardView.init();
        }

    }
}
