/*
 * Multi-type adapter for the company homepage list. Each CompanyItemProvider passed to the
 * constructor creates, binds and handles clicks for one view type. ComTypeDelegate gives each
 * item's view type, and providerOf maps that type back to a provider, falling back to
 * ItemComNotFoundProvider. All binding happens in onBindViewHolder, so the base convert stays
 * empty.
 */
package com.mitera.bradelia.company.module.homepage.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.company.module.homepage.detail.HomepageActions;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComTypeDelegate;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComNotFoundProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页列表：每种视图类型交给对应的 CompanyItemProvider，未知类型由 ItemComNotFoundProvider 提示
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CompanyAdapter extends BaseQuickAdapter<CompanyItemProvider.ComItemBean, CBaseViewHolder> {

    private final ComTypeDelegate typeDelegate = new ComTypeDelegate();
    // Keyed by each provider's view type; a later provider with the same view type replaces an
    // earlier one.
    private final SparseArray<CompanyItemProvider> providers = new SparseArray<>();
    private final CompanyItemProvider notFoundProvider = new ItemComNotFoundProvider();

    // Every provider, including the fallback, gets the same listener and a back reference to this
    // adapter before any row is created.
    public CompanyAdapter(List<CompanyItemProvider> providerList, HomepageActions listener) {
        super(new ArrayList<>());
        for (CompanyItemProvider provider : providerList) {
            provider.setListener(listener);
            provider.setAdapter(this);
            providers.put(provider.getViewType(), provider);
        }
        notFoundProvider.setListener(listener);
        notFoundProvider.setAdapter(this);
    }

    private CompanyItemProvider providerOf(int viewType) {
        CompanyItemProvider provider = providers.get(viewType);
        // A registered provider with a layout id of zero or less counts as unregistered, and its
        // rows are drawn by the fallback instead.
        return provider != null && provider.getLayoutId() > 0 ? provider : notFoundProvider;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return typeDelegate.getItemType(getItem(position));
    }

    @Override
    protected CBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final CompanyItemProvider provider = providerOf(viewType);
        final CBaseViewHolder holder = new CBaseViewHolder(mLayoutInflater.inflate(provider.getLayoutId(), parent, false));
        // initView runs once per created holder, which is where providers obtain their Context.
        provider.initView(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter position includes header rows, so the header count is subtracted to
                // index the data list; the null check skips clicks that resolve to no item.
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                CompanyItemProvider.ComItemBean item = getItem(position);
                if (item != null) {
                    provider.onClick(holder, item, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CBaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Base-class header, footer and empty views have no data item behind them, so they get no
        // provider binding.
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        CompanyItemProvider provider = providerOf(viewType);
        CompanyItemProvider.ComItemBean item = getItem(index);
        // The provider's convert expects its own bean subclass, so an item whose class does not
        // match the provider for its view type fails here with a ClassCastException.
        provider.convert(holder, item, index);
        provider.onItemShown(holder, item, index);
    }

    @Override
    protected void convert(CBaseViewHolder helper, CompanyItemProvider.ComItemBean item) {
    }
}
