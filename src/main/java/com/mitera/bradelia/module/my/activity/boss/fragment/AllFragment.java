/*
 * Shows a paged list of geek cards fetched with tag 4, and also acts as a tab by building its own
 * tab view and styling it on selection. The first request goes out from onViewCreated.
 * Pull-to-refresh resets page to 1 and load-more moves it forward, and both go through
 * requestList. A successful response flows through appendCards, refreshAdapter, refreshEmptyState
 * and checkHasMore, in that order, all working on the shared cardList and page fields. onComplete
 * ends both the refresh and the load-more animations of the refresh layout.
 */
package com.mitera.bradelia.module.my.activity.boss.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.activity.boss.InterestTab;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.views.MTextView;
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
import zpui.lib.ui.statelayout.StateLayoutManager;

public class AllFragment extends BaseFragment implements InterestTab {

    /**
     * Final list handed to the adapter on each refresh. It is only cleared and refilled in place,
     * never replaced.
     */
    private final List<ServerGeekCardBean> cardList = new ArrayList<>();
    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    private StateLayoutManager stateLayout;

    private MTextView tabName;
    private View divider;
    private GeekCardAdapter adapter;

    /**
     * 1-based page sent with each request. Value 1 makes appendCards replace the list and lets
     * refreshEmptyState act.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interest_all, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The first load runs with page still at 1, so it replaces any cards.
        requestList();
    }

    private void initViews(View view) {
        this.refreshLayout = view.findViewById(R.id.mRefreshView);
        this.listView = view.findViewById(R.id.mRecycleView);

        this.stateLayout = new StateLayoutManager(getContext(), this.refreshLayout);
        // The cast gives the method reference its listener type. Load-more is wired later, in
        // checkHasMore.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
    }

    /**
     * Only a first-page result decides between the empty scene and the list, so an empty load-more
     * page never hides cards already shown.
     */
    private void refreshEmptyState() {
        if (page == 1) {
            if (LList.isEmpty(cardList)) {
                stateLayout.showEmpty();
            } else {
                stateLayout.removeScene();
            }
        }
    }

    /**
     * The first call creates the adapter. The refresh listener is set in initViews and the
     * load-more listener by checkHasMore after each response.
     */
    private void refreshAdapter() {
        // Null only before the first successful response or removal. Later calls just re-pass the
        // list and notify.
        if (adapter == null) {
            adapter = new GeekCardAdapter(activity);
            adapter.setData(cardList);
            // A dislike removes the card locally only; no request is sent.
            adapter.setDislikeListener(this::removeCard);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(cardList);
            adapter.notifyDataSetChanged();
        }
    }

    private void removeCard(ServerGeekCardBean card) {
        cardList.remove(card);
        refreshAdapter();
        refreshEmptyState();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request; a failed load-more steps it back in
        // onFailed.
        page += 1;
        requestList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestList();
    }

    /**
     * Builds a request from the current page and fixed tag. The callback updates the list on
     * success and steps page back on failure.
     */
    private void requestList() {
        BossGetGeekListByTagRequest request = new BossGetGeekListByTagRequest(new ApiRequestCallback<BossGetGeekListByTagResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossGetGeekListByTagResponse> result) {
                BossGetGeekListByTagResponse response = result.value;
                // A null body leaves the list, empty state and load-more setting unchanged.
                if (response == null) {
                    return;
                }
                appendCards(response);
                refreshAdapter();
                refreshEmptyState();
                // Runs last so the load-more setting matches the page just shown.
                checkHasMore(response);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // Undoes the increment from onLoadMore. Example: loading page 3 fails, page
                // returns to 2, and the next load-more asks for 3 again. A failed refresh stays at
                // 1.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
        // Page is read when the request is built, after onRefresh or onLoadMore has set it.
        request.page = page;
        request.tag = 4;
        HttpLauncher.execute(request);
    }

    /**
     * When there is nothing more to load, load-more is turned off and its listener removed.
     * When there is more again, load-more is turned back on with its listener.
     */
    private void checkHasMore(BossGetGeekListByTagResponse response) {
        if (!response.hasMore) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) null);
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        }
    }

    /**
     * Page 1 clears first, so a refresh replaces the list. Later pages append. Example: a refresh
     * returns 3 cards (list 3), then page 2 returns 2 (list 5). A null card list on page 1 still
     * leaves the list empty.
     */
    private void appendCards(BossGetGeekListByTagResponse response) {
        if (page == 1) {
            cardList.clear();
        }

        List<ServerGeekCardBean> cards = response.cardList;
        if (cards != null) {
            for (ServerGeekCardBean card : cards) {
                if (card == null) {
                    continue;
                }
                // Every kept card's actionDateDesc is overwritten with this tab's fixed label.
                card.actionDateDesc = "已归档";
                cardList.add(card);
            }
        }
    }

    @Override
    public View createTabView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_interest_tab_item, null);
        // Kept in fields so setTabSelected can restyle this view later.
        tabName = view.findViewById(R.id.mName);
        tabName.setText("全部");
        divider = view.findViewById(R.id.mDivider);
        return view;
    }

    @Override
    public void setTabSelected(boolean select) {
        // Before createTabView has run, selection changes are ignored.
        if (tabName == null) {
            return;
        }
        if (divider == null) {
            return;
        }
        if (select) {
            // Both fake-bold paint and a bold typeface are set, and both are reset in the else
            // branch.
            tabName.getPaint().setFakeBoldText(true);
            divider.setVisibility(View.VISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabName.getPaint().setFakeBoldText(false);
            divider.setVisibility(View.INVISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
