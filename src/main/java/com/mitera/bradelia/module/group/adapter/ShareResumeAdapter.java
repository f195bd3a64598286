/*
 * Lists candidate resume cards for sharing, each with a time line, a GeekCardView and an optional
 * section label. The current user's own resume is labelled "我的简历". shouldShowLabel compares the
 * row with its neighbour so that "最近沟通过的牛人简历" marks the first resume that is not the user's own.
 * Tapping a card passes its bean to the OnResumeClickListener.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.views.card.GeekCardView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;

public class ShareResumeAdapter extends LBaseAdapter {

    private OnResumeClickListener listener;

    public interface OnResumeClickListener {
        void onResumeClick(ServerGeekCardBean bean);
    }

    public ShareResumeAdapter(Context context, List<ServerGeekCardBean> list, OnResumeClickListener onResumeClickListener) {
        super(context, list);
        listener = onResumeClickListener;
    }

    @Override
    public View getView(int position, final View convertView, final Object object, final LayoutInflater inflater) {

        return bindResumeView(position, convertView, (ServerGeekCardBean) object, inflater);
    }

    public View bindResumeView(final int position, View convertView, final ServerGeekCardBean geekCard, final LayoutInflater inflater) {
        ResumeViewHolder viewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_group_chat_share_resume, null);
            viewHolder = new ResumeViewHolder(convertView);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ResumeViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing whatever its previous bind set.
        if (geekCard != null) {
            viewHolder.timeView.setText(geekCard.time, View.GONE);
            viewHolder.cardView.setData(geekCard);
            viewHolder.cardView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResumeClick(geekCard);
                }
            });

            // The label is hidden first so a recycled row does not keep a label from another
            // position. The checks below only switch it back on.
            viewHolder.labelView.setVisibility(View.GONE);

            // The user's own resume gets its label at any position, and this check comes before
            // the neighbour check.
            if (geekCard.geekId == UserManager.getUid()) {

                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setText("我的简历");

            } else if (shouldShowLabel(position)) {

                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setText("最近沟通过的牛人简历");
            }
        }

        return convertView;
    }

    /**
     * Decides whether this row starts the "others" section. At position 0 the row itself is
     * checked, and a label is shown when it is not the user's own. At any later position a label
     * is shown when the previous row is the user's own. For the list [mine, A, B], row 1 is
     * labelled and row 2 is not. For [A, B], only row 0 is labelled. A missing element gives
     * false.
     */
    private boolean shouldShowLabel(int position) {

        if (position == 0) {
            // Position 0 has no predecessor, so the element at the same position is read.
            ServerGeekCardBean preItem = (ServerGeekCardBean) LList.getElement(getData(), position);

            if (preItem != null) {
                return preItem.geekId != UserManager.getUid();
            }
        } else {
            ServerGeekCardBean preItem = (ServerGeekCardBean) LList.getElement(getData(), position - 1);

            if (preItem != null) {
                return preItem.geekId == UserManager.getUid();
            }
        }

        return false;
    }

    static class ResumeViewHolder {
        MTextView timeView;
        MTextView labelView;
        GeekCardView cardView;

        public ResumeViewHolder(View view) {
            timeView = (MTextView) view.findViewById(R.id.tv_time);
            labelView = (MTextView) view.findViewById(R.id.tv_group_type);
            cardView = (GeekCardView) view.findViewById(R.id.geek_card_view);
        }

    }
}
