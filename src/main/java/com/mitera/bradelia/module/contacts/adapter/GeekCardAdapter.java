/*
 * Adapts server geek card beans into list rows inflated from item_geek_card and leaves all field
 * binding to GeekCardHolder. Each row view and its holder are created once and then recycled
 * through the view tag. Each time a row is bound, the adapter checks whether a virtual-call
 * listener is set. If one is, the row is bound with that callback; otherwise it is bound with
 * plain data.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.GeekCardClickListener;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.module.main.viewholder.GeekCardHolder;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;

public class GeekCardAdapter extends LBaseAdapter {
    private JobDelayClickListener jobDelayClickListener;
    private GeekCardClickListener virtualCallClickListener;

    public GeekCardAdapter(Context context, List list) {
        super(context, list);

    }

    public void setOnJobDelayClickListener(JobDelayClickListener listener) {
        this.jobDelayClickListener = listener;
    }

    /** 设置后卡片按 F2 列表样式展示，带电话直拨按钮 */
    public void setOnVirtualCallClickListener(GeekCardClickListener listener) {
        this.virtualCallClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        ServerGeekCardBean bean = (ServerGeekCardBean) item;
        return bindView(position, convertView, bean, inflater);
    }

    /**
     * Binding uses the bean looked up with getItem(position).
     */
    public View bindView(int position, View convertView, ServerGeekCardBean bean, LayoutInflater inflater) {
        GeekCardHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_card, null);
            holder = new GeekCardHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GeekCardHolder) convertView.getTag();
        }
        // Checked on every bind, so setting or clearing the listener affects rows bound
        // afterwards; rows already on screen change only when they are rebound.
        if (virtualCallClickListener != null) {
            holder.bindWithCallback((ServerGeekCardBean) getItem(position), virtualCallClickListener);
        } else {
            holder.bindData((ServerGeekCardBean) getItem(position));
        }
        return convertView;
    }

}
