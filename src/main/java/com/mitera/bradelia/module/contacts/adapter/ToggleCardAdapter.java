/*
 * Shows ServerJobCardBean items as cards from item_position_card through JobCardHolder in card
 * mode 1. Each non-null bean is bound in one of two ways, chosen by the expandedMode flag. A
 * recycled view is reused only when its tag is a JobCardHolder.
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

public class ToggleCardAdapter extends LBaseAdapter {

    /**
     * Defaults to false. While it is false, every row is bound with bindItem.
     */
    private boolean expandedMode;

    public ToggleCardAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindToggleCard(position, convertView, (ServerJobCardBean) item, inflater);
    }

    public View bindToggleCard(int position, View convertView, ServerJobCardBean bean, LayoutInflater inflater) {
        JobCardHolder holder = null;
        // A view whose tag is not a JobCardHolder is dropped in favour of a freshly inflated card.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardHolder) {
            holder = (JobCardHolder) convertView.getTag();
        }
        if (holder == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position_card, null);
            holder = new JobCardHolder(convertView);
            holder.setCardMode(1);
            convertView.setTag(holder);
        }
        if (bean != null) {
            // The flag is read on each bind, so rows built after it changes use the other binding
            // even on reused holders.
            if (expandedMode) {
                holder.bindF2Item(bean);
            } else {
                holder.bindItem(bean);
            }
        }
        return convertView;
    }


}
