/*
 * Shows ServerJobCardBean items as job cards in item_position_card, using JobCardHolder in card
 * mode 1 and binding each item with bindItemWithActionDate. A recycled view is reused only when
 * its tag is a JobCardHolder; any other view is replaced by a freshly inflated card.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.JobCardHolder;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class PositionCardAdapter extends LBaseAdapter {

    public PositionCardAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindCard(position, convertView, (ServerJobCardBean) item, inflater);
    }

    public View bindCard(int position, View convertView, ServerJobCardBean bean, LayoutInflater inflater) {
        JobCardHolder holder = null;
        // A recycled view without a JobCardHolder tag leaves holder null, which forces inflation
        // below instead of a failed cast.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardHolder) {
            holder = (JobCardHolder) convertView.getTag();
        }
        if (holder == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position_card, null);
            holder = new JobCardHolder(convertView);
            // Card mode is set only when a holder is created. Every holder made here gets mode 1,
            // so reused ones already have it.
            holder.setCardMode(1);
            convertView.setTag(holder);
        }
        // The item is passed on without a null check, so how a null bean is handled is up to the
        // holder.
        holder.bindItemWithActionDate(bean);
        return convertView;
    }
}
