/*
 * Holds the context and the backing list shared by the suggestion adapters, and reports the list
 * size as the item count. It can also replace or append data, sending the matching RecyclerView
 * change notification.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> items;

    /**
     * A null list becomes a new empty ArrayList; otherwise the caller's own list is used, so later
     * changes to it show up here.
     */
    public BaseRVAdapter(Context context, List<T> data) {
        this.context = context;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
    }

    public BaseRVAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置新数据，重绘视图
     */
    public void replaceItems(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 向数据源中追加数据
     */

    public void appendItems(List<T> data) {
        items.addAll(data);
        // The inserted range starts at the old size: with 3 items and 2 appended, the size becomes
        // 5 and the insertion is reported at 3 for 2 items.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }
}
