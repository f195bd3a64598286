/*
 * Shows a set of trend images, loading each one from its item's tiny URL, and shapes every cell as
 * a wide 16:10 frame when there is exactly one image and as a square otherwise. setItems replaces
 * the backing list and redraws all rows. Each bind rebuilds the cell's constraints and installs a
 * click handler that reports the item and its position to the OnImageClickListener given at
 * construction.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.entity.TrendImageItemModel;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private final List<TrendImageItemModel> items = new ArrayList<>();

    OnImageClickListener listener;

    public ImageAdapter(RecyclerView rv, OnImageClickListener listener) {
        this.context = rv.getContext();
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current images stay; an empty list clears them.
     */
    public void setItems(List<TrendImageItemModel> aItems) {
        if (aItems != null) {
            items.clear();
            items.addAll(aItems);
            notifyDataSetChanged();
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_trend_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The ratio depends on the size of the whole list, not on the position, so all cells share
        // one shape. For example, with one item and a 320px-wide cell, "h,16:10" gives a
        // 200px-tall image; with two or more items every cell is square. Cloning the container's
        // current constraints first keeps the rest of the item layout unchanged when only the
        // ratio is replaced.
        ConstraintSet set = new ConstraintSet();
        ConstraintLayout container = (ConstraintLayout) holder.itemView;
        set.clone(container);
        int count = LList.getCount(items);
        set.setDimensionRatio(R.id.trend_img, count == 1 ? "h,16:10" : "h,1:1");
        set.applyTo(container);

        ((ViewHolder) holder).image.setImageURI(items.get(position).tiny);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(items.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnImageClickListener {
        void onImageClick(TrendImageItemModel image, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;

        public ViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.trend_img);
        }
    }
}
