/*
 * Drives the left-hand category column of a two-column picker. setPositions replaces the list, and
 * setSelectedIndex chooses the highlighted row; both trigger a redraw. Each row shows the category
 * name and a badge counting how many of its sub-items are checked. That count is recomputed and
 * written back into the category bean every time the row is drawn.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPositionItemBean;

public class LeftCategoryAdapter extends BaseAdapter {

    private Activity context;
    private List<ServerPositionItemBean> positions = new ArrayList<ServerPositionItemBean>();

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;

    public LeftCategoryAdapter(Activity context) {
        super();
        this.context = context;
    }

    public void setPositions(List<ServerPositionItemBean> positions) {
        // Stores the caller's list reference itself, so later changes to that list show up on the
        // next redraw.
        this.positions = positions;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return LList.getCount(positions);
    }

    @Override
    public Object getItem(int position) {
        return getPositionAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftViewHolder holder = null;
        // The holder pattern means findViewById runs only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_service_left_item, parent, false);
            holder = new LeftViewHolder();
            holder.container = convertView.findViewById(R.id.ly_container);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_left);
            holder.countView = (TextView) convertView.findViewById(R.id.txt_count);
            convertView.setTag(holder);
        } else {
            holder = (LeftViewHolder) convertView.getTag();
        }
        ServerPositionItemBean positionItemBean = getPositionAt(position);
        if (positionItemBean != null) {
            // The background and the selected state are set on every bind so that recycled rows
            // drop a previous highlight.
            holder.container.setBackgroundColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.item_pressed_color : R.color.white));
            holder.nameView.setSelected(position == selectedIndex);
            holder.nameView.setText(positionItemBean.getName());
            // The count is reset and rebuilt from subList on each draw, which mutates the bean.
            // For example, 3 sub-items with 2 checked give a count of 2, and the badge shows "2";
            // with none checked the badge is hidden.
            positionItemBean.count = 0;
            for (ServerPositionItemBean itemBean : positionItemBean.subList) {
                if (itemBean.isChecked()) {
                    positionItemBean.count++;
                }
            }
            if (positionItemBean.count > 0) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(String.valueOf(positionItemBean.count));
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public ServerPositionItemBean getPositionAt(int position) {
        return LList.getElement(positions, position);
    }

    class LeftViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView countView;
    }
}
