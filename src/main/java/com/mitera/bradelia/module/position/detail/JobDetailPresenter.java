/*
 * Drives the job management screen. It caches the job detail, the logged-in user, a Q&A list and
 * the launch parameters that the activity sets in, and forwards delete, extend, status and contact
 * actions to a JobUpdatePresenter and a TopCardDialogHelper. Sharing builds a share config and
 * hands it to SharePicturePresenter, with analytics sent at share start, at successful completion,
 * on picture title change and once when the share begins. onActivityResult first lets the
 * operation manager handle any OK result that has data, then branches by request code: it finishes
 * the screen with the job id, swaps in the edited job, or routes a pay result. Getters fall back
 * to null, 0 or an empty string while no detail is loaded.
 */
package com.mitera.bradelia.module.position.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.interfaces.JobStatusListener;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.position.utils.TopCardDialogHelper;
import com.mitera.bradelia.module.share.SharePicturePresenter;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.share.position.TitleChangeListener;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobDetailPresenter {
    private BaseActivity activity;
    private JobManageView view;
    /**
     * Runs delete, extend and status calls, and also gets the first look at every OK activity
     * result that carries data.
     */
    private JobUpdatePresenter operationManager;
    private TopCardDialogHelper jobDetailUtils;

    private UserBean user;
    /**
     * Set by the activity. onActivityResult may replace its job with the edited copy from the
     * logged-in user's job list.
     */
    private JobDetailBean jobDetail;
    private List<ServerBossQaBean> qaList;
    /**
     * Launch parameters. They supply the share ids and the job id that finishWithResult puts in
     * the result.
     */
    private ParamBean paramBean;

    public JobDetailPresenter(BaseActivity activity, JobManageView view) {
        this.activity = activity;
        this.view = view;
        this.operationManager = new JobUpdatePresenter(activity, view);
        this.jobDetailUtils = new TopCardDialogHelper(activity);
    }

    public void setParam(ParamBean bean) {
        this.paramBean = bean;
    }

    public void setUser(UserBean bean) {
        this.user = bean;
    }

    public void setJobDetail(JobDetailBean jobDetail) {
        this.jobDetail = jobDetail;
    }

    public JobBean getJob() {
        if (jobDetail != null) return jobDetail.job;
        return null;
    }

    /**
     * Returns 0 while no detail or job is loaded, and deleteCurrentJob and contactBoss then pass
     * that 0 on.
     */
    public long getJobId() {
        if (jobDetail != null && jobDetail.job != null) {
            return jobDetail.job.id;
        }
        return 0;
    }

    /**
     * Returns an empty string, not null, when the job is missing.
     */
    public String getSecurityId() {
        if (jobDetail != null && jobDetail.job != null) {
            return jobDetail.job.securityId;
        }
        return "";
    }

    public UserBean getUser() {
        return user;
    }

    public JobDetailBean getJobDetail() {
        return jobDetail;
    }

    /**
     * Null when either the rejection suggestion or its reminder map is absent.
     */
    public ServerJobInputRemindBean getInputRemind() {
        if (jobDetail != null && jobDetail.jobRejectSuggest != null) {
            return jobDetail.jobRejectSuggest.inputRemindMap;
        }
        return null;
    }

    public void setQaList(List<ServerBossQaBean> qaList) {
        this.qaList = qaList;
    }

    public List<ServerBossQaBean> getQaList() {
        return this.qaList;
    }

    public void deleteCurrentJob() {
        operationManager.deleteJob(getJobId());
    }

    public void delayRecruit(long jobId, String dayCount) {
        operationManager.delayRecruit(jobId, dayCount);
    }

    public void updateJobStatus(long jobId, int status) {
        // Only this status path reports back: the listener calls view.onStatusUpdated when the
        // manager delivers its response.
        operationManager.updateJobStatusFromMoment(jobId, status, new JobStatusListener() {
            @Override
            public void onJobStatusUpdated(JobStatusUpdateResponse responseData) {
                view.onStatusUpdated();
            }
        });
    }

    public void changeJobStatus(long jobId, int status) {
        // Unlike updateJobStatus, this path first hands the manager the cached job (null if not
        // loaded) and passes no listener.
        operationManager.setJob(getJob());
        operationManager.updateJobStatus(jobId, status);
    }

    public void contactBoss() {
        // Falls back to an empty security id and job id 0 when nothing is loaded. The last
        // argument is always 0.
        jobDetailUtils.requestTopCard(getSecurityId(), getJobId(), 0);
    }

    public void shareJob() {
        // No-op unless detail, user, params and share text are all set. Here the share text is
        // already a parsed ShareTextBean, so no JSON step is needed.
        if (jobDetail != null && user != null && paramBean != null && jobDetail.jobShareText != null) {
            final ShareTextBean shareTextBean = jobDetail.jobShareText;
            final long userId = paramBean.userId;
            final long jobId = paramBean.jobId;

            final ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
            builder.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
            builder.setSmsTitle(shareTextBean.smsTitle);
            builder.setShareUrl(jobDetail.wapShareUrl);
            builder.setShareType(1);
            // The image is the current user's large avatar. The default image index comes from
            // bossInfo, or is 0 when bossInfo is null.
            builder.setImageUrl(user.largeAvatar, user.bossInfo != null ? user.bossInfo.headDefaultImageIndex : 0);

            builder.setStateListener(new ShareCallbacks.ShareStateListener() {
                @Override
                public void onStart(ShareType type, int packageIndex, String packageName) {
                    // The open event fires when sharing starts, not when the picture fetch begins.
                    // Example: userId 42 equal to the logged-in uid, jobId 7 and package index 2
                    // give p2 self_jd, p3 42, p4 7, p6 the package name and p7 2. For another uid,
                    // p2 is tosee_jd and p6 and p7 are dropped.
                    if (userId > 0 && jobId > 0) {
                        if (userId == UserManager.getUid()) {
                            // 分享自己的职位
                            AnalyticsTracker.create()
                                    .setAction("shgo")
                                    .put("p", String.valueOf(type.get()))
                                    .put("p2", "self_jd")
                                    .put("p3", String.valueOf(userId))
                                    .put("p4", String.valueOf(jobId))
                                    .put("p6", packageName)
                                    .put("p7", String.valueOf(packageIndex))
                                    .send();
                        } else {
                            // 分享他人的职位
                            AnalyticsTracker.create()
                                    .setAction("shgo")
                                    .put("p", String.valueOf(type.get()))
                                    .put("p2", "tosee_jd")
                                    .put("p3", String.valueOf(userId))
                                    .put("p4", String.valueOf(jobId))
                                    .send();
                        }
                    }
                }

                @Override
                public void onComplete(ShareType type, boolean isSuccess, int packageIndex, String packageName) {
                    // Progress is dismissed on every completion, but only a success with positive
                    // ids is logged.
                    view.dismissProgressDialog();
                    if (!isSuccess) return;

                    if (jobId <= 0 || userId <= 0) return;
                    trackShareResult(type, userId, jobId, packageIndex, packageName);
                }
            });

            // The picture presenter takes the builder itself rather than a built config. The title
            // listener logs each picture title change, always with p2 self_jd and the new work
            // info and city in p5 and p6.
            final SharePicturePresenter picPresenter = new SharePicturePresenter(activity, builder);
            picPresenter.setPositionData(new TitleChangeListener() {
                @Override
                public void onTitleChanged(String workInfo, String workCity) {
                    AnalyticsTracker.create()
                            .setAction("shgo-change-pic")
                            .put("p2", "self_jd")
                            .put("p4", String.valueOf(jobId))
                            .put("p5", workInfo)
                            .put("p6", workCity)
                            .send();
                }
            });
            // The security id becomes an empty string whenever LText.empty reports it empty.
            picPresenter.setSecurityId(LText.empty(paramBean.securityId) ? "" : paramBean.securityId);
            picPresenter.fetchSharePicture();

            // Sent as soon as the picture fetch is started, whatever the later share outcome.
            AnalyticsTracker.create()
                    .setAction("share_jobboss")
                    .put("p3", String.valueOf(userId))
                    .put("p4", String.valueOf(jobId))
                    .send();
        }
    }

    /**
     * Same field layout as the onStart event, but with action shok in place of shgo.
     */
    private void trackShareResult(ShareType type, long userId, long jobId, int packageIndex, String packageName) {
        if (userId == UserManager.getUid()) {
            // 分享自己的职位
            AnalyticsTracker.create()
                    .setAction("shok")
                    .put("p", String.valueOf(type.get()))
                    .put("p2", "self_jd")
                    .put("p3", String.valueOf(userId))
                    .put("p4", String.valueOf(jobId))
                    .put("p6", packageName)
                    .put("p7", String.valueOf(packageIndex))
                    .send();
        } else {
            // 分享他人的职位
            AnalyticsTracker.create()
                    .setAction("shok")
                    .put("p", String.valueOf(type.get()))
                    .put("p2", "tosee_jd")
                    .put("p3", String.valueOf(userId))
                    .put("p4", String.valueOf(jobId))
                    .send();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data or without RESULT_OK are dropped. Every other result reaches the
        // operation manager before the request-code branches below, so both can act on the same
        // result.
        if (data == null) return;
        if (resultCode != Activity.RESULT_OK) return;
        operationManager.handleActivityResult(requestCode, data);
        // Request code 2 ends the screen with the job id.
        if (requestCode == 2) {
            finishWithResult();
        } else if (requestCode == 700) {
            // Code 700: a deleted flag ends the screen. Otherwise the edited job is looked up by
            // the returned id in the logged-in user's job list.
            boolean isDeleted = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            if (isDeleted) {
                finishWithResult();
                return;
            }
            // There is nothing to merge into without a loaded job.
            if (jobDetail == null || jobDetail.job == null) return;
            long jobId = data.getLongExtra(AppConstants.DATA_JOB_ID, 0);
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.bossInfo != null && !LList.isEmpty(user.bossInfo.jobList)) {
                JobBean modifiedJob = null;
                for (JobBean job : user.bossInfo.jobList) {
                    if (job != null && job.id == jobId) {
                        modifiedJob = job;
                        break;
                    }
                }
                // If no job matches, the cached job and the view stay unchanged.
                if (modifiedJob != null) {
                    // 保留原职位的remainDays和expireDesc
                    modifiedJob.expireDesc = jobDetail.job.expireDesc;
                    modifiedJob.remainDays = jobDetail.job.remainDays;
                    // The cached job becomes the list entry itself, so later getJob and getJobId
                    // calls return the edited data.
                    jobDetail.job = modifiedJob;
                    view.refreshJobView();
                }
            }
        } else if (requestCode == 1200) {
            // Code 1200 expects a PayResult. Any other extra, including null, is ignored.
            Serializable extra = data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (extra instanceof PayResult) {
                PayResult payResult = (PayResult) extra;
                // Audit status 6 opens an audit screen for the current job, with the variant
                // chosen by the refined feature flag. Any other status shows the pay result's
                // title and description.
                if (payResult.auditStatus == 6) {
                    if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
                        BossViewNavigator.openPositionAudit807(activity, getJobId(), 0, null);
                    } else {
                        BossViewNavigator.openPositionAuditDefault(activity, getJobId());
                    }
                } else {
                    view.showTitleDesc(payResult.title, payResult.desc);
                }
            }
        }
    }

    public void finishWithResult() {
        // Reuses the activity's launch intent as the result, adding the job id only when params
        // are set, then marks it OK and finishes.
        Intent resultIntent = activity.getIntent();
        if (paramBean != null) {
            resultIntent.putExtra(AppConstants.DATA_JOB_ID, paramBean.jobId);
        }
        activity.setResult(Activity.RESULT_OK, resultIntent);
        ActivityUtils.finishActivity((Context) activity);
    }
}
