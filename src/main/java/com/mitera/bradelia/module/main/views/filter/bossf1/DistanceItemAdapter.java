/*
 * List adapter for distance options with a single selection: each row shows a bean's name, and the
 * row whose code equals the selected bean's code gets the selected color and a visible check icon.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;

public class DistanceItemAdapter extends LBaseAdapter {

    public DistanceItemAdapter(Context context) {
        super(context);
    }

    /**
     * Compared by code, not by reference, so a bean from a restored selection still matches the
     * row built from the list data.
     */
    private LevelBean selectedItem;

    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        return bindItemView(position, convertView, (LevelBean) data, inflater);
    }

    /**
     * Null falls back to the first element of the adapter's current data, so the data must be
     * filled before this call or the fallback reads an older or empty list.
     */
    public void setSelectedItem(LevelBean selectedItem) {
        if (selectedItem == null) {
            this.selectedItem = (LevelBean) LList.getElement(getData(), 0);
        } else {
            this.selectedItem = selectedItem;
        }
    }

    public LevelBean getSelectedItem() {
        return selectedItem;
    }

    public View bindItemView(int position, View convertView, LevelBean data, LayoutInflater inflater) {
        ItemHolder holder;
        // Rows are inflated once and reuse an ItemHolder kept in the tag; color and icon are set
        // on every bind because a reused row may still show an earlier selection.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_distance_filter, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if (data != null) {
            holder.nameText.setText(data.name);
            if (this.selectedItem != null && this.selectedItem.code == data.code) {
                holder.nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c1));
                holder.checkIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ItemHolder {
        MTextView nameText;
        ImageView checkIcon;

        public ItemHolder(View view) {
            nameText = view.findViewById(R.id.tv_distance_name);
            checkIcon = view.findViewById(R.id.iv_selection);
        }
    }
}
