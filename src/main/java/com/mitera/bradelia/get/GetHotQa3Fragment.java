/*
 * Shows hot topics from a single request through GetHotTopicAdapter, with pull-down refresh and
 * load-more turned off. Each successful refresh replaces all topics, passes the lid to the adapter
 * and appends an end item with contentCount -100. Exposure counting starts on, so on destroy the
 * topic exposures are flushed unless setExposeEnabled(false) was called.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.get.adapter.GetHotTopicAdapter;
import com.mitera.bradelia.get.adapter.model.GetHotTbean;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.request.GetHotTopicRequest;
import com.mitera.bradelia.get.net.request.GetHotTopicResponse;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 榜单页的“话题榜”页签：热门话题，一页，下拉刷新；末尾加“没有更多了”占位项
 */
public class GetHotQa3Fragment extends BaseFragment {

    private int type;
    private ZPUIRefreshLayout refreshLayout;
    private GetHotTopicAdapter adapter;
    private final ArrayList<GetHotTbean> topics = new ArrayList<>();
    /**
     * Starts true, unlike the other tabs, which wait to be shown.
     */
    private boolean exposeEnabled = true;

    public static GetHotQa3Fragment newInstance(int type, String source) {
        GetHotQa3Fragment fragment = new GetHotQa3Fragment();
        Bundle args = new Bundle();
        args.putInt("param1", type);
        args.putString("param2", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // type stays 0 without arguments and is handed to the adapter.
            type = getArguments().getInt("param1");
        }
        View view = inflater.inflate(GetResources.LayoutRes.get_fragment_hot_qa0, container, false);
        refreshLayout = view.findViewById(GetResources.IdRes.hottopic_refresh);
        RecyclerView recyclerView = view.findViewById(GetResources.IdRes.hottopic_rv);
        adapter = new GetHotTopicAdapter(getActivity(), topics, type);
        recyclerView.setAdapter(adapter);
        // Every refresh reloads the whole list; there is no paging.
        refreshLayout.setOnRefreshListener(refresh -> load());
        refreshLayout.autoRefresh();
        // Load-more is turned off because all topics come in one response.
        refreshLayout.setEnableLoadMore(false);
        return view;
    }

    private void load() {
        HttpLauncher.execute(new GetHotTopicRequest(new ApiRequestCallback<GetHotTopicResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetHotTopicResponse> extras) {
                // A missing body or list keeps the previous topics on screen.
                if (extras.value == null || extras.value.getList() == null) {
                    return;
                }
                adapter.setLid(extras.value.getLid());
                // Cleared and refilled, so the end item added below appears exactly once after
                // each successful refresh.
                topics.clear();
                topics.addAll(extras.value.getList());
                GetHotTbean end = new GetHotTbean();
                end.setContentCount(-100);
                topics.add(end);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // The refresh spinner is stopped here for success and failure alike.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    public void setExposeEnabled(boolean exposeEnabled) {
        this.exposeEnabled = exposeEnabled;
    }

    @Override
    public void onDestroy() {
        // If exposure counting was turned off, the recorded exposures are discarded instead of
        // flushed.
        if (exposeEnabled) {
            AnalyticsExposeUtils.flush("get-hot-topic-expose");
        } else {
            AnalyticsExposeUtils.clear("get-hot-topic-expose");
        }
        super.onDestroy();
    }
}
