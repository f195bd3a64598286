/*
 * Shows PanItemBean entries as rows of a plain BaseAdapter, each with a title, an icon and an
 * optional new-item hint. The adapter keeps its own copy of the list, replaced through setItems,
 * and inflates rows with the application context. Besides the holder tag, each row view records
 * its item's type under the R.id.tag key, so code handling the row can read the type from the view
 * itself.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.DotUtils;

import java.util.ArrayList;
import java.util.List;

public class PanAdapter extends BaseAdapter {
    public static final String CONFIG_VALUE_A = AppConfig.BASE_URL + "";
    public static final String CONFIG_VALUE_B = AppConfig.BASE_URL + "";

    /**
     * Owned by the adapter; setItems copies elements into it, so later changes to the caller's
     * list do not appear here.
     */
    private final List<PanItemBean> items = new ArrayList<>();

    private LayoutInflater inflater;

    public PanAdapter() {
        inflater = LayoutInflater.from(App.getAppContext());
    }

    /**
     * A null or empty argument is ignored, so this method keeps the current rows and cannot clear
     * them.
     */
    public void setItems(List<PanItemBean> items) {
        if (!LList.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return LList.getElement(items, i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PanViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pan, null);
            holder = new PanViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PanViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        //在view上记录条目类型
        final PanItemBean model = LList.getElement(items, position);
        if (model != null) {
            // Stored under a key, so it sits beside the holder stored with setTag(holder) without
            // replacing it.
            convertView.setTag(R.id.tag, model.getType());
        }
        return convertView;
    }

    static class PanViewHolder {

        MTextView titleView;
        ImageView iconView;
        View hintView;

        public PanViewHolder(View v) {
            titleView = (MTextView) v.findViewById(R.id.tv_pan);
            iconView = (ImageView) v.findViewById(R.id.mImageView);
            hintView = v.findViewById(R.id.view_hint);
        }

        public void bind(PanItemBean bean) {
            titleView.setText(bean.getTitle());
            iconView.setImageResource(bean.getIconResId());
            // The hint view is optional in the layout. When present it is shown and marked through
            // DotUtils.showNew only for hint items and hidden otherwise, so a recycled row never
            // keeps a stale hint.
            if (hintView != null) {
                if (bean.isHint()) {
                    hintView.setVisibility(View.VISIBLE);
                    DotUtils.showNew(App.get().getContext(), hintView);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }
        }

    }
}
