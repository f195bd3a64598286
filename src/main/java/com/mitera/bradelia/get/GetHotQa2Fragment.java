/*
 * Pages through peer questions into the questions list shown by PeersQuestionAdapter, 20 per page.
 * Refresh sets page to 1 and load-more increments it before load(); page 1 replaces the list,
 * later pages append, and each success passes the response lid to the adapter. When the server
 * reports no more, an end item is added whose answerCount tells an empty list from a finished one.
 * A failed load-more rolls page back. On destroy, exposures are flushed if the tab was shown and
 * cleared otherwise.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.get.adapter.PeersQuestionAdapter;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.PeersQuestionBean;
import com.mitera.bradelia.get.net.request.GetPeersQuestionRequest;
import com.mitera.bradelia.get.net.request.GetPeersQuestionResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 热门问答的“同行热议”页签：同行的提问，分页；没有提问时显示空状态（可去提问），末页后显示“没有更多”
 */
public class GetHotQa2Fragment extends BaseFragment {

    /**
     * Sent with every request as the page size.
     */
    private static final int PAGE_SIZE = 20;

    private ZPUIRefreshLayout refreshLayout;
    private PeersQuestionAdapter adapter;
    private final ArrayList<PeersQuestionBean> questions = new ArrayList<>();
    /**
     * 1-based page of the latest request; the listeners change it before calling load.
     */
    private int page = 1;
    private boolean exposeEnabled;

    public static GetHotQa2Fragment newInstance() {
        return new GetHotQa2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GetResources.LayoutRes.get_fragment_hot_qa0, container, false);
        refreshLayout = view.findViewById(GetResources.IdRes.hottopic_refresh);
        RecyclerView recyclerView = view.findViewById(GetResources.IdRes.hottopic_rv);
        adapter = new PeersQuestionAdapter(getActivity(), questions, "peerask");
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
        GetPeersQuestionRequest request = new GetPeersQuestionRequest(new ApiRequestCallback<GetPeersQuestionResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetPeersQuestionResponse> extras) {
                GetPeersQuestionResponse value = extras.value;
                // Updated on every success, so the adapter holds the lid of the latest page.
                adapter.setLid(value.lid);
                // Page 1 replaces the list; other pages append.
                if (page == 1) {
                    questions.clear();
                }
                if (value.list != null) {
                    questions.addAll(value.list);
                }
                if (!value.hasMore) {
                    PeersQuestionBean end = new PeersQuestionBean();
                    // Checked after appending, so empty means no questions at all: page 1 with no
                    // items gives -200 for the empty state, while a last page that adds nothing
                    // after 20 earlier items gives -100 for the no-more footer.
                    end.setAnswerCount(LList.isEmpty(questions) ? -200 : -100);
                    questions.add(end);
                }
                // Load-more stays on only while the server reports more pages.
                refreshLayout.setEnableLoadMore(value.hasMore);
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
                // Rolls back only if no newer request has changed page, so the next load-more
                // retries the page that failed.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }
        });
        request.page = page;
        request.pageSize = PAGE_SIZE;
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
            AnalyticsExposeUtils.flush("get-peer-ask-expose");
        } else {
            AnalyticsExposeUtils.clear("get-peer-ask-expose");
        }
        super.onDestroy();
    }
}
