/*
 * Paged list of people the user can ask for advice. Pull-to-refresh sets page back to 1 and
 * load-more advances it; both call load(), whose callback replaces or appends adapter data and
 * enables load-more only when the server reports more. Tapping a row's ask button opens an
 * exchange dialog. When the dialog succeeds, the screen opens the request-sent page and marks that
 * row as asked. The page field is shared by the listeners and the callback, and it is rolled back
 * when a request fails.
 */
package com.mitera.bradelia.get.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.GetAskGeekAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.AskGeekListBean;
import com.mitera.bradelia.get.net.request.GetGeekConnectListRequest;
import com.mitera.bradelia.get.net.request.GetGeekConnectListResponse;
import com.mitera.bradelia.get.widget.GetExchangeViewDialog;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalsara.lbase.util.LList;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 人脉（路由 /path/people_connection，协议 connectList）：分页列出可以请教的人（GetGeekConnectListRequest），
 * “向TA请教”写下介绍后发出直联请求，成功后打开“请求已发送”
 */
public class PeopleConnectionActivity extends BaseActivity2 {

    private ZPUIRefreshLayout refreshLayout;
    private GetAskGeekAdapter adapter;
    /**
     * Next page to request, starting at 1; refresh resets it, load-more increments it before the
     * request, and a failed load-more decrements it so the same page is requested again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_ask_geek);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("人脉");
        titleView.setBackClickListener();
        adapter = new GetAskGeekAdapter();
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (quickAdapter, view, position) -> {
            // The adapter reports clicks on any clickable child of a row; only the ask button
            // opens the dialog, using the bean at that position.
            if (view.getId() == R.id.zb_ask_ta) {
                showExchangeDialog(adapter.getItem(position));
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            load();
        });
        // Load-more stays off until a response reports more pages, so paging starts only after the
        // first page has arrived.
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh fires the refresh listener above, which sends the first request with page 1.
        refreshLayout.autoRefresh();
    }

    private void load() {
        GetGeekConnectListRequest request = new GetGeekConnectListRequest(new ApiRequestCallback<GetGeekConnectListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetGeekConnectListResponse> extras) {
                GetGeekConnectListResponse response = extras.value;
                // Page 1 replaces the list and decides whether the empty view shows; later pages
                // only append and leave the empty view as it was.
                if (page == 1) {
                    findViewById(R.id.fl_empty).setVisibility(LList.getCount(response.list) > 0 ? View.GONE : View.VISIBLE);
                    adapter.setNewData(response.list);
                } else {
                    adapter.addData(response.list);
                }
                // When more is false, load-more is disabled and no further pages are requested
                // until a refresh.
                refreshLayout.setEnableLoadMore(response.more);
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure, so whichever indicator is active is
                // stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                if (page > 1) {
                    // Undoes the increment made by the load-more listener; a failed page 1 stays
                    // at 1.
                    page--;
                }
            }
        });
        request.page = page;
        // Fixed page size of 20, and both tag filters are sent empty.
        request.pageSize = 20;
        request.commonTags = "";
        request.otherTags = "";
        HttpLauncher.execute(request);
    }

    private void showExchangeDialog(final AskGeekListBean bean) {
        if (bean == null) {
            return;
        }
        GetExchangeViewDialog dialog = new GetExchangeViewDialog(this);
        dialog.setGeekID(bean.userId);
        dialog.setIdentity("" + bean.identity);
        dialog.setGeekSId(bean.securityId);
        // A null or empty title falls back to "TA" as the name shown in the dialog.
        dialog.setUserName(bean.title == null || bean.title.isEmpty() ? "TA" : bean.title);
        dialog.setFrom("connectlist");
        dialog.setModifyResultCallback(() -> {
            GetRouter.openRequestSuccess(this);
            // Marking the bean and redrawing the list updates the row's asked state without a
            // reload.
            bean.isAsked = 1;
            adapter.notifyDataSetChanged();
        });
        dialog.show();
    }
}
