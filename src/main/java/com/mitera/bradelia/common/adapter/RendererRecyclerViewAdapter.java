/*
 * Adapter that hands rows to registered ItemBinders. getItemViewType asks the binders in the order
 * they were added and returns the index of the first one whose canBind accepts the item.
 * onCreateViewHolder and onBindViewHolder look up the binder again by that index. Binders should
 * be added before the list is shown, and their order sets priority when more than one accepts an
 * item.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按渲染器分发的 Adapter：每项交给第一个 canBind 的渲染器，viewType 即渲染器下标。
 */
public class RendererRecyclerViewAdapter<T extends ListItemModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * A binder's index in this list is its view type, so reordering or removing binders after rows
     * exist would give rows the wrong binder.
     */
    private final List<ItemBinder> renderers = new ArrayList<>();
    private List<T> data;

    public RendererRecyclerViewAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public RendererRecyclerViewAdapter(List<T> data, Context context) {
        // Null becomes an empty list, so getItemCount never needs a null check.
        this.data = data != null ? data : new ArrayList<T>();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addRenderer(ItemBinder renderer) {
        renderers.add(renderer);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** 移除一项并刷新，下标越界时返回 null */
    public T removeItem(int position) {
        // With 3 items, for example, position 3 or -1 returns null and changes nothing.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        T removed = data.remove(position);
        notifyItemRemoved(position);
        return removed;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        for (int i = 0; i < renderers.size(); i++) {
            if (renderers.get(i).canBind(item)) {
                return i;
            }
        }
        // Every item must be accepted by some binder; otherwise this throws when the row is laid
        // out.
        throw new IllegalStateException("no renderer for item " + item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return renderers.get(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        renderers.get(holder.getItemViewType()).bindItem(getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
