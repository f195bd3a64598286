package com.mitera.bradelia.get.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.GetSearchTopicBean;
import com.mitera.bradelia.get.search.adapter.GetSearchTopicAdapter;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTextModel;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTopicViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 话题搜索结果
 */
public class GetSearchTopicFragment extends LazyLoadFragment {
    private GetSearchTopicViewModel topicViewModel;
    private RelativeLayout emptyView;
    private ImageView emptyImage;
    private RecyclerView topicRecycler;
    public GetSearchTopicAdapter topicAdapter;
    private ArrayList<GetSearchTopicBean> topicList;
    private ZPUIRefreshLayout refreshLayout;

    /**
     * 用来存储需要搜索的文字
     */
    private GetSearchTextModel textModel;
    /**
     * requested and lastSearchText together make sure the same text is never loaded twice when the
     * page becomes visible again.
     */
    private boolean requested = false;
    private String lastSearchText = "";

    public void setTextModel(GetSearchTextModel textModel) {
        this.textModel = textModel;
    }

    /**
     * The text model is shared, not copied. Its searchText is read at load time, so later edits
     * are picked up.
     */
    public static GetSearchTopicFragment newInstance(GetSearchTextModel textModel) {
        GetSearchTopicFragment fragment = new GetSearchTopicFragment();
        fragment.setTextModel(textModel);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(GetResources.LayoutRes.get_search_topic_fragment, container, false);
        topicViewModel = ViewModelProviders.of(this).get(GetSearchTopicViewModel.class);
        // 初始化
        topicList = new ArrayList<>();
        // The same list instance goes to the ViewModel and the adapter, so results the ViewModel
        // puts into it show after notifyDataSetChanged.
        topicViewModel.setTopicList(topicList);
        // 把搜索文字交给 ViewModel
        topicViewModel.setSearchTextModel(textModel);
        refreshLayout = view.findViewById(GetResources.IdRes.get_search_topic_refresh_layout);
        topicRecycler = view.findViewById(GetResources.IdRes.get_search_topic_rv);
        // 空页面
        emptyView = view.findViewById(GetResources.IdRes.get_search_empty);
        emptyImage = view.findViewById(GetResources.IdRes.get_search_empty_img);
        topicAdapter = new GetSearchTopicAdapter(topicList, activity); /* 传搜索的文字给 Adapter */
        topicAdapter.setSearchTextModel(textModel);
        topicRecycler.setAdapter(topicAdapter);
        topicViewModel.setSearchTextModel(textModel);
        // 刷新与加载更多
        bindRefresh();
        return view;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onViewHidden(boolean isShowing) {
    }

    /**
     * Skips blank text, and skips text that has already been requested. For example, "java" loads
     * once; switching back with "java" still set does nothing, while "kotlin" loads again.
     */
    @Override
    protected void requestLoading() {
        // 如果搜索文本不为空，且未请求过或文本跟上次不一样，则触发刷新
        if (TextUtils.isEmpty(textModel.searchText)) {
            return;
        }
        if (requested && textModel.searchText.equals(lastSearchText)) {
            return;
        }
        requested = true;
        lastSearchText = textModel.searchText;

        // Starts the refresh that ends in the onRefresh listener, which resets to page 1 and
        // searches.
        refreshLayout.f();
    }

    private void bindRefresh() {
        refreshLayout.f(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 页面数增加
                topicViewModel.nextPage();
                topicViewModel.requestSearch();
            }
        });
        topicViewModel.getHasMore().observe(this, this::updateRefreshing);
        topicViewModel.getLoadingState().observe(this, this::onLoadFinished);
        topicViewModel.getFailedState().observe(this, this::updateList);
        topicViewModel.getFinishedState().observe(this, this::onTopicChanged);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from page 1.
                topicViewModel.setPageIndex(1);
                topicViewModel.requestSearch();
                // 埋点
                AnalyticsExposeUtils.send("get-search-result-topic-expose", textModel.getSearchText());
            }
        });
    }

    private void updateRefreshing(@Nullable Boolean hasMore) {
        refreshLayout.b(hasMore);
        if (hasMore) {
        }
    }

    private void onLoadFinished(@Nullable Boolean finished) {
        if (!finished) {
            refreshLayout.c();
            refreshLayout.b();
        }
    }

    /**
     * Only a true value redraws. An empty adapter swaps the list for the empty view.
     */
    private void updateList(@Nullable Boolean topicList) {
        if (topicList) {
            if (topicAdapter.getItemCount() <= 0) {
                topicRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                topicRecycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // 数据变化更新
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When a search finishes, the list jumps back to the first item.
     */
    private void onTopicChanged(@Nullable Boolean topicList) {
        scrollToTop();
    }

    public void scrollToTop() {
        if (topicRecycler != null) {
            // Scrolling is done only when there are items, so an empty list is left as it is.
            if (topicRecycler.getAdapter() != null
                    && topicRecycler.getAdapter().getItemCount() > 0) {
                topicRecycler.scrollToPosition(0);
            }
        }
    }

    /**
     * The exposure is reported once more when the fragment is destroyed. textModel must be
     * non-null here.
     */
    @Override
    public void onDestroy() {
        // 埋点
        AnalyticsExposeUtils.send("get-search-result-topic-expose", textModel.getSearchText());
        super.onDestroy();
    }
}
