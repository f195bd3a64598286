/*
 * Shows a paged list of posted-resume cards, with pull-to-refresh and load-more sharing one page
 * counter. Each successful reply clears the list on page 1, keeps only cards that have a job name,
 * copies their delivery time into the action date, then updates the adapter, the load-more switch
 * and an end-of-list footer. onComplete stops both spinners whatever the outcome, and a failure
 * rolls back a load-more page. Tapping a card hands its jumpUrl to ProtocolHandler.
 */
package com.mitera.bradelia.module.my.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.adapter.PositionCardAdapter;
import com.mitera.bradelia.module_geek.GeekResourceIds.ColorRes;
import com.mitera.bradelia.module_geek.GeekResourceIds.IdRes;
import com.mitera.bradelia.module_geek.GeekResourceIds.LayoutRes;
import com.mitera.bradelia.module_geek.GeekResourceIds.StringRes;
import com.mitera.bradelia.net.request.GeekLivePostedResumeListRequest;
import com.mitera.bradelia.net.response.GeekLivePostedResumeListResponse;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GeekResumeLivePostFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PositionCardAdapter adapter;
    /**
     * Starts true and is copied from each reply; it drives the load-more switch and the footer.
     */
    private boolean hasMore = true;
    private View footerView;
    /**
     * The one list given to the adapter; page 1 replies clear it, later pages append the kept
     * cards.
     */
    private List<ServerJobCardBean> jobCards = new ArrayList();
    private ListView listView;
    /**
     * 1-based: refresh resets it to 1, load-more raises it, and a failed load-more lowers it
     * again.
     */
    private int page = 1;
    private ZPUIRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.geek_fragment_live_post, container, false);
        // Looked up here so initViews, run from onViewCreated, can use both views straight away.
        this.listView = (ListView) find(rootView, IdRes.list_view);
        this.refreshLayout = (ZPUIRefreshLayout) find(rootView, IdRes.refresh_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        this.listView.setOnItemClickListener(this);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GeekResumeLivePostFragment.this.page = 1;
                GeekResumeLivePostFragment.this.requestData();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                GeekResumeLivePostFragment.this.page = GeekResumeLivePostFragment.this.page + 1;
                GeekResumeLivePostFragment.this.requestData();
            }
        });
        this.adapter = new PositionCardAdapter(this.activity, this.jobCards);
        this.listView.setAdapter(this.adapter);
        // Fires the refresh listener, so page 1 is requested as soon as the view exists.
        this.refreshLayout.autoRefresh();
    }

    private void refreshList() {
        if (this.adapter == null) {
            // The adapter is already set in initViews, so the else branch is the usual path.
            this.adapter = new PositionCardAdapter(this.activity, this.jobCards);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.setData(this.jobCards);
            this.adapter.notifyDataSetChanged();
        }
        // Only the load-more switch follows the reply; an empty list simply shows no rows.
        this.refreshLayout.setEnableLoadMore(this.hasMore);
    }

    private void updateFooter() {
        // Any earlier footer is removed first, so at most one is attached.
        if (this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
            this.footerView = null;
        }
        // Counts only the cards kept after filtering: a last page that leaves 4 named cards in the
        // list adds no footer, while 8 do.
        if (!this.hasMore && LList.getCount(this.jobCards) >= 5) {
            this.footerView = LayoutInflater.from(this.activity).inflate(LayoutRes.footer_contacts_list, null);
            TextView tv = (TextView) this.footerView.findViewById(IdRes.tv_bottom);
            tv.setBackgroundColor(ContextCompat.getColor(this.activity, ColorRes.app_common_bg));
            tv.setText(StringRes.string_list_footer_text);
            this.listView.addFooterView(this.footerView);
        }
    }

    private void requestData() {
        GeekLivePostedResumeListRequest request = new GeekLivePostedResumeListRequest(new ApiRequestCallback<GeekLivePostedResumeListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekLivePostedResumeListResponse> extras) {
                GeekLivePostedResumeListResponse result = extras.value;
                if (result != null) {
                    // The page is read when the reply arrives, so the first page replaces the list
                    // and later pages append.
                    if (GeekResumeLivePostFragment.this.page == 1) {
                        GeekResumeLivePostFragment.this.jobCards.clear();
                    }
                    GeekResumeLivePostFragment.this.hasMore = result.hasMore;
                    List<ServerJobCardBean> tempCardList = result.cardList;
                    if (!LList.isEmpty(tempCardList)) {
                        // Keep only cards with a job name; show the delivery time as the action date
                        for (ServerJobCardBean card : tempCardList) {
                            // Of 10 cards where 2 have an empty job name, 8 are added; a null or
                            // empty cardList adds none but still refreshes the views.
                            if (!TextUtils.isEmpty(card.jobName)) {
                                // Written into the server's card object, so the adapter sees the
                                // delivery time as the action date.
                                card.actionDateDesc = card.deliverDateTime;
                                GeekResumeLivePostFragment.this.jobCards.add(card);
                            }
                        }
                    }
                    GeekResumeLivePostFragment.this.refreshList();
                    GeekResumeLivePostFragment.this.updateFooter();
                }
            }

            @Override
            public void onComplete() {
                // Both are stopped because either gesture may have started this request.
                GeekResumeLivePostFragment.this.refreshLayout.finishLoadMore();
                GeekResumeLivePostFragment.this.refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Advanced before the request, the page steps back on failure so a retry asks for
                // the same page; a first page stays at 1.
                if (GeekResumeLivePostFragment.this.page > 1) {
                    GeekResumeLivePostFragment.this.page = GeekResumeLivePostFragment.this.page - 1;
                }
                ToastUtils.showText(GeekResumeLivePostFragment.this.activity, error.getErrorReason());
            }
        });
        request.page = this.page;
        HttpLauncher.execute(request);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A footer added with addFooterView(view) carries null data, so tapping it yields null and
        // is ignored.
        ServerJobCardBean cardBean = (ServerJobCardBean) adapterView.getItemAtPosition(i);
        if (cardBean != null) {
            // Navigation is driven entirely by the card's jumpUrl.
            new ProtocolHandler(this.activity, cardBean.jumpUrl).handle();
        }
    }
}
