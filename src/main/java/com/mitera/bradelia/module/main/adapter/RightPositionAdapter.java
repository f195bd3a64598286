/*
 * Drives the right-hand column of a two-column picker. setItems copies the given entries into an
 * internal list and records the selected code. Entries whose code is 0 are drawn as disabled tip
 * headers, and all other entries are drawn as checkable rows. Two view types let the list recycle
 * each layout separately. Among checked rows, the one whose code equals selectedCode gets a
 * distinct icon.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPositionItemBean;

public class RightPositionAdapter extends BaseAdapter {

    private static final int TYPE_COUNT = 2;
    private static final int TYPE_CHILD = 0;
    private static final int TYPE_CHILD_TIP = 1;

    private Activity context;
    private List<ServerPositionItemBean> items = new ArrayList<ServerPositionItemBean>();

    /**
     * This is compared against item codes, not list positions.
     */
    private int selectedCode;

    public RightPositionAdapter(Activity context) {
        super();
        this.context = context;
    }

    public void setItems(List<ServerPositionItemBean> pItems, int selectedCode) {
        // Clearing first and copying means a null or empty input leaves the adapter empty. The
        // caller's list is not kept.
        items.clear();
        if (!LList.isEmpty(pItems)) {
            items.addAll(pItems);
        }
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    @Override
    public Object getItem(int position) {
        return getPositionAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tip rows and missing items are disabled, so only real positions respond to clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        ServerPositionItemBean positionItemBean = getPositionAt(position);
        return positionItemBean != null && positionItemBean.code != 0;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to the tip type, so a missing item falls back to the tip layout.
        int type = TYPE_CHILD_TIP;
        ServerPositionItemBean positionItemBean = getPositionAt(position);
        if (positionItemBean != null) {
            if (positionItemBean.code == 0) {
                type = TYPE_CHILD_TIP;
            } else {
                type = TYPE_CHILD;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is decided before recycling. This relies on the list handing back a convertView
        // of the same type, so the tag cast below matches the holder class.
        int type = getItemViewType(position);
        if (type == TYPE_CHILD_TIP) {
            TipViewHolder tipViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.all_service_right_item_tip, parent, false);
                tipViewHolder = new TipViewHolder();
                tipViewHolder.tipView = convertView.findViewById(R.id.tv_tip);
                convertView.setTag(tipViewHolder);
            } else {
                tipViewHolder = (TipViewHolder) convertView.getTag();
            }
            ServerPositionItemBean itemBean = getPositionAt(position);
            if (itemBean != null) {
                tipViewHolder.tipView.setText(itemBean.getName());
            }
        } else if (type == TYPE_CHILD) {
            ItemViewHolder itemViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.all_service_right_item, parent, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.img_select);
                itemViewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_right);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }
            ServerPositionItemBean itemBean = getPositionAt(position);
            if (itemBean != null) {
                itemViewHolder.nameView.setText(itemBean.getName());
                itemViewHolder.nameView.setSelected(itemBean.isChecked());
                // Unchecked rows hide the icon entirely, and checked rows show one of two icons.
                itemViewHolder.selectIcon.setVisibility(itemBean.isChecked() ? View.VISIBLE : View.GONE);
                // For example, with selectedCode 101 and checked rows coded 101 and 102, row 101
                // shows ic_cut and row 102 shows the normal select icon.
                if (itemBean.isChecked() && selectedCode == itemBean.code) {
                    itemViewHolder.selectIcon.setImageResource(R.mipmap.ic_cut);
                } else {
                    itemViewHolder.selectIcon.setImageResource(R.mipmap.icon_all_service_select);
                }
            }
        }

        return convertView;
    }

    public ServerPositionItemBean getPositionAt(int position) {
        return LList.getElement(items, position);
    }

    static class TipViewHolder {
        MTextView tipView;
    }

    static class ItemViewHolder {
        TextView nameView;
        ImageView selectIcon;
    }
}
