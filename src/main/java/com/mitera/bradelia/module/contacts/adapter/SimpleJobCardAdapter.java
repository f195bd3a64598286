/*
 * Shows ServerJobCardBean items as cards from item_position_card through JobCardHolder in card
 * mode 1, binding each non-null bean with bindSearchItemWithMatch. A recycled view is reused only
 * when its tag is a JobCardHolder; otherwise a new card is inflated and tagged.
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

public class SimpleJobCardAdapter extends LBaseAdapter {

    public SimpleJobCardAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindSimpleCard(position, convertView, (ServerJobCardBean) item, inflater);
    }

    public View bindSimpleCard(int position, View convertView, ServerJobCardBean bean, LayoutInflater inflater) {
        JobCardHolder holder = null;
        // Checking the tag type lets a view carrying some other tag fall through to a fresh
        // inflation rather than fail a cast.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardHolder) {
            holder = (JobCardHolder) convertView.getTag();
        }
        if (holder == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position_card, null);
            holder = new JobCardHolder(convertView);
            // Mode 1 is applied only at creation, and every holder made here gets it, so reused
            // holders never need it set again.
            holder.setCardMode(1);
            convertView.setTag(holder);
        }
        // A null bean skips binding, so a reused card keeps its earlier content.
        if (bean != null) {
            holder.bindSearchItemWithMatch(bean);
        }
        return convertView;
    }
}
