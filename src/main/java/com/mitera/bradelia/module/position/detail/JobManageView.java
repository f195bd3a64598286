/*
 * Job management view contract on top of ProgressView. It covers page state, job rows and details,
 * messages, reject and revise suggestions, tabs, progress, and status, removal and proxy-audit
 * callbacks.
 */
package com.mitera.bradelia.module.position.detail;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;

public interface JobManageView extends ProgressView {
    void setPageState(int pageState);

    void showJob(int index, JobBean job);

    void setError(String message);

    void showMessage(int index, String message);

    void showJobDetail(JobBean job);

    void showJobWithState(JobBean job, int index);

    void showJobWithMessage(JobBean job, String message);

    void showToast(String message);

    void showTitleDesc(String title, String desc);

    void refreshJobView();

    void showRejectSuggest(ServerJobRejectSuggestBean rejectSuggestBean, JobBean job);

    void showReviseSuggestion(ServerReviseJobSuggestionBean reviseJobSuggestion, JobBean job);

    void setTab(int index);

    void setHint(String hint);

    void updateJob(JobBean job);

    void setSubtitle(String subtitle);

    /**
     * JobDetailPresenter calls this from the listener in updateJobStatus, and calls refreshJobView
     * after an edited job is swapped in.
     */
    void onStatusUpdated();

    void onJobRemoved();

    void setLoadingVisible(boolean visible);

    void setProgress(float progress);

    /**
     * 代招职位审核中（proxyRecruitCheckCode 3），auditingMsg 为提示文案
     */
    void onProxyRecruitAuditing(JobBean job, String auditingMsg);
}
