/*
 * Pages through the invite-to-answer list into the questions list shown by Wait4YouAdapter.
 * Refresh sets page to 1 and load-more increments it before load() sends the current page. Page 1
 * replaces the list and later pages append; the last page adds an end item with answerCount -100.
 * A failed load-more rolls page back so the next attempt asks for the same page. On destroy, this
 * list's exposure key is flushed if the tab was shown and cleared otherwise.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.get.adapter.Wait4YouAdapter;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.Wait4YouBean;
import com.mitera.bradelia.get.net.request.GetWait4YouListRequest;
import com.mitera.bradelia.get.net.request.GetWait4YouListResponse;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 热门问答的“等你来答”页签：下拉刷新第一页，上拉加载下一页，末页后加“没有更多”占位项
 */
public class GetHotQa1Fragment extends BaseFragment {

    private ZPUIRefreshLayout refreshLayout;
    private Wait4YouAdapter adapter;
    /**
     * The same list instance is given to the adapter, so changes show after notifyDataSetChanged.
     */
    private final ArrayList<Wait4YouBean> questions = new ArrayList<>();
    /**
     * 1-based page of the latest request; the listeners change it before calling load.
     */
    private int page = 1;
    /** 页面被看到（首个页签或切换过来）后才算曝光 */
    private boolean exposeEnabled;

    public static GetHotQa1Fragment newInstance() {
        return new GetHotQa1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GetResources.LayoutRes.get_fragment_hot_qa0, container, false);
        refreshLayout = view.findViewById(GetResources.IdRes.hottopic_refresh);
        RecyclerView recyclerView = view.findViewById(GetResources.IdRes.hottopic_rv);
        adapter = new Wait4YouAdapter(getActivity(), questions, "hotqa");
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            page++;
            load();
        });
        refreshLayout.autoRefresh();
        return view;
    }

    private void load() {
        // The page this request is for, since page itself may change before the callback runs.
        final int requestPage = page;
        GetWait4YouListRequest request = new GetWait4YouListRequest(new ApiRequestCallback<GetWait4YouListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetWait4YouListResponse> extras) {
                GetWait4YouListResponse value = extras.value;
                // Page 1 replaces the list, as after a pull-down; other pages append.
                if (page == 1) {
                    questions.clear();
                }
                if (value.getList() != null) {
                    questions.addAll(value.getList());
                }
                // On the last page an end item with answerCount -100 is appended and load-more is
                // turned off.
                if (!value.isHasMore()) {
                    Wait4YouBean end = new Wait4YouBean();
                    end.setAnswerCount(-100);
                    questions.add(end);
                }
                refreshLayout.setEnableLoadMore(value.isHasMore());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // requestPage decides which spinner to stop, because page may have moved on since
                // the request was sent.
                if (requestPage > 1) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Rolls back only if no newer request has changed page: if page 3 fails while page
                // is still 3, it returns to 2, and the next load-more asks for 3 again.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }
        });
        request.page = page;
        HttpLauncher.execute(request);
    }

    public void setExposeEnabled(boolean exposeEnabled) {
        this.exposeEnabled = exposeEnabled;
    }

    /**
     * 切到本页签：之后的曝光计入
     */
    public void onPageShown(String how, boolean byUser) {
        // Any call turns exposure counting on, whatever how and byUser say.
        exposeEnabled = true;
    }

    @Override
    public void onDestroy() {
        // A tab that was never shown discards its recorded exposures instead of flushing them.
        if (exposeEnabled) {
            AnalyticsExposeUtils.flush("get-invite-answer-expose");
        } else {
            AnalyticsExposeUtils.clear("get-invite-answer-expose");
        }
        super.onDestroy();
    }
}
