/*
 * Lists brands with a logo, name, industry name and a checkbox showing each item's checked flag,
 * and reports row taps to one listener. It keeps its own list, refilled by setBrands. The adapter
 * never changes checked itself, so a checkbox change shows only after the caller updates the item
 * and the row is bound again.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HComBrandAdapter extends RecyclerView.Adapter<HComBrandViewHolder> {

    /**
     * setBrands copies entries into this list, so later adds or removals in the caller's list are
     * not seen until the next call.
     */
    private List<Hunter2bBrandItemBean> brands = new ArrayList<>();
    private OnEnterpriseSelectListener enterpriseListener;

    public interface OnEnterpriseSelectListener {
        void onEnterpriseSelected(Hunter2bBrandItemBean item);
    }

    @NonNull
    @Override
    public HComBrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter2b_item_com_brand, parent, false);
        return new HComBrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HComBrandViewHolder holder, int position) {
        // A null brand leaves the recycled row as it was last bound.
        final Hunter2bBrandItemBean item = getBrand(position);
        if (item == null) {
            return;
        }
        holder.selectCheckBox.setChecked(item.checked);
        // An empty logo clears the image, so a recycled row does not keep another brand's logo.
        if (!TextUtils.isEmpty(item.logo)) {
            holder.logoView.setImageURI(item.logo);
        } else {
            holder.logoView.setImageURI((String) null);
        }
        holder.enterpriseNameText.setText(item.name);
        holder.departmentNameText.setText(item.industryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterpriseListener != null) {
                    enterpriseListener.onEnterpriseSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(brands);
    }

    public Hunter2bBrandItemBean getBrand(int position) {
        return LList.getElement(brands, position);
    }

    /**
     * Null is ignored and keeps the current rows; an empty list clears them. Every call with a
     * list redraws all rows.
     */
    public void setBrands(List<Hunter2bBrandItemBean> brands) {
        if (brands != null) {
            if (!this.brands.isEmpty()) {
                this.brands.clear();
            }
            this.brands.addAll(brands);
            notifyDataSetChanged();
        }
    }

    public void setOnEnterpriseSelectListener(OnEnterpriseSelectListener listener) {
        this.enterpriseListener = listener;
    }
}
