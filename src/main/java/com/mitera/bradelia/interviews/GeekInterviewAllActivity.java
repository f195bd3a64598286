/*
 * Screen listing all of the job seeker's interviews, with pull-to-refresh and load-more paging.
 * Refresh asks for page 1 and load-more for page + 1. Each successful reply sets page, adds to the
 * accumulated interviews list (cleared first for page 1) and regroups the whole list by date for
 * the adapter. The server's hasMore flag turns load-more on or off, and the empty state shows when
 * no interviews are kept. A failure leaves page and the list unchanged and shows the error.
 */
package com.mitera.bradelia.interviews;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.interview.adapter.InterviewAllAdapter;
import com.mitera.bradelia.module.interview.entity.InterViewItemBean;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.AppTitleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import net.bradelia.api.GetGeekInterviewListRequest;
import net.bradelia.api.GetInterviewListResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.statelayout.StateLayoutManager;

/**
 * 牛人全部面试：与 Boss 的面试记录一样按日期分组，按页加载
 */
public class GeekInterviewAllActivity extends BaseActivity {

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InterviewAllAdapter adapter;
    private StateLayoutManager stateLayout;

    /**
     * Last page that loaded successfully; 0 until the first reply.
     */
    private int page;
    /**
     * Raw beans from every loaded page; regrouped in full on each reply.
     */
    private final List<ServerInterviewDetailBean> interviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_interview_all);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.interview_geek_all_title);
        titleView.setBackClickListener();
        refreshLayout = findViewById(R.id.zpuirf);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterviewAllAdapter(this);
        recyclerView.setAdapter(adapter);
        stateLayout = new StateLayoutManager(this, refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadPage(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadPage(1);
            }
        });
        // autoRefresh starts the first load through onRefresh, which asks for page 1.
        refreshLayout.autoRefresh();
    }

    private void loadPage(final int target) {
        GetGeekInterviewListRequest request = new GetGeekInterviewListRequest(new ApiRequestCallback<GetInterviewListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetInterviewListResponse> result) {
                // page is set only here, on success, so a failed load-more asks for the same page
                // again next time.
                page = target;
                if (target == 1) {
                    interviews.clear();
                }
                // A null list still updates the page number and the load-more flag.
                if (result.value.interviewList != null) {
                    interviews.addAll(result.value.interviewList);
                }
                // Regrouping the whole list, not just the new page, keeps a date heading from
                // repeating when one day spans two pages.
                adapter.setItems(groupByDate(interviews));
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(result.value.hasMore);
                if (interviews.isEmpty()) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.removeScene();
                }
            }

            @Override
            public void onComplete() {
                // Both spinners are stopped because this callback does not know whether refresh or
                // load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.page = target;
        request.execute();
    }

    /**
     * 日期（字符串）后跟当天的面试
     */
    private static List<Object> groupByDate(List<ServerInterviewDetailBean> list) {
        List<Object> items = new ArrayList<>();
        // Starting at 0 means the first kept item always gets a heading unless its date8 is 0.
        int lastDate = 0;
        for (ServerInterviewDetailBean detail : list) {
            // Null beans and beans without affiliation are skipped and add neither a row nor a
            // heading.
            if (detail == null || detail.affiliation == null) continue;
            InterViewItemBean item = InterViewItemBean.from(detail);
            // A heading goes in whenever date8 differs from the previous kept item, so only
            // neighbouring equal dates share one; e.g. dates A, A, B give heading, item, item,
            // heading, item, while A, B, A gives three headings.
            if (item.date8 != lastDate) {
                items.add(DateUtil.formatChineseDate(String.valueOf(item.date8)));
                lastDate = item.date8;
            }
            items.add(item);
        }
        return items;
    }
}
