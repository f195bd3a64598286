/*
 * Shows a paged list of wallet deal entries with pull-to-refresh and load-more. Refresh resets
 * pageNum to 1 and load-more raises it, and both go through requestDealList, which asks for 15
 * items of the current page. A successful first page replaces dealList, later pages are appended,
 * and refreshAdapter then syncs the list view, the load-more switch and the empty image. initViews
 * ends by calling autoRefresh on the refresh layout.
 */
package com.mitera.bradelia.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.pay.zhidou.adapter.ZhidouDealAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetWalletDealListRequest;
import net.bradelia.api.GetWalletDealListResponse;
import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class WalletDealListActivity extends BaseActivity {
    private ZPUIRefreshLayout refreshLayout;
    private ImageView emptyImageView;
    private ListView listView;
    private ZhidouDealAdapter dealAdapter;
    /**
     * One-based page of the most recent request; onFailed may step it back.
     */
    private int pageNum = 1;
    /**
     * Single backing list shared with the adapter; it is cleared only when page 1 succeeds with a
     * non-null list.
     */
    private final List<ServerDealBean> dealList = new ArrayList<>();
    /**
     * Server flag from the latest response; refreshAdapter uses it to turn load-more on or off.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_deal_list);
        initViews();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("退款/红包明细");
        titleView.setBackClickListener();
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success handler clear dealList before adding the new
                // entries.
                pageNum = 1;
                requestDealList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNum is raised before the request and is rolled back when the request
                // fails, so the next load-more asks for the same page again.
                pageNum = pageNum + 1;
                requestDealList();
            }
        });
        listView = findViewById(R.id.list_view);
        emptyImageView = findViewById(R.id.iv_empty);
        // Called after both listeners are set and the list and empty views are found, since the
        // request callbacks use them.
        refreshLayout.autoRefresh();
    }

    private void refreshAdapter() {
        // The adapter is built on the first successful page; later calls hand it the same list and
        // notify it.
        if (dealAdapter == null) {
            dealAdapter = new ZhidouDealAdapter(this, dealList);
            listView.setAdapter(dealAdapter);
        } else {
            dealAdapter.setDeals(dealList);
            dealAdapter.notifyDataSetChanged();
        }
        refreshLayout.setEnableLoadMore(hasMore);
        // The empty image follows dealList, but it is updated only when refreshAdapter runs after
        // a non-null page.
        emptyImageView.setVisibility(LList.isEmpty(dealList) ? View.VISIBLE : View.GONE);
    }

    private void requestDealList() {
        GetWalletDealListRequest mRequest = new GetWalletDealListRequest(new ApiRequestCallback<GetWalletDealListResponse>() {
            @Override
            public void onComplete() {
                // Both finish calls run on every completion, whichever gesture started the
                // request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(RequestExtras<GetWalletDealListResponse> extras) {
                GetWalletDealListResponse response = extras.value;
                if (response != null) {
                    // hasMore is stored even when LList.isNull(deals) is true, but then
                    // refreshAdapter is skipped and the load-more switch keeps its old state.
                    hasMore = response.hasMore;
                    List<ServerDealBean> deals = response.beanList;
                    if (!LList.isNull(deals)) {
                        if (pageNum == 1) {
                            dealList.clear();
                        }
                        dealList.addAll(deals);
                        refreshAdapter();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On page 1 nothing is rolled back, so a failed refresh stays at page 1; a failed
                // load of page 3 sets pageNum back to 2.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                T.ss(error.getErrorReason());
            }
        });
        mRequest.page = pageNum;
        // Every request asks for 15 entries.
        mRequest.pageSize = 15;
        HttpLauncher.execute(mRequest);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
