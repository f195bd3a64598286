/*
 * Shows one tab of a job-management list and sends a job's click to the right screen. The
 * constructor binds a RecyclerView with a divider, an empty page and a click handler, and
 * updateData later replaces the adapter's rows with a newly filtered list. The filter uses
 * fromType to keep only jobs whose status belongs to that tab. A click on an in-review job opens
 * an audit-result screen. Any other job is logged to analytics with the constructor's tabType and
 * then opens the job detail screen.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.presenter;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResult807Activity;
import com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResultActivity;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.adapter.PositionListManageAdapter;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionListManageData;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionListManageView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.statelayout.StateLayoutManager;
import zpui.lib.ui.utils.DensityUtils;

public class PositionListManagePresenter2 extends BaseViewHolder2<PositionListManageView, PositionListManageData> {

    private PositionListManageAdapter adapter;
    private FragmentActivity activity;
    private int tabType;

    public PositionListManagePresenter2(PositionListManageView view, int tabType) {
        super(view);
        // The view's context must be a FragmentActivity, or this cast throws ClassCastException.
        // The activity is later used for layout, colors and starting screens.
        activity = (FragmentActivity) PositionListManagePresenter2.this.getView().getContext();
        this.tabType = tabType;
        // The list is built in the constructor so the adapter already exists when updateData is
        // first called.
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = getView().findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        AppDividerDecorator divider = new AppDividerDecorator();
        divider.setDividerColor(ContextCompat.getColor(activity, R.color.app_divider1));
        // The divider is 0.5dp high and inset 20dp, both converted to pixels for the activity's
        // screen density.
        divider.setDividerHeight(DensityUtils.dp2px(activity, 0.5f));
        divider.setDividerPadding(DensityUtils.dp2px(activity, 20f));
        recyclerView.addItemDecoration(divider);

        adapter = new PositionListManageAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                JobBean jobBean = (JobBean) baseQuickAdapter.getItem(position);
                // getItem can return null, so a click on a row with no item does nothing.
                if (jobBean != null) {
                    onJobClick(jobBean);
                }
            }
        });
        // The adapter shows this image-and-title page in place of rows whenever its data is empty.
        View emptyView = new StateLayoutManager.TemplateBuilder(activity)
                .setImageRes(R.drawable.ic_empty_page)
                .setTitle("暂无相关职位")
                .build();

        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);


    }

    public void updateData(PositionListManageData data) {
        // A null data argument throws here. Only the jobs list and fromType are read from data.
        List<JobBean> dataList = filterJobs(data.jobs, data.fromType);
        if (adapter != null) {
            adapter.setNewData(dataList);
        }
    }

    /**
     * Always returns a new list. A null or empty input gives an empty list, and fromType 0 copies
     * every entry, null ones included. Values 1 to 4 keep only non-null jobs of the matching
     * status, and any other value returns an empty list. For example, a job whose
     * isPositionAuthenticatedFailed is true is kept only for fromType 0 or 3.
     */
    private List<JobBean> filterJobs(List<JobBean> list, int fromType) {
        List<JobBean> datas = new ArrayList<>();
        if (LList.isEmpty(list)) return datas;
        if (fromType == 0) {
            datas.addAll(list);
        } else {
            for (JobBean jobBean : list) {
                if (jobBean == null) continue;
                if (fromType == 1) {//开放中
                    // A job counts as open if it is open, free-use or about to expire, unless it
                    // failed or was rejected in audit or is still in review.
                    if ((jobBean.isJobStatusOpen() || jobBean.isFreeUse || jobBean.isJobStatusAboutToOverdue())
                            && !(isAuthFailedOrRejected(jobBean) || isInReview(jobBean))) { //审核未通过和审核中的职位,过滤掉
                        datas.add(jobBean);
                    }
                } else if (fromType == 2) {//待开放
                    // Unlike the open tab, this tab does not drop in-review jobs. It only drops
                    // failed or rejected ones.
                    if ((jobBean.isJobStatusWaitForOpening() || jobBean.isJobStatusWaitingSupplement())
                            && !isAuthFailedOrRejected(jobBean)) {//审核未通过的职位,过滤掉
                        datas.add(jobBean);
                    }
                } else if (fromType == 3) {//审核未通过
                    if (isAuthFailedOrRejected(jobBean)) {//过滤出审核未通过的职位
                        datas.add(jobBean);
                    }
                } else if (fromType == 4) {//已关闭
                    if (jobBean.isJobStatusShutDown()) {
                        if (!isAuthFailedOrRejected(jobBean)) {//过滤掉审核未通过的职位
                            datas.add(jobBean);
                        }
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Every tab except 0 and 3 uses this check to exclude a job, so a failed or rejected job shows
     * only in those two tabs.
     */
    private boolean isAuthFailedOrRejected(JobBean jobBean) {
        return jobBean.isPositionAuthenticatedFailed() || jobBean.isJobRejectForModifying();
    }

    private boolean isInReview(JobBean jobBean) {
        return jobBean.isInReviewJob() || jobBean.isCorrectAudio();
    }

    private void onJobClick(JobBean jobBean) {
        // Uses the same two checks as isInReview. Such jobs open the audit-result screen without
        // an analytics event, and the gray-feature flag picks which of the two result activities
        // is used.
        if (jobBean.isCorrectAudio() || jobBean.isInReviewJob()) {
            if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
                PositionCheckResult807Activity.start(activity, jobBean.id);
            } else {
                PositionCheckResultActivity.start(activity, jobBean.id);
            }
        } else {
            // The event is sent before navigation. The detail screen receives the current user's
            // uid and the job's id and securityId.
            trackJobClick(jobBean);
            ParamBean paramBean = new ParamBean();
            paramBean.userId = UserManager.getUid();
            paramBean.jobId = jobBean.id;
            paramBean.securityId = jobBean.securityId;
            MyJobActivity.start(activity, paramBean);
        }
    }

    /**
     * The first matching branch sets the status code, and the two positionAuthenticationStatus
     * checks come before any job-status check. For example, a shut-down job with
     * positionAuthenticationStatus 2 reports "6", not "5". If no branch matches, the code stays
     * "".
     */
    private void trackJobClick(JobBean jobBean) {
        String status = "";
        if (jobBean.positionAuthenticationStatus == 2) {
            status = "6";
        } else if (jobBean.positionAuthenticationStatus == 5) {
            status = "8";
        } else if (jobBean.isJobStatusShutDown()) {
            status = "5";
        } else if (jobBean.isJobStatusWaitForOpening()) {
            status = "4";
        } else if (jobBean.isFreeUse) {
            status = "2";
        } else if (jobBean.isJobStatusOpen()) {
            status = "1";
        } else if (jobBean.isJobStatusAboutToOverdue()) {
            status = "3";
        } else if (jobBean.isPositionDeleted()) {
            status = "7";
        }
        // The tab value is the tabType given to the constructor, not the fromType used for
        // filtering.
        AnalyticsTracker.create().setAction("job-list-detail")
                .put("p", String.valueOf(jobBean.id)) //职位ID
                .put("p2", status)
                .put("p3", String.valueOf(tabType)) //TAB标签
                .put("p4", String.valueOf(jobBean.showType)) //职位类型
                .send();
    }
}
