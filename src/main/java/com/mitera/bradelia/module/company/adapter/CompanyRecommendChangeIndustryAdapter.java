/*
 * RecyclerView adapter showing industry FilterKeyword entries, one per row. setData copies the
 * given list and refreshes the view. Each row shows the keyword's name, with its selected flag
 * mapped to the view's selected state. A click reports the row's current position and keyword to
 * the listener. The adapter never changes the selected flags itself, so the highlight moves only
 * after the flags change and setData runs again.
 */
package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.FloorBrandBean;

/**
 * 推荐公司换行业：每行一个行业，选中的高亮，点一行即选中
 */
public class CompanyRecommendChangeIndustryAdapter extends RecyclerView.Adapter<CompanyRecommendChangeIndustryAdapter.VH> {

    public interface OnIndustryClickListener {
        void onIndustryClick(int position, FloorBrandBean.FilterKeyword keyword);
    }

    private final Context context;
    private final OnIndustryClickListener listener;
    private final List<FloorBrandBean.FilterKeyword> data = new ArrayList<>();

    public CompanyRecommendChangeIndustryAdapter(Context context, OnIndustryClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list don't reach the rows
     * until the next setData. Passing null clears the list.
     */
    public void setData(List<FloorBrandBean.FilterKeyword> keywords) {
        data.clear();
        if (keywords != null) {
            data.addAll(keywords);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_company_recommend_change_industry, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final FloorBrandBean.FilterKeyword keyword = data.get(position);
        holder.name.setText(keyword.name);
        holder.name.setSelected(keyword.selected);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition gives the position at click time. It can differ from the
                // bound position after changes, or be NO_POSITION (-1) while a layout is pending.
                listener.onIndustryClick(holder.getAdapterPosition(), keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final MTextView name;

        VH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
