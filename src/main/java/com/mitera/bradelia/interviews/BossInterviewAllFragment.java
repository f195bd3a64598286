/*
 * Loads a boss's interviews page by page, using the last appointment time as a cursor, and shows
 * them as one flat list. The list mixes date strings as headers with InterViewItemBean rows.
 * Pull-to-refresh resets the cursor, the groups and the rows before loading, while load-more sends
 * the cursor from the previous response. Each response is added to groupedInterviews, and items is
 * then rebuilt from every group. A broadcast for interview status changes only sets needRefresh,
 * which onResume checks. After a successful page, the host is told through OnShowListener when the
 * user is a boss and the response has a positive geek count.
 */
package com.mitera.bradelia.interviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.interview.adapter.InterviewAllAdapter;
import com.mitera.bradelia.module.interview.entity.InterViewItemBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lordera.http.error.HttpError;
import com.lordera.http.RequestExtras;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetBossInterviewListRequest;
import net.bradelia.api.GetBossInterviewListResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.statelayout.StateLayoutManager;

public class BossInterviewAllFragment extends BaseFragment {

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private InterviewAllAdapter adapter;
    private StateLayoutManager stateLayout;

    /**
     * Set by the broadcast receiver and checked in onResume, so a status change seen in the
     * background triggers a reload when the screen returns.
     */
    private boolean needRefresh;

    private long appointmentTime = 0;//分页游标，默认为0，下一页请求传上一页返回的值，即上一页最后一个面试的约面时间

    /**
     * LinkedHashMap keeps dates in the order they first arrive. If a later page repeats a date,
     * its interviews join the existing group instead of adding a second header.
     */
    private final Map<String, List<InterViewItemBean>> groupedInterviews = new LinkedHashMap<>();//按日期分组的面试
    private final List<Object> items = new ArrayList<>();//全部面试 string 代表日期 InterViewItemBean 代表一个面试

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered in onCreateView and unregistered in onDestroyView, so each view gets exactly
        // one registration.
        registerReceiver();

        return inflater.inflate(R.layout.fragment_boss_interview_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        // autoRefresh runs the onRefresh handler below, which loads the first page with cursor 0.
        refreshLayout.autoRefresh();
    }

    private void registerReceiver() {
        BroadcastUtils.registerReceiver(activity, receiver, AppConstants.RECEIVER_INTERVIEW_STATUS_CHANGED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) refreshLayout.autoRefresh();
    }

    private void initViews(View rootView) {

        refreshLayout = find(rootView, R.id.zpuirf);
        recyclerView = find(rootView, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stateLayout = new StateLayoutManager(getContext(), refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the cursor saved from the last response and keeps the current
                // groups.
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cursor and both collections must be cleared before loadData, otherwise a
                // refresh would send the old cursor and add to stale groups.
                appointmentTime = 0;
                groupedInterviews.clear();
                items.clear();
                recyclerView.scrollToPosition(0);
                loadData();
            }
        });
    }

    private void loadData() {
        ApiRequestCallback<GetBossInterviewListResponse> callback = new ApiRequestCallback<GetBossInterviewListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBossInterviewListResponse> callback) {
                GetBossInterviewListResponse response = callback.value;
                List<GetBossInterviewListResponse.InterviewHistoryListBean> interviewHistoryList = callback.value.getInterviewHistoryList();
                // The cursor is updated before the empty check below, so that check sees the value
                // from this response.
                appointmentTime = callback.value.getLastAppointmentTime();

                groupInterviews(interviewHistoryList);
                // items is rebuilt from every group after each page, so the adapter always gets
                // the whole list and not just the new page.
                rebuildItems();

                renderList(response.hasMore);
                if (showListener != null && UserManager.isBoss()) {
                    if (callback.value.getGeekCount() > 0) {
                        showListener.onShow();
                    }
                }
                // The empty state shows only when the new cursor is 0 and this page has no
                // interviews, for example a first refresh that returns nothing. A page that is
                // empty but has a non-zero cursor keeps the list.
                if (appointmentTime == 0 && LList.isEmpty(interviewHistoryList)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.removeScene();
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure, only a toast is shown, and the rows already loaded stay on screen.
                ToastUtils.showText(error.getErrorReason());
            }
        };
        execute(callback, appointmentTime);
    }

    /**
     * 按游标 appointmentTime 请求下一页面试
     */
    protected void execute(ApiRequestCallback<GetBossInterviewListResponse> callback, long appointmentTime) {
        GetBossInterviewListRequest request = new GetBossInterviewListRequest(callback);
        request.appointmentTime = appointmentTime;
        request.execute();
    }


    private void groupInterviews(List<GetBossInterviewListResponse.InterviewHistoryListBean> interviewHistoryList) {
        // Entries that are null or whose formatted date is empty are skipped and add no header.
        if (LList.isEmpty(interviewHistoryList)) return;
        for (GetBossInterviewListResponse.InterviewHistoryListBean historyBean : interviewHistoryList) {
            if (historyBean == null) continue;
            String date = DateUtil.formatChineseDate(historyBean.getDateStr());
            if (LText.empty(date)) continue;

            List<InterViewItemBean> interViews;
            // Gets the list for this date, or creates it and stores it under the date.
            if (groupedInterviews.containsKey(date)) {
                interViews = groupedInterviews.get(date);
            } else {
                interViews = new ArrayList<>();
                groupedInterviews.put(date, interViews);
            }

            for (ServerInterviewDetailBean interviewDetail : historyBean.getInterviewList()) {
                InterViewItemBean interViewItem = new InterViewItemBean();
                interViewItem.status = interviewDetail.status;
                interViewItem.statusDesc = interviewDetail.statusDesc;
                // The row name depends on the role: bosses see the interviewer name, and everyone
                // else sees the brand name.
                interViewItem.name = UserManager.isBoss() ? interviewDetail.affiliation.interviewerName : interviewDetail.affiliation.jobBrandName;
                interViewItem.interviewInfo = "" + StringUtils2.join("", new String[]{});
                // Only the hour and minute are kept, because the date is already shown by the
                // group header.
                interViewItem.interviewTime = DateUtil.formatHourMinute(interviewDetail.affiliation.appointmentTimeLong);
                interViewItem.jobId = interviewDetail.jobId;
                interViewItem.expectId = interviewDetail.expectId;
                interViewItem.geekId = interviewDetail.geekId;
                interViewItem.securityId = interviewDetail.securityId;
                interViewItem.interviewId = interviewDetail.interviewId;
                interViewItem.avatar = interviewDetail.affiliation.avatar;
                interViewItem.isHunter = interviewDetail.isHunter;
                interViews.add(interViewItem);
            }
        }
    }

    private void rebuildItems() {
        items.clear();
        for (String key : groupedInterviews.keySet()) {
            // A date whose list is empty gets no header. For example, a date entry with no
            // interviews creates an empty group that is then skipped here.
            if (LList.isEmpty(groupedInterviews.get(key))) continue;
            items.add(key);
            items.addAll(groupedInterviews.get(key));
        }
    }

    private void renderList(boolean hasMore) {
        // The adapter is created once and reused, and later pages only replace its items.
        if (adapter == null) {
            adapter = new InterviewAllAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(items);

        // Load-more is enabled only while the server reports more pages.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the interview status action marks the list for reload, and other actions are
            // ignored.
            if (AppConstants.RECEIVER_INTERVIEW_STATUS_CHANGED.equals(intent.getAction())) {
                needRefresh = true;
            }
        }
    };

    private OnShowListener showListener;

    public void setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * This interface is package-private, so only classes in this package, such as the hosting
     * activity, can implement it.
     */
    interface OnShowListener {
        void onShow();
    }
}
