/*
 * One status page inside the progress tab: a RecyclerView listing that status's cards. The parent
 * BaseProgressFragment gives the adapter, the card extraction and the tip-card type, and the
 * TabInfo gives the empty-view key and the request status code. A request runs when the view is
 * created and whenever the parent asks for a refresh. A successful reply replaces the list; the
 * adapter is nulled on onDestroyView so that answers arriving after the view is gone are dropped.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.ProgressTypeItem;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressListRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter.BaseProgressAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.TabInfo;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressEmptyViews;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressFragmentFactory;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;

import net.bradelia.base.SimpleHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度Tab里一个状态的页面：这一状态的卡片，有卡片时顶上是未关闭的说明卡片、底部是结束语，没有时是空页提示
 */
public class ProgressPageFragment extends BaseInteractFragment {

    private BaseProgressFragment progressFragment;
    private TabInfo tab;
    private BaseProgressAdapter adapter;

    /**
     * Fields are set straight on the instance; both must be set before onCreateView, which
     * dereferences progressFragment and tab.
     */
    public static ProgressPageFragment create(BaseProgressFragment progressFragment, TabInfo tab) {
        ProgressPageFragment fragment = new ProgressPageFragment();
        fragment.progressFragment = progressFragment;
        fragment.tab = tab;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter starts empty and is filled only by setAutoRefresh; the tab key tells it
        // which status it shows.
        adapter = progressFragment.createAdapter(new ArrayList<IProgressItemData>(), tab.getKey());
        // The empty view is keyed by the same tab key, so each status gets its own empty text.
        adapter.setEmptyView(ProgressEmptyViews.getInstance().createEmptyView(inflater.getContext(), tab.getKey()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads as soon as the view exists, so each page fetches its status once per view
        // creation.
        setAutoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public void setAutoRefresh() {
        // With no view there is nothing to fill, so no request is sent.
        if (adapter == null) {
            return;
        }
        ProgressListRequest request = new ProgressListRequest(new SimpleHttpCallback<ProgressListRequest.ProgressListResponse>() {
            @Override
            public void onSuccess(RequestExtras<ProgressListRequest.ProgressListResponse> data) {
                // The view may have been destroyed while the request was in flight, and a null
                // body leaves the list as it was.
                if (adapter == null || data.value == null) {
                    return;
                }
                // Copied into a new mutable list because the tip and footer rows are inserted into
                // it.
                List<IProgressItemData> items = new ArrayList<>(progressFragment.getCards(data.value));
                // Tip and footer are added only when there are cards; an empty list lets the
                // adapter show the empty view. For example, 3 Boss cards with the tip not
                // dismissed give [4096 tip, card, card, card, 1 footer], five rows; with the tip
                // dismissed, four.
                if (!items.isEmpty()) {
                    if (!ProgressFragmentFactory.isTipDismissed()) {
                        items.add(0, new ProgressTypeItem(progressFragment.getTipType()));
                    }
                    items.add(new ProgressTypeItem(1));
                }
                adapter.setNewData(items);
            }
        });
        // The tab code picks the status on the server; for the geek "all" tab this is -1.
        request.status = tab.getCode();
        HttpLauncher.execute(request);
    }

    @Override
    public String getTabName() {
        return tab.getName();
    }

    @Override
    public TabInfo getTabInfo() {
        return tab;
    }

    /**
     * Pages have no tab title view of their own; the pager layout labels them.
     */
    @Override
    public View getTabView() {
        return null;
    }
}
