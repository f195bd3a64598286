/*
 * Shows a paged list of job cards for followed brands. Pull-to-refresh requests page 1 and
 * load-more requests the next page. Each successful response either replaces the list when it is
 * for page 1 or is appended to it, and then redraws the adapter, load-more state and empty view.
 * Resume, hide/show and pager-visibility callbacks all go through loadOnVisible. That method
 * starts the first load once the fragment is visible, and later reloads while the host reports
 * concerned positions. After each success the host is told to reset its position-tab indicator. An
 * empty page offers a button back to the main screen.
 */
package com.mitera.bradelia.company.module.concern;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.ToggleCardAdapter;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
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

import net.bradelia.api.GetFocusBrandJobListRequest;
import net.bradelia.api.GetFocusBrandJobListResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.statelayout.StateLayoutManager;

public class ConcernPositionFragment extends BaseFragment {
    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    private ToggleCardAdapter jobAdapter;
    private StateLayoutManager stateLayout;

    /**
     * One-based page counter. Load-more raises it, refresh sets it back to 1, and a failed request
     * lowers it again.
     */
    private int page = 1;
    private boolean hasMore;
    /**
     * Set before the first automatic refresh so later visibility callbacks take the reload path
     * instead.
     */
    private boolean loaded = false;
    private PositionListener listener;
    /**
     * Holds every loaded page in order; the adapter is given this same list.
     */
    private List<ServerJobCardBean> jobCards = new ArrayList<>();

    public interface PositionListener {
        void onPositionTabReset();
        boolean hasConcernedPositions();
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CompanyResources.layout.company_fragment_listview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(CompanyResources.id.refresh_layout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request and is rolled back on failure, so a
                // failed load-more retries that page on the next try.
                page++;
                requestJobs();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear jobCards before adding, so a refresh
                // replaces the list instead of appending to it.
                page = 1;
                requestJobs();
            }
        });

        listView = (ListView) view.findViewById(CompanyResources.id.list_view);
        listView.setOnItemClickListener(itemClickListener);

        // The state layout is attached to the refresh layout, and the empty view is built once
        // here and reused by showEmptyState.
        stateLayout = new StateLayoutManager(getContext(), refreshLayout);
        View emptyView = new StateLayoutManager.TemplateBuilder(getContext())
                .setImageRes(CompanyResources.mipmap.ic_empty_page)
                .setTitle(getResources().getString(CompanyResources.string.show_concern_position))
                .setButton("看职位", v -> {
                    // The broadcast asks for main-screen index 0, then MainActivity is started and
                    // this fragment's activity is closed.
                    Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                    intent.putExtra(AppConstants.DATA_INT, 0);
                    activity.sendBroadcast(intent);
                    Intent bosslist = new Intent(activity, MainActivity.class);
                    startActivity(bosslist);
                    activity.finish();
                })
                .build();
        stateLayout.getEmptyLayout().setCustomView(emptyView);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows at or before the last header index are headers: with one header, position 0 is
            // ignored.
            if (position <= listView.getHeaderViewsCount() - 1) {
                return;
            }
            ServerJobCardBean job = (ServerJobCardBean) parent.getItemAtPosition(position);
            if (job == null) {
                return;
            }
            // p2 carries the page most recently requested, not necessarily the page the clicked
            // card came from.
            AnalyticsTracker.create().setAction("list-brand-attention")
                    .put("p", "2")
                    .put("p2", String.valueOf(page))
                    .put("p4", job.lid)
                    .send();
            // Only these card fields are passed to BossJobActivity.
            ParamBean paramBean = new ParamBean();
            paramBean.jobId = job.jobId;
            paramBean.userId = job.bossId;
            paramBean.lid = job.lid;
            paramBean.jobName = job.jobName;
            paramBean.degreeName = job.jobDegree;
            paramBean.experienceName = job.jobExperience;
            paramBean.securityId = job.securityId;
            BossJobActivity.start(activity, paramBean);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // All three visibility callbacks route here because the fragment can become visible
        // through resume, show, or a pager page change.
        loadOnVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOnVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnVisible();
    }

    // Loads once when first visible; afterwards refreshes again while the host reports new concerned positions.
    private void loadOnVisible() {
        // All three conditions must hold for the first load; the loaded flag keeps it to one
        // automatic load. After that, every visibility callback reloads while the host reports new
        // concerned positions.
        if (isResumed() && !isHidden() && getUserVisibleHint() && !loaded) {
            loaded = true;
            refreshLayout.autoRefresh();
        } else {
            // Example: on a later resume, a host count of 3 triggers a refresh of page 1, and a
            // count of 0 does nothing.
            if (loaded) {
                if (listener != null) {
                    if (listener.hasConcernedPositions()) {
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    private void requestJobs() {
        // onComplete stops both refresh and load-more indicators because the callback does not
        // know which one started this request.
        GetFocusBrandJobListRequest request = new GetFocusBrandJobListRequest(new ApiRequestCallback<GetFocusBrandJobListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetFocusBrandJobListResponse> extras) {
                GetFocusBrandJobListResponse response = extras.value;
                if (response != null) {
                    // The page field is read when the response arrives: a success for page 1
                    // replaces the list, and a success for page 3 appends its cards after those
                    // already held.
                    if (page == 1) jobCards.clear();
                    List<ServerJobCardBean> cards = response.cardList;
                    hasMore = response.hasMore;
                    if (cards != null) jobCards.addAll(cards);
                    updateList();
                }

                // The host is told on every success, even when the response body is null.
                if (listener != null) {
                    listener.onPositionTabReset();
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // The rollback never goes below 1: a failed page 3 returns to 2, and a failed page
                // 1 stays at 1.
                if (page > 1) page--;
                T.ss(error.getErrorReason());
            }
        });
        // The page is copied into the request when it is sent, while the callbacks read the field
        // again later.
        request.page = page;
        HttpLauncher.execute(request);
    }

    private void updateList() {
        // The adapter is created on the first data; after that the same list is passed back in and
        // redrawn.
        if (jobAdapter == null) {
            jobAdapter = new ToggleCardAdapter(activity, jobCards);
            listView.setAdapter(jobAdapter);
        } else {
            jobAdapter.setData(jobCards);
            jobAdapter.notifyDataSetChanged();
        }
        // Load-more follows the last response's hasMore flag, so the final page disables further
        // paging.
        refreshLayout.setEnableLoadMore(hasMore);
        showEmptyState(LList.getCount(jobCards) <= 0);
    }

    private void showEmptyState(boolean show) {
        if (show) stateLayout.showEmpty();
        else stateLayout.removeScene();
    }

    @Override
    public void destroy() {
    }
}
