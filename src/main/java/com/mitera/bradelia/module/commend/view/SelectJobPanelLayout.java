/*
 * Vertical panel that lists the logged-in boss's jobs as one text row each, and it starts hidden.
 * show first asks the server for the job that matches the other party. When that request
 * completes, it builds the rows from the logged-in user's job list with the matched job marked as
 * selected. showJobs builds the rows from a given list instead. Tapping a row records it, hides
 * the panel and notifies the panel's listener and then the per-call listener.
 */
package com.mitera.bradelia.module.commend.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetMatchItemJobRequest;
import net.bradelia.api.GetMatchItemJobResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

/**
 * 底部职位选择面板：列出 Boss 的职位，默认选中与对方匹配的职位，点一个职位即选中并收起
 */
public class SelectJobPanelLayout extends LinearLayout {

    public interface OnJobSelectListener {
        void onJobSelected(JobBean jobBean);
    }

    public interface OnJobIdSelectListener {
        void onJobIdSelected(long jobId);
    }

    private OnJobSelectListener jobSelectListener;
    private long selectJobId;

    public SelectJobPanelLayout(Context context) {
        this(context, null);
    }

    public SelectJobPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Stays hidden until show or showJobs fills it.
        setVisibility(GONE);
    }

    public void setOnJobSelectListener(OnJobSelectListener listener) {
        this.jobSelectListener = listener;
    }

    public long getSelectJobId() {
        return selectJobId;
    }

    public void setSelectJobId(long jobId) {
        this.selectJobId = jobId;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 先取与对方匹配的职位作为默认选中，再展开职位列表
     */
    public void show(Activity activity, String securityId, final OnJobIdSelectListener listener) {
        GetMatchItemJobRequest request = new GetMatchItemJobRequest(new ApiRequestCallback<GetMatchItemJobResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMatchItemJobResponse> data) {
                // Only a positive id replaces the selection. Otherwise the previous selectJobId
                // stays and decides which row is marked.
                if (data.value != null && data.value.jobId > 0) {
                    selectJobId = data.value.jobId;
                }
            }

            // A failed lookup changes nothing here, because the rows are built in onComplete.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                // Skips building views once the activity is finishing.
                if (activity != null && !activity.isFinishing()) {
                    UserBean user = UserManager.getLoginUser();
                    // With no user or no boss info, the panel opens with no rows.
                    showJobs(user != null && user.bossInfo != null ? user.bossInfo.jobList : null, listener);
                }
            }
        });
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }

    /**
     * 展开给定的职位列表
     */
    public void showJobs(String securityId, List<JobBean> jobs) {
        showJobs(jobs, null);
    }

    private void showJobs(List<JobBean> jobs, final OnJobIdSelectListener listener) {
        // Clears earlier rows so that repeated calls do not stack them.
        removeAllViews();
        if (jobs != null) {
            for (final JobBean job : jobs) {
                if (job == null) {
                    continue;
                }
                MTextView row = new MTextView(getContext());
                row.setText(job.positionName);
                // The row whose id equals selectJobId is shown as selected.
                row.setSelected(job.id == selectJobId);
                row.setOnClickListener(v -> {
                    // The selection is stored before the callbacks run, so getSelectJobId already
                    // returns the tapped job inside them.
                    selectJobId = job.id;
                    hide();
                    if (jobSelectListener != null) {
                        jobSelectListener.onJobSelected(job);
                    }
                    if (listener != null) {
                        listener.onJobIdSelected(job.id);
                    }
                });
                addView(row);
            }
        }
        // The panel is shown even when no rows were added.
        setVisibility(VISIBLE);
    }
}
