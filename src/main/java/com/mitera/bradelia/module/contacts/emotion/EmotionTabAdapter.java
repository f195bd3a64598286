/*
 * Shows one icon tab per GifCategory at the bottom of the emotion panel and tracks which tab is
 * selected. A click first marks its tab as selected, which rebinds every tab so only that one
 * shows the selected state. It then tells the OnItemClickListener the tab's position.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import java.util.List;

/**
 * 表情面板底部的表情包标签, 一个表情包一个图标, 选中的有底色
 */
public class EmotionTabAdapter extends RecyclerView.Adapter<EmotionTabAdapter.TabHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list appear on the next notify; a
     * null list shows no tabs.
     */
    private final List<GifCategory> categories;
    private int selectedPosition;
    private OnItemClickListener listener;

    public EmotionTabAdapter(Context context, List<GifCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Only the index is stored, so every tab is rebound to clear the old selection and show the
     * new one.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitsener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(R.layout.item_emotion_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        GifCategory category = categories.get(position);
        holder.iconView.setImageResource(category.getIcon());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The holder's adapter position is read at click time rather than captured from the
            // bound position, which can be stale after the list changes.
            setSelectedPosition(holder.getAdapterPosition());
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;

        TabHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.emotionTabIcon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
