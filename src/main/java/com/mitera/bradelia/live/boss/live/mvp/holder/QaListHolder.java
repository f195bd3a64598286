/*
 * Binds the Q&A list page from a root view: a refresh layout, the list itself, an empty-state
 * container and a look-all label. Each is found once by id in the constructor and returned by
 * getters. Showing, refreshing and swapping the empty state are left to callers.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class QaListHolder implements BaseView {

    private View rootView;
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private MTextView lookAllText;

    public QaListHolder(View rootView) {
        this.rootView = rootView;
        // Each lookup is cast to a fixed widget type, so the layout must supply these ids with
        // matching classes or construction throws.
        refreshLayout = (ZPUIRefreshLayout) rootView.findViewById(LiveResources.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(LiveResources.id.rv_list);
        emptyView = (LinearLayout) rootView.findViewById(LiveResources.id.ll_live_qa_fragment_empty);
        lookAllText = (MTextView) rootView.findViewById(LiveResources.id.tv_qa_list_look_all);
    }

    public View getRootView() {
        return rootView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ZPUIRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public LinearLayout getEmptyView() {
        return emptyView;
    }

    public MTextView getLookAllText() {
        return lookAllText;
    }
}
