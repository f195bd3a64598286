/*
 * Shows the job list of one recruitment group, with pull-to-refresh, paged load-more and a
 * job-type filter popup, all driven through the activity-scoped AudienceViewModel. A
 * recruitInfoData event selects a group, or clears the list when it is not selected. Selecting a
 * group resets paging and the filter, then loadJobList asks the view model for a page using
 * pageNum, groupId and filterType. Pages come back through the jobGroupData observer: a refresh
 * page replaces the adapter's items and a later page is appended. The listeners and both observers
 * share pageNum, filterType, groupId, liveState and canDeliver, so whoever sets them last decides
 * the next request.
 */
package com.mitera.bradelia.live.geek.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.adapter.PositionListAdapter;
import com.mitera.bradelia.live.geek.audience.mvp.event.JobGroupEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitGroupEvent;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.JobGroupBean;
import com.mitera.bradelia.live.net.response.GeekRecruitGroupResponse;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.ZPUIPopup;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Implements both refresh callbacks itself, so pull-to-refresh and load-more land in onRefresh and
 * onLoadMore below.
 */
public class JobListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Id of the selected group; set only when a selected JobGroupEvent arrives, then passed to
     * every page request and to the adapter.
     */
    private String groupId;
    /**
     * Cleared on every recruitInfoData event, then taken from the live detail each time a page
     * arrives.
     */
    private boolean canDeliver;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ConstraintLayout filterLayout;
    private TextView filterText;

    // 0-默认，1-校招，2-实习，3-全职
    private int filterType = 0;

    private TextView brandText;
    private View cornerMark;
    private LinearLayout emptyContainer;

    private PositionListAdapter adapter;

    /**
     * Latest page received; null until the first one arrives, and onLoadMore treats null as "more
     * pages may exist".
     */
    private GeekRecruitGroupResponse recruitGroupResponse;
    private AudienceViewModel viewModel;
    /**
     * 1-based page index: reset to 1 on refresh, filter change and group selection, and raised by
     * one on each load-more.
     */
    private int pageNum = 1;
    private boolean reachedPageSize;
    /**
     * Copied from liveRecordData when a group is selected, and handed to the adapter with each
     * page.
     */
    private int liveState;

    public static JobListFragment newInstance(Bundle bundle) {
        JobListFragment fragment = new JobListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LiveResources.LayoutRes.live_fragment_job_list, container, false);
    }

    /**
     * initViews must run first because the observers and listeners registered next dereference the
     * view fields it fills.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        observeViewModel();
        setRefreshListeners();
        setFilterClickListener();
    }

    private void initViews(@NonNull View view) {
        refreshLayout = find(view, LiveResources.IdRes.zprl_refresh);
        recyclerView = find(view, LiveResources.IdRes.rv_job_list);
        filterLayout = find(view, LiveResources.IdRes.cl_position_filter);
        filterText = find(view, LiveResources.IdRes.tv_position_filter);
        brandText = find(view, LiveResources.IdRes.tv_position_brand);
        cornerMark = find(view, LiveResources.IdRes.img_corner_mark);
        emptyContainer = find(view, LiveResources.IdRes.ll_empty_container);
        // Posting an event with a null group makes this fragment's own recruitInfoData observer
        // return early, after clearing canDeliver. postValue delivers the event on the main thread
        // later, not right away.
        find(view, LiveResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobGroupEvent event = new JobGroupEvent(null, false);
                viewModel.recruitInfoData.postValue(event);
            }
        });
    }

    private void setFilterClickListener() {
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(filterLayout);
            }
        });
    }

    /**
     * isChange true also hides the filter bar, which is used on group selection; the jobGroupData
     * observer shows it again on a refresh whose totalCount is 20 or more. With false the bar
     * stays visible, as when "default" is picked in the popup.
     */
    private void resetFilter(boolean isChange) {
        if (isChange) {
            filterLayout.setVisibility(View.GONE);
        }
        filterLayout.setBackgroundResource(LiveResources.DrawableRes.live_shape_filter_unselect_bg);
        filterText.setTextColor(ContextCompat.getColor(activity, LiveResources.Color2.app_white));
        cornerMark.setBackgroundResource(LiveResources.DrawableRes2.ic_filter_bar_right_mark_unselect);
        filterText.setText("职位类型");
        filterType = 0;
    }

    /**
     * Only changes how the bar looks; the caller sets filterType. The parameter shadows the field,
     * so the TextView is reached through this.
     */
    private void setFilterSelected(String filterText) {
        filterLayout.setBackgroundResource(LiveResources.DrawableRes.live_shape_filter_selected_bg);
        this.filterText.setTextColor(ContextCompat.getColor(activity, LiveResources.Color2.app_green_dark));
        cornerMark.setBackgroundResource(LiveResources.DrawableRes2.ic_filter_bar_right_mark_selected);
        this.filterText.setText(filterText);
    }

    /**
     * Each option sets filterType and pageNum before calling refreshLayout.autoRefresh(), so the triggered
     * refresh requests page 1 with the new filter.
     */
    private void showFilterPopup(View anchorView) {
        // 加载弹窗布局xml
        View dialogView = getLayoutInflater().inflate(LiveResources.LayoutRes.live_view_filter, null);
        ZPUIPopup popup = ZPUIPopup.create(activity)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                .setContentView(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply();

        dialogView.findViewById(LiveResources.IdRes.tv_filter_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 0;
                // Also sets filterType to 0 and restores the unselected look without hiding the
                // bar.
                resetFilter(false);
                pageNum = 1;
                // Guarded, so a tap that arrives after the popup has closed does not dismiss it a
                // second time.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                refreshLayout.autoRefresh();
            }
        });

        dialogView.findViewById(LiveResources.IdRes.tv_filter_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 1;
                pageNum = 1;
                setFilterSelected("校招");
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                refreshLayout.autoRefresh();
            }
        });

        dialogView.findViewById(LiveResources.IdRes.tv_filter_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 2;
                pageNum = 1;
                setFilterSelected("实习");
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                refreshLayout.autoRefresh();
            }
        });

        dialogView.findViewById(LiveResources.IdRes.tv_filter_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 3;
                pageNum = 1;
                setFilterSelected("全职");
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                refreshLayout.autoRefresh();
            }
        });
        popup.showAtAnchorView(anchorView,
                2, 0, false);
    }

    /**
     * The casts state which interface each setter gets, since this fragment implements both
     * listener types.
     */
    private void setRefreshListeners() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    private void observeViewModel() {
        viewModel = AudienceViewModel.getInstance((FragmentActivity) activity);

        // For each group event: a null group only clears canDeliver; a selected group starts a
        // fresh page-1 load; an unselected group empties the adapter, if one exists yet.
        viewModel.recruitInfoData.observe(getViewLifecycleOwner(), new Observer<JobGroupEvent>() {
            @Override
            public void onChanged(JobGroupEvent event) {
                JobGroupBean group = event.jobGroup;
                canDeliver = false;
                if (group == null) {
                    return;
                }

                if (event.isSelected) {
                    // liveState changes only when liveRecordData already holds a detail; otherwise
                    // the value from an earlier selection is kept.
                    RecruitDetailEvent value = viewModel.liveRecordData.getValue();
                    if (value != null && value.detail != null) {
                        liveState = value.detail.liveState;
                    }

                    groupId = group.groupId;
                    brandText.setText(group.groupTitle);

                    pageNum = 1;
                    // Runs before loadJobList, so the first page of the new group is requested
                    // with filterType 0 and the bar stays hidden until the response decides.
                    resetFilter(true);
                    loadJobList();
                } else {
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                }
            }
        });

        // Takes each page result. A refresh page sets the filter bar's visibility, fills the
        // adapter and ends the refresh animation. Any other page is appended and ends the
        // load-more animation. After either, load-more is enabled or disabled from hasMore, and
        // the empty view follows the size of the page just received.
        viewModel.jobGroupData.observe(getViewLifecycleOwner(), new Observer<RecruitGroupEvent>() {
            @Override
            public void onChanged(RecruitGroupEvent recruitGroupEvent) {
                RecruitDetailEvent value = viewModel.liveRecordData.getValue();
                if (value.detail == null || recruitGroupEvent.group == null) {
                    return;
                }
                boolean isRefresh = recruitGroupEvent.isRefresh;

                recruitGroupResponse = recruitGroupEvent.group;

                // Once set to true, it is never set back to false in this class.
                if (!reachedPageSize && recruitGroupResponse.totalCount >= 20) {
                    reachedPageSize = true;
                }

                canDeliver = value.detail.canDeliver;
                if (isRefresh) {
                    // Example: totalCount 25 shows the bar. totalCount 8 with filterType 0 hides
                    // it. totalCount 8 with filterType 2 leaves it as it is, so the user can still
                    // change the filter back.
                    if (recruitGroupResponse.totalCount >= 20) {
                        filterLayout.setVisibility(View.VISIBLE);
                    } else if (filterType == 0) {
                        filterLayout.setVisibility(View.GONE);
                    }
                    // The adapter is created lazily on the first refresh of each view; the append
                    // branch relies on a refresh having happened first.
                    if (recyclerView.getAdapter() == null) {
                        adapter = new PositionListAdapter((FragmentActivity) activity);
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.setJobList(liveState, recruitGroupResponse.jobList, groupId, canDeliver);
                    refreshLayout.finishRefresh();
                } else {
                    // An empty page appends nothing, but the load-more animation still finishes.
                    if (!LList.isEmpty(recruitGroupResponse.jobList)) {
                        adapter.appendJobList(liveState, recruitGroupResponse.jobList, groupId, canDeliver);
                    }
                    refreshLayout.finishLoadMore();
                }
                // With hasMore false, the layout stops offering load-more until a later page turns
                // it back on.
                refreshLayout.setEnableLoadMore(recruitGroupResponse.hasMore);

                if (!LList.isEmpty(recruitGroupResponse.jobList)) {
                    emptyContainer.setVisibility(View.GONE);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reloads the first page with the current groupId and filterType; this is also where the
     * filter popup's autoRefresh calls end up.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        loadJobList();
    }

    /**
     * Example: with no page received yet, or hasMore true, pageNum goes from 1 to 2 and page 2 is
     * requested. Otherwise the spinner is stopped at once, with no request made.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (recruitGroupResponse == null || recruitGroupResponse.hasMore) {
            pageNum++;
            loadJobList();
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    /**
     * The callback only stops both refresh indicators once the request completes, whatever the
     * outcome; page contents are applied by the jobGroupData observer, not here.
     */
    private void loadJobList() {
        viewModel.loadRecruitGroup(pageNum, groupId, filterType, new ApiRequestCallback<GeekRecruitGroupResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekRecruitGroupResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
