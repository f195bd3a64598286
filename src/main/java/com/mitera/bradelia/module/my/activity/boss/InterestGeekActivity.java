/*
 * Shows a paged list of geek cards fetched with BossGetGeekListByTagRequest, with pull-to-refresh
 * and load-more. Both gestures set page and call requestGeekList. On success, page 1 replaces
 * geekList and later pages append, then refreshGeekList binds the adapter and updateFooter adds a
 * notice footer. geekList is shared with the adapter, and the adapter's dislike callback removes
 * cards from it in place. The static open does not start this activity: it opens
 * InterestGeekActivity2, clears the favourite flag in InteractCache and broadcasts a local refresh
 * action.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.utils.BroadcastUtils;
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

import net.bradelia.api.BossGetGeekListByTagRequest;
import net.bradelia.api.BossGetGeekListByTagResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class InterestGeekActivity extends BaseActivity implements ProgressView {
    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout emptyView;
    private GeekCardAdapter adapter;
    private View footerView;

    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<ServerGeekCardBean> geekList = new ArrayList<>();

    /**
     * hasMore comes from each successful response and turns the load-more gesture on or off.
     */
    private boolean hasMore = true;
    /**
     * Pages are 1-based. Refresh resets this to 1, and load-more bumps it before requesting.
     */
    private int page = 1;

    /**
     * Opens the tabbed favourites screen. isRefresh picks its start page there.
     */
    public static void open(Context context, boolean isRefresh) {
        InterestGeekActivity2.open(context, isRefresh);
        ServerInteractBean bean = InteractCache.getInstance().getFavourite();
        // A cached favourite entry is saved back with false, then the broadcast tells listeners to
        // reload their local data.
        if (bean != null) {
            InteractCache.getInstance().saveFavourite(bean, false);
        }
        BroadcastUtils.sendBroadcast(context, new Intent(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_view);
        initViews();
    }

    private void initViews() {

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("我收藏的牛人");
        titleView.showBackButton();


        emptyView = findViewById(R.id.ll_empty);
        listView = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success handler clear the old cards before adding the new ones.
        page = 1;
        requestGeekList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; a failed load-more rolls it back, so the
        // next attempt asks for the same page again.
        page++;
        requestGeekList();
    }


    /**
     * Builds the adapter and wires the dislike listener on the first call, then only rebinds and
     * notifies. Load-more and the empty view follow the current hasMore and list size.
     */
    private void refreshGeekList() {
        if (adapter == null) {
            adapter = new GeekCardAdapter(this);
            adapter.setData(geekList);
            adapter.setDislikeListener(serverGeekCardBean ->
                    removeGeek(serverGeekCardBean));
            listView.setAdapter(adapter);
        } else {
            adapter.setData(geekList);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setEnableLoadMore(hasMore);
        emptyView.setVisibility(LList.isEmpty(geekList) ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes the first card with the same geekId. An unknown geek changes nothing. The footer and
     * empty view are not recomputed here.
     */
    private void removeGeek(ServerGeekCardBean geek) {
        int position = -1;
        for (int i = 0, n = geekList.size(); i < n; i++) {
            if (geekList.get(i).geekId == geek.geekId) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            geekList.remove(position);
            adapter.setData(geekList);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Drops any previous footer first, so repeated loads never stack footers. A footer is added
     * only for 5 or more cards, e.g. 4 cards show none and 5 show the notice.
     */
    private void updateFooter(boolean hasMore) {
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        int count = LList.getCount(geekList);
        if (count >= 5) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_contacts_list, null);
            TextView bottomView = footerView.findViewById(R.id.tv_bottom);
            bottomView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_common_bg));
            bottomView.setText("仅显示最近一年的数据，最多200个~");
            listView.addFooterView(footerView);
        }

    }

    private void requestGeekList() {
        BossGetGeekListByTagRequest request = new BossGetGeekListByTagRequest(new ApiRequestCallback<BossGetGeekListByTagResponse>() {

            @Override
            public void onSuccess(RequestExtras<BossGetGeekListByTagResponse> extras) {
                BossGetGeekListByTagResponse response = extras.value;
                if (response != null) {
                    // Only the first page clears the list, so a refresh replaces the cards and
                    // load-more appends.
                    if (page == 1) {
                        geekList.clear();
                    }
                    hasMore = response.hasMore;
                    // A null card list appends nothing, but hasMore and the views are still
                    // updated.
                    if (response.cardList != null) {
                        geekList.addAll(response.cardList);
                    }

                    refreshGeekList();
                    updateFooter(hasMore);
                }
            }


            @Override
            public void onComplete() {
                // One callback serves both gestures, so both spinners are finished whichever one
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // Rolls back the load-more increment, e.g. a failed page 3 leaves page at 2. Page
                // 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        request.tag = 4;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

}
