/*
 * Lists company display types as rows with a checkbox and hands a tapped type to one listener. The
 * type with level code 0 shows a fixed label in teal, and the others show their own name in grey.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.hunter2b.net.entity.HComTypeEntity;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HComTypeAdapter extends RecyclerView.Adapter<HComTypeViewHolder> {

    private List<HComTypeEntity> types = new ArrayList<>();
    private OnComTypeSelectListener typeListener;

    public interface OnComTypeSelectListener {
        void onComTypeSelected(HComTypeEntity item);
    }

    @NonNull
    @Override
    public HComTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter2b_item_com_type, parent, false);
        return new HComTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HComTypeViewHolder holder, int position) {
        // Rows without a level bean are skipped and keep whatever they showed before.
        HComTypeEntity type = getType(position);
        if (type == null || type.hunterLevelBean == null) {
            return;
        }
        // Both branches set the text and the color, so a recycled row never keeps the other style.
        if (type.hunterLevelBean.code == 0) {
            holder.typeNameText.setText("不匿名");
            holder.typeNameText.setTextColor(Color.parseColor("#12ADA9"));
        } else {
            holder.typeNameText.setText(type.hunterLevelBean.name);
            holder.typeNameText.setTextColor(Color.parseColor("#666666"));
        }

        holder.typeCheckBox.setChecked(type.isSelected);
        // The selected row is disabled and ignores touches, so tapping the current choice sends
        // nothing to the listener; only unselected types can be picked.
        holder.itemView.setEnabled(!type.isSelected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.onComTypeSelected(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(types);
    }

    public HComTypeEntity getType(int position) {
        return LList.getElement(types, position);
    }

    /**
     * Null keeps the current rows; otherwise the entries are copied into the adapter's own list
     * and all rows redraw.
     */
    public void setTypes(List<HComTypeEntity> types) {
        if (types != null) {
            if (!this.types.isEmpty()) {
                this.types.clear();
            }
            this.types.addAll(types);
            notifyDataSetChanged();
        }
    }

    public void setOnComTypeSelectListener(OnComTypeSelectListener listener) {
        this.typeListener = listener;
    }
}
