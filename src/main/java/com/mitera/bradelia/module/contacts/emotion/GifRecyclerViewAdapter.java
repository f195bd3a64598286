/*
 * Shows a list of GifItem images, each in a SimpleDraweeView created in code. setItems copies the
 * items into an internal list. onCreateViewHolder sizes each cell as a square, and
 * onBindViewHolder loads either the cover URI or the full URI depending on showCover.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情列表：每项一张表情图，columns 为一屏的列数（横向列表时每项为正方形），showCover 时显示封面图
 */
public class GifRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GifItem> items = new ArrayList<>();
    private final int columns;
    private final boolean showCover;

    public GifRecyclerViewAdapter(Context context, List<GifItem> list, int columns, boolean showCover) {
        this.context = context;
        this.columns = columns;
        this.showCover = showCover;
        setItems(list);
    }

    /**
     * Replaces the copy without notifying, so callers that change items after the list is shown
     * must notify the adapter themselves; null clears it.
     */
    public void setItems(List<GifItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public GifItem getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        // Cells match the parent's height once it is laid out. Before that, the value Scale.dip2px
        // gives for 80 is split across columns, so 4 columns get a quarter of it. Math.max keeps a
        // columns value of 0 from dividing by zero.
        int size = parent.getHeight() > 0 ? parent.getHeight() : Scale.dip2px(context, 80) / Math.max(columns, 1);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifItem item = getItem(position);
        if (item != null) {
            ((SimpleDraweeView) holder.itemView).setImageURI(StringUtils2.toUri(showCover ? item.getCoverUri() : item.getUri()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
