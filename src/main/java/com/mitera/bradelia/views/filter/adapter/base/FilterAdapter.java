/*
 * RecyclerView adapter that keeps its own copy of the rows and hands each row type to a registered
 * BaseProvider, chosen by the row's getItemType for both inflating and binding.
 */
package com.mitera.bradelia.views.filter.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选面板：按条目的 itemType 找到注册的 BaseProvider 来建布局和绑定数据
 */
public class FilterAdapter extends RecyclerView.Adapter<HBaseViewHolder> {

    private final SparseArray<BaseProvider> providers = new SparseArray<>();
    private final List<MultiItemEntity> data = new ArrayList<>();

    /**
     * Providers are keyed by their item type, so adding a second provider with the same type
     * replaces the first.
     */
    public void addProvider(BaseProvider provider) {
        providers.put(provider.getItemType(), provider);
    }

    /**
     * Copies the list into the adapter's own storage; null just empties it, and the whole list is
     * then redrawn.
     */
    public void setData(List<? extends MultiItemEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @NonNull
    @Override
    public HBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types with no provider fall back to the one registered under -1; binding uses the same
        // lookup, so a row is bound by the provider whose layout it was inflated from.
        BaseProvider provider = providers.get(viewType, providers.get(-1));
        return new HBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutRes(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull HBaseViewHolder holder, int position) {
        MultiItemEntity item = data.get(position);
        BaseProvider provider = providers.get(item.getItemType(), providers.get(-1));
        provider.convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
