/*
 * Lists the geeks tied to one job under one tag, read from the Intent along with a count for the
 * title, using pull-to-refresh and load-more that share one page counter. Refresh resets page to 1
 * and load-more increments it before calling requestGeekList, which sends jobId, tag and page; the
 * success callback replaces or appends cards, creates the adapter on first use and sets load-more
 * from hasMore. A failed load-more rolls the counter back so the same page is asked for next time.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossGetGeekListByJobTagRequest;
import net.bradelia.api.BossGetGeekListByJobTagResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 一个职位的相关牛人：DATA_INT 为标签（5 沟通过、2 看过、4 感兴趣），按职位与标签分页向服务端取牛人卡片
 */
public class ViewingGeekActivity extends BaseActivity {
    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView;
    private GeekCardAdapter adapter;

    private final List<ServerGeekCardBean> geekList = new ArrayList<>();
    private long jobId;
    private int tag;
    /**
     * Next page to request, starting at 1; it is changed before each request is sent and rolled
     * back on a failed load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getIntent().getLongExtra(AppConstants.DATA_JOB_ID, 0);
        tag = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        int count = getIntent().getIntExtra("com.mitera.bradelia.GEEK_COUNT", 0);
        setContentView(R.layout.activity_interest_view);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getTagTitle() + "(" + count + ")");
        titleView.showBackButton();

        emptyView = findViewById(R.id.ll_empty);
        listView = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        // Triggers the refresh listener, which makes the first request for page 1.
        refreshLayout.autoRefresh();
    }

    private String getTagTitle() {
        // Any tag other than 5 or 4, including the default 0 when no extra is given, gets the
        // viewed title.
        switch (tag) {
            case 5:
                return "沟通过的牛人";
            case 4:
                return "感兴趣的牛人";
            default:
                return "看过的牛人";
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestGeekList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestGeekList();
    }

    private void requestGeekList() {
        BossGetGeekListByJobTagRequest request = new BossGetGeekListByJobTagRequest(new ApiRequestCallback<BossGetGeekListByJobTagResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossGetGeekListByJobTagResponse> extras) {
                BossGetGeekListByJobTagResponse response = extras.value;
                if (response == null) {
                    return;
                }
                // page 1 means a refresh, so old cards are dropped before the new ones are added;
                // later pages append.
                if (page == 1) {
                    geekList.clear();
                }
                if (response.cardList != null) {
                    geekList.addAll(response.cardList);
                }
                if (adapter == null) {
                    adapter = new GeekCardAdapter(ViewingGeekActivity.this);
                    // The adapter is handed the same geekList instance each time, and
                    // notifyDataSetChanged below redraws it after a change.
                    adapter.setData(geekList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(geekList);
                    adapter.notifyDataSetChanged();
                }
                // When hasMore is false, load-more stays off until a later success turns it back
                // on.
                refreshLayout.setEnableLoadMore(response.hasMore);
                emptyView.setVisibility(LList.isEmpty(geekList) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
                // Both finish calls run after every request, stopping whichever indicator is
                // showing.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // Example: if loading page 3 fails, page goes back to 2, so the next load-more
                // asks for 3 again; a failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        request.tag = tag;
        request.page = page;
        HttpLauncher.execute(request);
    }
}
