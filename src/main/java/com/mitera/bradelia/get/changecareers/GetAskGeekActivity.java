/*
 * Lists people who can be asked about a question, using the questionId from the intent, loading
 * pages of 20 through GetAskGeekListRequest. Pull-to-refresh resets the page to 1, and load-more
 * stays disabled until a response reports more data. Tapping the ask button first checks the daily
 * limit with GetAskMaxTimeRequest, then either shows the limit dialog or opens
 * GetExchangeViewDialog, whose success callback marks the item as asked. The shared page field is
 * read when a response arrives, to decide whether the list is replaced or appended.
 */
package com.mitera.bradelia.get.changecareers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.GetAskGeekAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.AskGeekListBean;
import com.mitera.bradelia.get.net.request.GetAskGeekListRequest;
import com.mitera.bradelia.get.net.request.GetAskGeekListResponse;
import com.mitera.bradelia.get.net.request.GetAskMaxTimeRequest;
import com.mitera.bradelia.get.net.request.GetAskMaxTimeResponse;
import com.mitera.bradelia.get.widget.GetExchangeViewDialog;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetAskGeekActivity extends BaseActivity2 implements OnLoadMoreListener, OnRefreshListener {
    private FrameLayout emptyView;
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private GetAskGeekAdapter adapter;
    /**
     * 1-based page number of the request in flight; onSuccess reads it after the response, so it
     * must not change between sending and handling a request.
     */
    private int page = 1;
    private String questionId;
    /**
     * The lid of the most recent successful list response, sent with avatar-click analytics; it is
     * null until the first response arrives.
     */
    private String lastListId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_ask_geek);
        questionId = getIntent().getStringExtra("key_question_id");
        initViews();
        initAdapter();
        // Triggers onRefresh, which performs the first load with page 1.
        refreshLayout.autoRefresh();
    }

    private void initViews() {
        AppTitleView appTitleView = findViewById(GetResources.IdRes.appTitleView);
        emptyView = findViewById(GetResources.IdRes.fl_empty);
        appTitleView.setTitle("请教大牛");
        appTitleView.setBackClickListener();
        refreshLayout = (ZPUIRefreshLayout) findViewById(GetResources.IdRes.refreshLayout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Load-more starts disabled and is turned on only when a list response sets more.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(GetResources.IdRes.recyclerView);

    }

    private void initAdapter() {
        adapter = new GetAskGeekAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int viewId = view.getId();
                // Looked up by adapter position, so the bean is the one whose child view was
                // tapped.
                AskGeekListBean askGeekListBean = GetAskGeekActivity.this.adapter.getItem(position);
                if (viewId == GetResources.IdRes.zb_ask_ta) {
                    checkAskLimit(askGeekListBean);
                } else if (viewId == GetResources.IdRes.cl_parent || viewId == GetResources.IdRes.sdv_avatar) {
                    // Identity 0 opens the geek home page; any other identity uses
                    // BossHomeManager, both with the user and security ids of the tapped item.
                    if (askGeekListBean.identity == 0) {
                        GeekHomePageLauncher.openGeekHomeWithSecurity(GetAskGeekActivity.this, askGeekListBean.userId, askGeekListBean.securityId, 1, 24);
                    } else {
                        BossHomeManager.startGeekHomeWithIds(GetAskGeekActivity.this, askGeekListBean.userId, askGeekListBean.securityId, 7, 1, 24);
                    }
                    // Both the row and the avatar navigate, but only an avatar tap is logged.
                    if (viewId == GetResources.IdRes.sdv_avatar) {
                        AnalyticsTracker.create().setAction("extension-get-head-click").put("p","pioneerlist")
                                .putInt("p2",askGeekListBean.identity).putLong("p3",askGeekListBean.userId).put("p4",lastListId).send();
                    }
                }
            }
        });
    }

    private void showExchangeDialog(AskGeekListBean askGeekListBean) {
        if (askGeekListBean == null) {
            return;
        }
        GetExchangeViewDialog exchangeViewDialog = new GetExchangeViewDialog(this);
        exchangeViewDialog.setGeekID(askGeekListBean.userId);
        exchangeViewDialog.setIdentity("" + askGeekListBean.identity);
        exchangeViewDialog.setGeekSId(askGeekListBean.securityId);
        // Falls back to "TA" when the item has no title.
        exchangeViewDialog.setUserName(TextUtils.isEmpty(askGeekListBean.title) ? "TA" : askGeekListBean.title);
        exchangeViewDialog.setFrom("pioneerlist");
        exchangeViewDialog.setModifyResultCallback(new GetExchangeViewDialog.ModifyResultCallback() {
            @Override
            public void onModifyResult() {
                GetRouter.openRequestSuccess(GetAskGeekActivity.this);
                // Marks the bean held by the adapter as asked and redraws the list, so the row
                // reflects the new request without a reload.
                if (adapter != null) {
                    askGeekListBean.isAsked = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        exchangeViewDialog.show();
    }

    private void checkAskLimit(AskGeekListBean askGeekListBean) {
        GetAskMaxTimeRequest getAskMaxTimeRequest = new GetAskMaxTimeRequest(new ApiRequestCallback<GetAskMaxTimeResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetAskMaxTimeResponse> result) {
                // A null result or value does nothing beyond the progress-dialog dismissal in
                // onComplete.
                if (result!=null&&result.value!=null){
                    // isAskMaxTime 1 means the limit is reached; any other value lets the exchange
                    // dialog open.
                    if (result.value.isAskMaxTime == 1){
                        showAskLimitDialog();
                    }else{
                        showExchangeDialog( askGeekListBean);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
          ToastUtils.showText(GetAskGeekActivity.this,error.getErrorReason());
            }
        });
        getAskMaxTimeRequest.execute();
    }

    private void showAskLimitDialog(){
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(this).setSingleButton();
        dialogBuilder.setDesc((CharSequence) "每日可主动请教3次，今日已达上限，请明日再来！").setTitle("今日申请次数已达上限").setPositiveAction("确定").build().show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess replace the adapter data and re-evaluate the empty view.
        page = 1;
        loadGeekList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page counter is incremented before the request and is rolled back if the request
        // fails, so a failed load retries that page on the next attempt.
        page = page + 1;
        loadGeekList();
    }

    private void loadGeekList() {
        GetAskGeekListRequest getAskGeekListRequest = new GetAskGeekListRequest(new ApiRequestCallback<GetAskGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetAskGeekListResponse> result) {
                // Skips all UI updates when the activity is no longer alive by the time the
                // response arrives.
                if (result != null && result.value != null && ActivityUtils.isActivityAlive(GetAskGeekActivity.this)) {
                    GetAskGeekListResponse getAskGeekListResponse = result.value;
                    lastListId = getAskGeekListResponse.lid;
                    if (page == 1) {
                        // The empty view is re-evaluated only on the first page, shown when the
                        // returned list has no items and hidden otherwise.
                        emptyView.setVisibility(LList.getCount(getAskGeekListResponse.list) > 0 ? View.GONE : View.VISIBLE);
                        adapter.setNewData(getAskGeekListResponse.list);
                    } else {
                        // Later pages are appended, so the list keeps its earlier items.
                        adapter.addData(getAskGeekListResponse.list);
                    }
                    // Each response sets whether load-more is available, e.g. more false on page 3
                    // stops further paging.
                    refreshLayout.setEnableLoadMore(getAskGeekListResponse.more);
                }

            }

            @Override
            public void onComplete() {
                // The same callback serves both refresh and load-more, so both indicators are
                // finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // Page 1 is never decremented, so a failed refresh stays on page 1.
                if (page > 1) {
                    page = page - 1;
                }
                ToastUtils.showText(error.getErrorReason());
            }
        });
        getAskGeekListRequest.page = page;
        // Page size is fixed at 20 items per request.
        getAskGeekListRequest.pageSize = 20;
        getAskGeekListRequest.questionId = questionId;
        getAskGeekListRequest.execute();
    }
}
