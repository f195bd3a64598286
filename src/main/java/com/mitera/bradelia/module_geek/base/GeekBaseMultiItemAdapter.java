/*
 * Routes each list row to a per-type provider. A subclass maps each item to a viewType and
 * registers one provider per viewType. The adapter then asks that provider for the layout, the
 * full bind, click handling and partial payload binds. A single provider instance serves every row
 * of its type, so its context and items fields are overwritten before each use rather than kept
 * per row.
 */
package com.mitera.bradelia.module_geek.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 多类型列表：每种 viewType 由一个 BaseItemAdapter（provider）给出布局并绑定，
 * 子类在 registerProviders 中注册，getItemViewType(T) 决定每项用哪个
 */
public abstract class GeekBaseMultiItemAdapter<T, V extends BaseViewHolder, P extends BaseItemAdapter>
        extends BaseQuickAdapter<T, V> {

    /**
     * Initialized before the constructor body runs, so it already exists when the constructor
     * calls registerProviders.
     */
    protected final ProviderDelegate providerDelegate = new ProviderDelegate();

    public GeekBaseMultiItemAdapter(List<T> data) {
        super(data);
        // Called from this constructor, so it runs before any subclass field initializer or
        // subclass constructor body. Providers registered here must not rely on subclass fields
        // set there.
        registerProviders();
    }

    protected abstract int getItemViewType(T data);

    public abstract void registerProviders();

    @Override
    protected int getDefItemViewType(int position) {
        return getItemViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A viewType with no registered provider throws IllegalStateException from
        // ProviderDelegate.get.
        P provider = providerDelegate.get(viewType);
        provider.context = parent.getContext();
        return createBaseViewHolder(parent, provider.getLayoutId());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(final V helper, final T item) {
        final P provider = providerDelegate.get(helper.getItemViewType());
        provider.context = helper.itemView.getContext();
        provider.items = mData;
        // Layout position counts header rows, so with one header, layout position 3 becomes data
        // index 2.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
        // Listeners are replaced on every bind. The item is the one bound now, but the index is
        // recomputed at click time, so a row that moved since binding reports its current
        // position.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provider.onItemClick(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return provider.onItemLongClick(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull V holder, int position, @NonNull List<Object> payloads) {
        int viewType = holder.getItemViewType();
        // With no payloads, or for header, footer and empty rows, which have no provider, the
        // ordinary full bind runs instead.
        if (payloads.isEmpty() || viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        P provider = providerDelegate.get(viewType);
        provider.items = mData;
        // The header count is subtracted here as in convert, so the item and index passed to the
        // provider are data positions.
        int index = position - getHeaderLayoutCount();
        provider.convertPayloads(holder, getItem(index), index, payloads);
    }

    /** 按 viewType 登记的 provider */
    public class ProviderDelegate {
        private final SparseArray<P> providers = new SparseArray<>();

        public void registerProvider(P provider) {
            // Keyed by the provider's own viewType, so registering a second provider with the same
            // type replaces the first.
            providers.put(provider.getViewType(), provider);
        }

        P get(int viewType) {
            P provider = providers.get(viewType);
            if (provider == null) {
                throw new IllegalStateException("no provider for viewType " + viewType);
            }
            return provider;
        }
    }
}
