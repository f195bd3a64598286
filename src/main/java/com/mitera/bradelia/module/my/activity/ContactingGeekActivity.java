/*
 * Shows a paged list of geek cards that BossGetGeekListByTagRequest fetches with tag 5, inside a
 * pull-to-refresh layout. A refresh sets page to 1 and a load-more raises it, and both then call
 * loadGeeks. On success it either replaces geekCards (page 1) or appends to it, then updates the
 * adapter, the empty view and the footer. The response's hasMore flag turns load-more on or off,
 * and tapping a card builds a ParamBean with entrance 9 and opens it through
 * BossViewNavigator.openSelf.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.GeekCardAdapter;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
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
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class ContactingGeekActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    private GeekCardAdapter geekAdapter;
    private LinearLayout emptyView;
    private View footerView;

    /**
     * This one list is shared with the adapter. It is cleared only when a page-1 response arrives,
     * so old rows stay on screen while a refresh is running and after a failed one.
     */
    private List<ServerGeekCardBean> geekCards = new ArrayList<>();
    /**
     * Starts true and is replaced by every non-null response.
     */
    private boolean hasMore = true;
    /**
     * The 1-based page sent with the next request, written by both refresh and load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacting);
        initViews();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("沟通过的牛人");
        titleView.showBackButton();

        emptyView = findViewById(R.id.ll_empty);
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadGeeks();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and is lowered again if the request fails.
                page++;
                loadGeeks();
            }
        });

        // Starting a refresh runs the refresh listener, so the first request always uses page 1.
        refreshLayout.autoRefresh();
    }

    private void refreshGeekList() {
        // The adapter is created on the first successful response. Later responses pass the same
        // list again and notify the adapter.
        if (geekAdapter == null) {
            geekAdapter = new GeekCardAdapter(this, geekCards);
            listView.setAdapter(geekAdapter);
        } else {
            geekAdapter.setData(geekCards);
            geekAdapter.notifyDataSetChanged();
        }
        // Load-more is enabled only while the latest response says more pages exist.
        refreshLayout.setEnableLoadMore(hasMore);
        // The empty view shows when the list holds no cards after a response, for example when
        // page 1 has a null cardList.
        emptyView.setVisibility(LList.isEmpty(geekCards) ? View.VISIBLE : View.GONE);
    }

    private void updateFooter() {
        // The previous footer is always removed first, so only one footer exists at a time, and
        // none is added when the list is empty.
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (LList.getCount(geekCards) >= 1) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_contacts_list, null);
            TextView tvBottom = footerView.findViewById(R.id.tv_bottom);
            tvBottom.setBackgroundColor(ContextCompat.getColor(this, R.color.app_common_bg));
            tvBottom.setText("仅显示最近一年的数据，最多200个~");
            listView.addFooterView(footerView);
        }
    }

    private void loadGeeks() {
        BossGetGeekListByTagRequest request = new BossGetGeekListByTagRequest(new ApiRequestCallback<BossGetGeekListByTagResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossGetGeekListByTagResponse> data) {
                BossGetGeekListByTagResponse response = data.value;
                // When the response value is null, the list, hasMore and the views are all left as
                // they were.
                if (response != null) {
                    // Page 1 replaces the list and later pages append to it. For example, 20 cards
                    // on page 1 and then 15 on page 2 give 35 cards.
                    if (page == 1)
                        geekCards.clear();
                    hasMore = response.hasMore;
                    List<ServerGeekCardBean> geeks = response.cardList;
                    if (geeks != null)
                        geekCards.addAll(geeks);
                    refreshGeekList();
                    updateFooter();
                }
            }

            @Override
            public void onComplete() {
                // Both indicators are finished after any outcome, whichever gesture started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // This reverts the load-more increment. A failure on page 2 returns page to 1, so
                // the next load-more asks for page 2 again, and a failed refresh keeps page at 1.
                if (page > 1)
                    page--;
                T.ss(error.getErrorReason());
            }
        });
        // The page value is read when the request is built, after the listener has updated it.
        request.page = page;
        request.tag = 5;
        HttpLauncher.execute(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the footer row returns a null item from the list's wrapped adapter, and the
        // null check ignores it.
        ServerGeekCardBean geekCard = (ServerGeekCardBean) parent.getItemAtPosition(position);
        if (geekCard != null) {
            ParamBean param = new ParamBean();
            // The geek's id goes into userId, and expectId and securityId travel with it to the
            // opened screen.
            param.userId = geekCard.geekId;
            param.expectId = geekCard.expectId;
            param.lid = geekCard.lid;
            param.geekName = geekCard.geekName;
            param.geekAvatar = geekCard.geekAvatar;
            param.geekGender = geekCard.geekGender;
            param.securityId = geekCard.securityId;
            param.entrance = 9;
            BossViewNavigator.openSelf(this, param);
        }
    }
}
