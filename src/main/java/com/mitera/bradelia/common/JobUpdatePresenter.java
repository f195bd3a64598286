/*
 * Sends a recruiter's job changes to the server and routes the screen to whatever comes next. It
 * covers create and edit, open, close, delay and delete: it builds the job's form fields into a
 * request map, mirrors each response into the cached login user, and then opens a result, audit,
 * block or payment page. A caller first supplies the job, brand, area, extra parameters and flags
 * through the setters, then calls one action method; each action shows the progress view on start
 * and hides it on completion. Responses kept in jobUpdateResponse and jobStatusResponse outlive
 * their request, so handleActivityResult can patch them with a payment outcome and replay the
 * matching result screen. An open-status update can be paused by the NLP suggestion check and is
 * resent once the user picks an answer.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.ButtonActionDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.UnpaidNoticeDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.listener.ActionListener;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.sync.RefreshChatUserInfoTask;
import com.mitera.bradelia.data.user.DataCacheManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.common.popup.SmurfsCheckTask;
import com.mitera.bradelia.module.commend.interfaces.JobStatusListener;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.helper.UserJobUpdater;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.module.my.activity.boss.share.HandlePositionResultActivity;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.position.jobsuggest.JobSuggestFromNlpCheckDialogHelper;
import com.mitera.bradelia.module.position.detail.JobManageView;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossJobListSortResponse;
import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.JobDelayRecruitRequest;
import net.bradelia.api.JobDelayRecruitResponse;
import net.bradelia.api.JobDeleteRequest;
import net.bradelia.api.JobStatusUpdateRequest;
import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.JobUpdateRequest;
import net.bradelia.api.JobUpdateResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ProxyRecruitCheckDataBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerJobSuggestionFromNlpCheckBean;
import net.bradelia.api.bean.ServerJobUpdateShareResult;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class JobUpdatePresenter {

    /**
     * Intent action string formed by appending a suffix to the application package name, so the
     * action is scoped to that package name.
     */
    public static final String jobUnPaidNotifyAction = AppConstants.PACKAGE_NAME + ".JOB_UN_PAID_NOTIFY";

    /**
     * Static, so one value is shared by every presenter instance in the process.
     * buildRequestParams and deleteJob forward it only when it is 0 or 1; any other value leaves
     * the actionEntry field out of the request.
     */
    public static int actionEntry = 0;

    /**
     * When set and the request is an edit rather than a create flow, a successful update ends in
     * loadSecurityUrl and closing the activity instead of any result screen.
     */
    private boolean needLogin = false;
    /**
     * Only adds createType=1 to the update parameters; it does not switch the create-flow
     * branches, which depend on isCreateFlow.
     */
    private boolean createFlag;
    private JobBean job;
    /**
     * Sent as customPositionId on every update, 0 when never set.
     */
    private long customPositionId;
    public Map<String, String> extraParams;
    /**
     * Sent as brandId on every update, but a proxy job with a positive company id and brand id
     * overrides it with job.brand.brandId.
     */
    private long brandId;
    /**
     * Last response from changeJobStatus, kept so a payment result for request code 1100 can
     * overwrite its remind text and audit status before showOpenJobResult reads it.
     */
    private JobStatusUpdateResponse jobStatusResponse;
    private Activity activity;
    private ProgressView progressView;
    /**
     * Last non-null update response. onSuccess stores it before any early return, and a payment
     * result for request code 1300 patches it before the result screen is rebuilt from it.
     */
    private JobUpdateResponse jobUpdateResponse;
    /**
     * Set only by createJob and never cleared here, so after one create call every later update
     * through this instance takes the create branches.
     */
    private boolean isCreateFlow;
    private OnJobUpdateCompleteListener jobUpdateListener;
    /**
     * Set only for an open-status update whose activity is a BaseActivity. updateJob clears it for
     * other statuses, so a helper left from an earlier open cannot block a later request.
     */
    private JobSuggestFromNlpCheckDialogHelper nlpCheckHelper;
    /**
     * Optional. When present, its city, district, ad code, business name and display type are
     * added to the update, and its businessName replaces the one taken from the job.
     */
    private GetBusinessAreaResponse.JobAreaListBean jobAreaInfo;

    public void setJobAreaInfo(GetBusinessAreaResponse.JobAreaListBean jobAreaInfo) {
        this.jobAreaInfo = jobAreaInfo;
    }

    public void setOnJobUpdateCompleteListener(OnJobUpdateCompleteListener jobUpdateListener) {
        this.jobUpdateListener = jobUpdateListener;
    }

    /**
     * Every request callback uses the activity for navigation and dialogs and the progress view
     * for the loading indicator, so neither may be null when an action runs.
     */
    public JobUpdatePresenter(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    public void setCustomPositionId(long customPositionId) {
        this.customPositionId = customPositionId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }


    /**
     * Status 2 is the open action: it prepares the NLP dialog helper and asks the server to check
     * the job text (needCheckNlp=1). Any other status drops the helper and sends needCheckNlp=0.
     */
    public void updateJob(int jobStatus) {
        if (isOpenAction(jobStatus)) {
            showNlpCheckDialog();
            requestJobUpdate(true);
        } else {
            nlpCheckHelper = null;
            requestJobUpdate(false);
        }
    }

    /**
     * Builds a fresh parameter map from the current job on each call, so a retry from the NLP
     * dialog picks up the fields its listener just changed on the job.
     */
    private void requestJobUpdate(boolean needCheckNlp) {
        JobUpdateRequest request = new JobUpdateRequest(jobUpdateCallback);
        request.extra_map = buildRequestParams();
        request.extra_map.put("needCheckNlp", needCheckNlp ? "1" : "0");
        HttpLauncher.execute(request);
    }

    /**
     * Marks this presenter as a create flow before sending. That changes how the cache, the result
     * screen and needLogin are handled for this and every later update through the instance.
     */
    public void createJob(int jobStatus) {
        isCreateFlow = true;
        updateJob(jobStatus);
    }

    /**
     * Shared callback for every create or update request of this presenter. handleInChildThread
     * writes the result into the cached login user, then onSuccess decides which screen follows.
     */
    private ApiRequestCallback<JobUpdateResponse> jobUpdateCallback = new ApiRequestCallback<JobUpdateResponse>() {
        @Override
        public void onStart() {
            progressView.showProgressDialog(activity.getString(R.string.loading));
        }

        @Override
        public void handleInChildThread(RequestExtras<JobUpdateResponse> requestExtras) {
            JobUpdateResponse response = requestExtras.value;

            if (response != null) {
                // The update pauses only when a helper exists and supports the suggestion type the
                // server returned. onSuccess reads the flag stored here to show the dialog instead
                // of continuing, and returning early leaves the cached user untouched.
                boolean needBlockForNlpCheck = nlpCheckHelper != null && nlpCheckHelper.isSupportedType(response.jobSuggestionFromNlp);
                requestExtras.put("needBlockForNlpCheck", needBlockForNlpCheck);
                if (needBlockForNlpCheck) {
                    //中断后续操作
                    return;
                }

                ShareTextBean jobShareText = null;
                ShareTextBean userShareText = null;
                ServerJobUpdateShareResult serverResult = response.result;
                // Parse errors are caught here so the cache update below still runs. A share bean
                // that was not parsed stays null, and that null is then assigned to the job and
                // the user in the branches below.
                try {
                    if (serverResult != null) {
                        ServerShareTextBean userText = GsonUtils.getGson().fromJson(serverResult.userDetailShareText, ServerShareTextBean.class);
                        if (userText != null) {
                            userShareText = new ShareTextBean();
                            userShareText.parse(userText);
                        }

                        ServerShareTextBean jobText = GsonUtils.getGson().fromJson(serverResult.jobDetailShareText, ServerShareTextBean.class);
                        if (jobText != null) {
                            jobShareText = new ShareTextBean();
                            jobShareText.parse(jobText);
                        }
                    }

                    if (!TextUtils.isEmpty(response.jobShareText)) {
                        ShareTextBean bean = new ShareTextBean();
                        bean.parseJson(new JSONObject(response.jobShareText));
                    }
                } catch (Exception e) {
                    L.e("分享信息解析出错");
                }

                long jobId = response.jobId;

                // The cache is touched only when a login user with boss info exists; otherwise
                // onSuccess still receives the response unchanged.
                UserBean loginUser = UserManager.getLoginUser();
                if (loginUser != null && loginUser.bossInfo != null) {
                    if (isCreateFlow) {
                        // In the create flow the cached job is refreshed only when the server
                        // returned neither a block dialog nor a block page.
                        if (response.dialog == null && response.page == null) {
                            applyResponseStatus(response);
                            job.shareText = jobShareText;
                            loginUser.bossInfo.shareText = userShareText;

                            // An already cached entry with the new id is replaced by this job at
                            // the front; an id not in the list leaves the list as it was, and
                            // UserJobUpdater.update then receives the job. Example: cached ids [3,
                            // 7, 9] with jobId 9 become [9, 3, 7].
                            List<JobBean> jobList = loginUser.bossInfo.jobList;
                            job.id = jobId;
                            job.refreshTimeLong = System.currentTimeMillis();
                            int size = jobList.size();
                            // The loop stops right after changing the list, so the size read
                            // before it never runs past the end.
                            for (int i = 0; i < size; i++) {
                                JobBean itemJob = jobList.get(i);
                                if (itemJob != null && itemJob.id == jobId) {
                                    jobList.remove(i);
                                    jobList.add(0, job);
                                    break;
                                }
                            }

                            UserJobUpdater util = new UserJobUpdater(loginUser);
                            util.update(job);

                            UserManager.saveLoginUser(loginUser);
                        }
                    } else {
                        // Edits always write the id, refresh time, hot flag and share text and
                        // reposition the job, whether or not the server blocked the result.
                        job.id = jobId;
                        job.refreshTimeLong = System.currentTimeMillis();
                        job.shareText = jobShareText;
                        job.isHotPosition = response.hot;
                        loginUser.bossInfo.shareText = userShareText;

                        List<JobBean> jobList = loginUser.bossInfo.jobList;
                        // A job missing from the cache is appended at the end, while a found one
                        // moves to the front. Example: cached ids [3, 7, 9] with jobId 7 give [7,
                        // 3, 9]; with jobId 12 they give [3, 7, 9, 12].
                        int index = findJobIndex(jobId, jobList);
                        if (index == -1) {
                            jobList.add(job);
                        } else {
                            jobList.remove(index);
                            jobList.add(0, job);
                        }

                        // Status, audit status and rarity are taken from the response only when
                        // nothing blocked; a blocked result sets status to 1 instead.
                        if (response.dialog == null && response.page == null) {
                            applyResponseStatus(response);

                            UserJobUpdater util = new UserJobUpdater(loginUser);
                            util.update(job);

                        } else {
                            job.status = 1;
                        }

                        UserManager.saveLoginUser(loginUser);

                        // Records the job id through SmurfsCheckTask after every edit that reached
                        // the cache.
                        SmurfsCheckTask.saveSmurfsDialog(String.valueOf(jobId));
                    }
                }
            }
        }


        // Copies the server-decided status fields onto the presenter's job. Both callers run it
        // only when the response has neither a dialog nor a page.
        private void applyResponseStatus(JobUpdateResponse response) {
            job.status = response.jobStatus;
            job.positionAuthenticationStatus = response.jobAuditStatus;
            job.isRare = response.isRare();
        }

        // Linear search that returns the first position whose job has the given id, skipping null
        // entries. It returns -1 when nothing matches or the list is empty.
        private int findJobIndex(long jobId, List<JobBean> jobBeanList) {
            int index = -1;
            int size = jobBeanList.size();
            for (int i = 0; i < size; i++) {
                JobBean mJob = jobBeanList.get(i);
                if (mJob != null && mJob.id == jobId) {
                    index = i;
                    break;
                }
            }

            return index;
        }


        @Override
        public void onSuccess(RequestExtras<JobUpdateResponse> requestExtras) {
            JobUpdateResponse response = requestExtras.value;
            if (response != null) {
                // The broadcast goes out for every non-null response, before any of the early
                // exits below.
                BroadcastUtils.sendBroadcast(activity, new Intent(AppConstants.RECEIVER_NOTIFY_UPDATE_DIALOG_DATA_ACTION));
                jobUpdateResponse = response;
                // Edits made with needLogin set end here after loading the security URL and
                // closing the activity, so no NLP, proxy or result handling follows.
                if (!isCreateFlow && needLogin) {
                    new LoginHelper().loadSecurityUrl();
                    ActivityUtils.finishActivity((Context) activity);
                    return;
                }

                // Reads the flag that handleInChildThread stored. When it is true the cache was
                // not updated, and the helper shows the suggestion; its buttons resend the request
                // with needCheckNlp=0.
                Boolean needBlockForNlpCheck = (Boolean) requestExtras.get("needBlockForNlpCheck");
                if (needBlockForNlpCheck) {
                    nlpCheckHelper.show(response.jobSuggestionFromNlp);
                    return;
                }

                // Proxy-recruit check codes 1, 2 and 4 each stop the flow here. Any other code, or
                // no check data, continues to the normal result handling.
                if (requestExtras.value.proxyRecruitCheckData != null) {
                    ProxyRecruitCheckDataBean bean = requestExtras.value.proxyRecruitCheckData;
                    // Code 1 opens the upload URL through ProtocolHandler and closes this
                    // activity; with an empty URL it only returns.
                    if (bean.proxyRecruitCheckCode == 1) {
                        if (!TextUtils.isEmpty(bean.uploadUrl)) {
                            new ProtocolHandler(activity, bean.uploadUrl).handle();
                            ActivityUtils.finishActivity((Context) activity);
                        }
                        return;
                    } else if (bean.proxyRecruitCheckCode == 2) {
                        if (!TextUtils.isEmpty(bean.auditingMsg)) {
                            new DialogUtils.DialogBuilder(activity).setSingleButton().setCancelable(false).setTitle("温馨提示")
                                    .setDesc(bean.auditingMsg)
                                    .setPositiveAction("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            com.mitera.bradelia.module_boss_export.BossViewNavigator.openPositionListManageAndFinish(activity, true);
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        return;
                    } else if (bean.proxyRecruitCheckCode == 4) {
                        if (!TextUtils.isEmpty(bean.auditingMsg)) {
                            new DialogUtils.DialogBuilder(activity).setSingleButton().setCancelable(false).setTitle("温馨提示")
                                    .setDesc(bean.auditingMsg)
                                    .setPositiveAction("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        return;
                    }
                }

                // The id is assigned before the listener and the block checks because the block
                // page, its 1300 result and the result screens all read job.id.
                job.id = response.jobId;
                if (jobUpdateListener != null) {
                    jobUpdateListener.onComplete();
                }
                // A block page is opened for result with request code 1300 and finishes this page;
                // handleActivityResult later resumes through onJobUpdated when payment succeeds.
                if (handleBlockPage(response.page, job.id, true, 1300)) {
                    return;
                }

                // A block dialog that is actually shown ends the flow here, and completing it
                // finishes the activity.
                if (showBlockDialog(response.dialog, true)) {
                    return;
                }

                onJobUpdated();
            }
        }

        @Override
        public void onComplete() {
            // Hides the loading indicator started in onStart, whether the request succeeded,
            // failed or was blocked.
            progressView.dismissProgressDialog();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }
    };


    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * Runs after a successful unblocked update or after a 1300 payment result: it resyncs job
     * order, clears the shared data cache, then picks the result screen.
     */
    private void onJobUpdated() {
        new JobSortManager().syncJobSort();
        DataCacheManager.getInstance().clearCache();
        showJobUpdateResult();
    }

    /**
     * Needs jobUpdateResponse from an earlier onSuccess; without it the method only reports a data
     * error and returns.
     */
    private void showJobUpdateResult() {
        if (jobUpdateResponse == null) {
            T.ss("请求数据错误");
            return;
        }
        final boolean isNeedAudit807 = UserGrayFeatureManager.getInstance().isRefinedFeature();
        if (jobUpdateResponse.jobExamineResult != null) {
            // Null items are dropped before the examine result is handed to the audit page.
            jobUpdateResponse.jobExamineResult.items = LList.removeAllNullElements(jobUpdateResponse.jobExamineResult.items);
        }
        jobUpdateResponse.isCreate = !isCreateFlow;
        // Audit statuses 6 and 7 go to an audit page, and the refined-feature switch picks which
        // one; from is 2 for a create flow and 1 for an edit. Every other status builds a
        // JobOpSuccessEntity and opens the result activity, whose third argument is true only for
        // edits.
        if (jobUpdateResponse.jobAuditStatus == 6 || jobUpdateResponse.jobAuditStatus == 7) {
            if (isNeedAudit807) {
                int from = isCreateFlow ? 2 : 1;
                com.mitera.bradelia.module_boss_export.BossViewNavigator.openPositionAudit807(activity, job.id, from, jobUpdateResponse.jobExamineResult);
            } else {
                int from = isCreateFlow ? 2 : 1;
                com.mitera.bradelia.module_boss_export.BossViewNavigator.openPositionAuditFrom(activity, job.id, from);
            }
        } else {
            JobOpSuccessEntity entity = JobOpSuccessEntity.jobUpdateSuccessDataTransfer(jobUpdateResponse);
            entity.isCreate = !isCreateFlow;
            entity.from = !isCreateFlow ? 1 : 2;
            // The proxy flag comes from the job, not from the response.
            entity.isProxyJob = job.extNeedProxyCompany;
            if (isCreateFlow) {
                HandlePositionResultActivity.start(activity, entity, false, true);
            } else {
                HandlePositionResultActivity.start(activity, entity, true, true);
            }
        }
    }

    /**
     * Only request codes 1100 (block page during open) and 1300 (block page during update) are
     * handled. Code 1200 from delayRecruit, and any result with null data, return without action.
     */
    public void handleActivityResult(final int requestCode, Intent data) {

        if (data == null) {
            return;
        }
        if (requestCode == 1100) {
            Serializable object = data.getSerializableExtra(AppConstants.DATA_ENTITY);
            // A PayResult means payment went through: its title, text and audit status replace
            // those in the saved status response, and showOpenJobResult rebuilds the open result
            // from it. Any other extra, or none, shows the unpaid notice instead.
            if (object instanceof PayResult) {
                PayResult payResult = (PayResult) object;
                if (jobStatusResponse != null) {
                    jobStatusResponse.remindTitle = payResult.title;
                    jobStatusResponse.remindText = payResult.desc;
                    jobStatusResponse.jobAuditStatus = payResult.auditStatus;
                }
                showOpenJobResult();
            } else {
                showJobUnpaidDialog();
            }
        } else if (requestCode == 1300) {
            Serializable object = data.getSerializableExtra(AppConstants.DATA_ENTITY);
            // For 1300 the saved update response is patched the same way, and the whole
            // post-update path in onJobUpdated runs again.
            if (object instanceof PayResult) {
                PayResult payResult = (PayResult) object;
                if (jobUpdateResponse != null) {
                    jobUpdateResponse.remindTitle = payResult.title;
                    jobUpdateResponse.remindText = payResult.desc;
                    jobUpdateResponse.jobAuditStatus = payResult.auditStatus;
                }
                onJobUpdated();
            } else {
                // Without a PayResult, the unpaid job list opens only when the returned boolean
                // extra is true. With no job set, it receives id 0 and an empty security id.
                boolean isOpenPayUnpaidPage = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                if (isOpenPayUnpaidPage) {
                    long jobId = 0;
                    String securityId = "";
                    if (job != null) {
                        jobId = job.id;
                        securityId = job.securityId;
                    }
                    com.mitera.bradelia.module_boss_export.BossViewNavigator.openUnpaidPositionList(activity, securityId, jobId);
                }
            }
        }
    }

    /**
     * Copies extraParams first, so every key written afterwards from the job overrides a caller
     * value of the same name.
     */
    private Map<String, String> buildRequestParams() {

        Map<String, String> map = new HashMap<>();

        if (extraParams != null && !extraParams.isEmpty()) {
            for (String key : extraParams.keySet()) {
                map.put(key, extraParams.get(key));
            }
        }

        // jobId is sent only for a positive id; a job with id 0 or below goes without it.
        if (job.id > 0) {
            map.put("jobId", "" + job.id);
        }
        map.put("brandId", "" + brandId);
        map.put("position", "" + job.positionClassIndex);
        map.put("positionName", job.positionName);
        map.put("skillRequire", job.skillRequire);

        map.put("lowSalary", "" + job.lowSalary);
        map.put("highSalary", "" + job.highSalary);
        map.put("postDescription", job.responsibility);
        map.put("experience", "" + job.experienceIndex);
        map.put("degree", "" + job.degreeIndex);
        map.put("customPositionId", "" + customPositionId);

        map.put("address", job.workAddress);
        map.put("latitude", "" + job.latitude);
        map.put("longitude", "" + job.longitude);
        map.put("province", job.province);
        map.put("area", job.area);
        map.put("city", job.city);
        map.put("poiTitle", job.poiTitle);
        map.put("jobRoomInfo", job.houseNumber);
        map.put("jobLocationInfo", job.officeStreet);
        map.put("jobStatus", "" + job.status);

        // Overwritten by jobAreaInfo.businessName further down when area info is set.
        map.put("businessName", "" + job.businessDistrict);

        map.put("jobType", "" + job.jobType);
        map.put("salaryMonth", "" + job.salaryMonthCount);

        map.put("jobAuditStatus", "" + job.positionAuthenticationStatus);

        map.put("addressVague", String.valueOf(job.addressVague));

        if (jobAreaInfo != null) {
            map.put("cityCode", jobAreaInfo.cityCode);
            map.put("cityName", "" + jobAreaInfo.cityName);
            map.put("district", "" + jobAreaInfo.district);
            map.put("adCode", String.valueOf(jobAreaInfo.adCode));
            map.put("businessName", String.valueOf(jobAreaInfo.businessName));
            map.put("jobAreaShowType", String.valueOf(jobAreaInfo.jobAreaShowType));
        }

        if (job.extNotAcceptRecommend > 0) {
            map.put("notAcceptRecommend", String.valueOf(job.extNotAcceptRecommend));
        }

        if (job.checkShowPayForPerformance()) {
            map.put("performance", job.payForPerformance);
        }

        // poiType is always present, as an empty string when the job has none.
        map.put("poiType", TextUtils.isEmpty(job.poiType) ? "" : job.poiType);

        // Counts of zero or less leave daysPerWeek and leastMonth out instead of sending 0.
        if (job.daysPerWeek > 0) {
            map.put("daysPerWeek", String.valueOf(job.daysPerWeek));
        }
        if (job.leastMonth > 0) {
            map.put("leastMonth", String.valueOf(job.leastMonth));
        }

        if (actionEntry == 1) {
            map.put("actionEntry", "1");
        } else if (actionEntry == 0) {
            map.put("actionEntry", "0");
        }
        if (createFlag) {
            map.put("createType", "1");
        }

        if (job.jobPhoneSwitchCard != null) {
            // The phone-exchange switch is encoded as 1 for open and 2 for closed, and omitted
            // when the job has no switch card.
            map.put("openPhoneExchange", job.jobPhoneSwitchCard.isOpen() ? "1" : "2");
        }

        // For proxy jobs, company and brand are sent only when the company id and brand id are
        // both positive, and that brand id replaces the presenter's brandId. An anonymous value of
        // 0 is sent; only negative values are left out.
        if (job.extNeedProxyCompany) {
            if (job.comId > 0 && job.brand != null && job.brand.brandId > 0) {
                map.put("comId", "" + job.comId);
                map.put("brandId", "" + job.brand.brandId);
                if (job.anonymous >= 0) {
                    map.put("anonymous", String.valueOf(job.anonymous));
                }
                if (!LText.empty(job.department)) {
                    map.put("department", job.department);
                }
                if (!LText.empty(job.reportObject)) {
                    map.put("reportObject", job.reportObject);
                }
            }
        }
        if (JobBean.isGraduateJob(job.jobType)) {
            map.put("graduateYear", "" + job.graduateYear);
            map.put("recruitEndTime", "" + job.recruitEndTime);
        }
        // A blue-collar job that is also part-time has the same two recruit counts written again
        // in the part-time block, with the same values.
        if (job.blueCollar && job.lowRecruitNum > 0 && job.highRecruitNum > 0) {
            map.put("lowRecruitNum", String.valueOf(job.lowRecruitNum));
            map.put("highRecruitNum", String.valueOf(job.highRecruitNum));
        }

        if (job.extShowRequireIndustry && !LText.empty(job.requireIndustries)) {
            map.put("requireIndustries", job.requireIndustries);
        }

        if (job.extShowTrainingPlan && !LText.empty(job.trainingPlan)) {
            map.put("trainingPlan", job.trainingPlan);
        }

        if (job.extShowJobGrade && job.jobGrade > 0) {
            map.put("jobGrade", String.valueOf(job.jobGrade));
        }
        // Part-time jobs always send salaryType and acType; their other fields follow the same
        // non-empty or positive checks as above.
        if (JobBean.isPartTimeJob(job.jobType)) {
            if (job.lowRecruitNum > 0 && job.highRecruitNum > 0) {
                map.put("lowRecruitNum", String.valueOf(job.lowRecruitNum));
                map.put("highRecruitNum", String.valueOf(job.highRecruitNum));
            }
            map.put("salaryType", String.valueOf(job.salaryType));
            map.put("acType", String.valueOf(job.acType));

            if (!LText.empty(job.deadline)) {
                map.put("deadline", job.deadline);
            }
            if (!LText.empty(job.workday)) {
                map.put("workday", job.workday);
            }
            if (!LText.empty(job.period)) {
                map.put("period", job.period);
            }
            if (job.periodType > 0) {
                map.put("periodType", String.valueOf(job.periodType));
            }
        }

        return map;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Closes a job from the moment entry. Unlike changeJobStatus, it does not reorder the hot and
     * other id lists, and its success path only notifies the listener and shows a message.
     */
    public void updateJobStatusFromMoment(long jobId, int jobStatus, final JobStatusListener jobStatusListener) {

        // A non-positive id stops before any request is built.
        if (jobId <= 0) {
            T.ss("数据异常");
            return;
        }

        final long jid = jobId;

        final Map<String, String> map = new HashMap<>();
        map.put("jobId", String.valueOf(jid));
        map.put("jobStatus", String.valueOf(jobStatus));
        map.put("fromMoment", "1");

        JobStatusUpdateRequest request = new JobStatusUpdateRequest(new ApiRequestCallback<JobStatusUpdateResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<JobStatusUpdateResponse> requestExtras) {
                JobStatusUpdateResponse response = requestExtras.value;
                if (response != null) {
                    ShareTextBean jobShare = null;
                    ShareTextBean userShare = null;
                    // Share parsing is wrapped so a bad payload leaves the affected bean null and
                    // the cache update below still runs.
                    if (response.result != null) {
                        try {
                            ServerShareTextBean shareUser = GsonUtils.getGson().fromJson(response.result.userDetailShareText, ServerShareTextBean.class);
                            if (shareUser != null) {
                                userShare = new ShareTextBean();
                                userShare.parse(shareUser);
                            }

                            ServerShareTextBean shareJob = GsonUtils.getGson().fromJson(response.result.jobDetailShareText, ServerShareTextBean.class);
                            if (shareJob != null) {
                                jobShare = new ShareTextBean();
                                jobShare.parse(shareJob);
                            }
                        } catch (Exception e) {
                            L.d("数据解析错误");
                        }

                        requestExtras.put("jobShare", jobShare);
                        requestExtras.put("needShareWeiJD", response.result.needShareWeiJD);
                    }

                    UserBean loginUser = UserManager.getLoginUser();
                    JobBean job = null;
                    if (loginUser != null && loginUser.bossInfo != null) {

                        BossInfoBean bossInfoBean = loginUser.bossInfo;

                        List<JobBean> jobList = bossInfoBean.jobList;
                        if (!LList.isEmpty(jobList)) {
                            int size = jobList.size();
                            for (int i = 0; i < size; i++) {
                                JobBean itemJob = jobList.get(i);
                                // The matching cached job gets status 1 in place. Its share text
                                // is replaced only when new text was parsed, unlike the edit flow,
                                // which always assigns it.
                                if (itemJob != null && itemJob.id > 0 && itemJob.id == jid) {
                                    //状态更新
                                    itemJob.status = 1;
                                    if (jobShare != null) {
                                        itemJob.shareText = jobShare;
                                    }
                                    jobList.set(i, itemJob);
                                    job = itemJob;
                                    break;
                                }
                            }
                        }
                        // Stored even when no job matched, as null.
                        requestExtras.put("job", job);

                        if (userShare != null) {
                            bossInfoBean.shareText = userShare;
                        }
                        UserManager.saveLoginUser(loginUser);
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<JobStatusUpdateResponse> requestExtras) {
                // The listener receives the raw response, and the closing message is issued
                // whether or not a listener was given.
                JobStatusUpdateResponse response = requestExtras.value;
                if (response != null) {
                    if (jobStatusListener != null) {
                        jobStatusListener.onJobStatusUpdated(requestExtras.value);
                    }
                    T.ss("职位已关闭");
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = map;
        HttpLauncher.execute(request);
    }

    /**
     * Always uses source type 2 with an empty lid and no listener, so success ends in
     * showOpenJobResult rather than the listener path.
     */
    public void updateJobStatus(long jobId, int jobStatus) {
        changeJobStatus(jobId, jobStatus, 2, "", null);
    }

    /**
     * The hot and other id lists are read from the login user now, at call time, and made final
     * for the callback, which reorders them once a response arrives.
     */
    public void changeJobStatus(long jobId, int status, int sourceType, String lid,
                                JobStatusListener jobStatusListener) {

        if (jobId <= 0) {
            T.ss("数据异常");
            return;
        }

        final long jid = jobId;
        String hot = "";
        String other = "";
        UserBean loginUser = UserManager.getLoginUser();
        if (loginUser != null) {
            hot = loginUser.hotJobIds;
            other = loginUser.otherJobIds;
        }
        final String hotJobIds = hot;
        final String otherJobIds = other;

        final Map<String, String> map = new HashMap<>();
        map.put("jobId", String.valueOf(jid));
        map.put("jobStatus", String.valueOf(status));
        map.put("sourceType", String.valueOf(sourceType));
        map.put("lid", lid);
        // Only source type 2 marks the request as coming from a moment.
        if (sourceType == 2) {
            map.put("fromMoment", "1");
        }

        JobStatusUpdateRequest request = new JobStatusUpdateRequest(new ApiRequestCallback<JobStatusUpdateResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<JobStatusUpdateResponse> requestExtras) {
                JobStatusUpdateResponse response = requestExtras.value;
                if (response != null) {
                    // Runs for every non-null response, blocked or not, moving this job to the
                    // head of the hot list.
                    updateJobSort(jid, hotJobIds, otherJobIds);
                    ShareTextBean jobShare = null;
                    ShareTextBean userShare = null;
                    if (response.result != null) {
                        try {
                            ServerShareTextBean shareUser = GsonUtils.getGson().fromJson(response.result.userDetailShareText, ServerShareTextBean.class);
                            if (shareUser != null) {
                                userShare = new ShareTextBean();
                                userShare.parse(shareUser);
                            }

                            ServerShareTextBean shareJob = GsonUtils.getGson().fromJson(response.result.jobDetailShareText, ServerShareTextBean.class);
                            if (shareJob != null) {
                                jobShare = new ShareTextBean();
                                jobShare.parse(shareJob);
                            }
                        } catch (Exception e) {
                            L.d("数据解析错误");
                        }

                        requestExtras.put("jobShare", jobShare);
                        requestExtras.put("userShare", userShare);

                        requestExtras.put("needShareWeiJD", response.result.needShareWeiJD);
                        requestExtras.put("weiJDMainTitle", response.result.weiJDMainTitle);
                        requestExtras.put("weiJDSubTitle", response.result.weiJDSubTitle);
                    }

                    // The cached job moves to the front with status 0 only when the server sent no
                    // dialog; a dialog leaves the cached jobs as they were, apart from the sort
                    // lists. Example: cached ids [4, 8, 15] with jid 15 become [15, 4, 8].
                    if (response.dialog == null) {
                        UserBean loginUser = UserManager.getLoginUser();
                        JobBean job = null;
                        if (loginUser != null && loginUser.bossInfo != null) {

                            BossInfoBean bossInfoBean = loginUser.bossInfo;

                            List<JobBean> jobList = bossInfoBean.jobList;
                            if (!LList.isEmpty(jobList)) {
                                int size = jobList.size();
                                for (int i = 0; i < size; i++) {
                                    JobBean itemJob = jobList.get(i);
                                    if (itemJob != null && itemJob.id > 0 && itemJob.id == jid) {
                                        //状态更新
                                        job = jobList.remove(i);
                                        job.status = 0;
                                        if (jobShare != null) {
                                            job.shareText = jobShare;
                                        }
                                        jobList.add(0, job);
                                        break;
                                    }
                                }
                            }

                            requestExtras.put("job", job);

                            if (userShare != null) {
                                bossInfoBean.shareText = userShare;
                            }
                            UserManager.saveLoginUser(loginUser);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<JobStatusUpdateResponse> requestExtras) {
                JobStatusUpdateResponse response = requestExtras.value;
                if (response != null) {

                    // Saved before the proxy checks so a later 1100 payment result can patch it,
                    // even when a block page follows.
                    jobStatusResponse = response;
                    // Code 3 is handed to the view only when the presenter's own job field is set
                    // and the progress view is a JobManageView. Otherwise code 3 matches none of
                    // the branches below, and the flow continues to the block checks.
                    if (response.proxyRecruitCheckData != null && response.proxyRecruitCheckData.proxyRecruitCheckCode == 3
                            && job != null && progressView instanceof JobManageView) {
                        ((JobManageView) progressView).onProxyRecruitAuditing(job, response.proxyRecruitCheckData.auditingMsg);
                        return;
                    } else if (response.proxyRecruitCheckData != null && response.proxyRecruitCheckData.proxyRecruitCheckCode == 1) {
                        if (!TextUtils.isEmpty(response.proxyRecruitCheckData.uploadUrl)) {
                            new ProtocolHandler(activity, response.proxyRecruitCheckData.uploadUrl).handle();
                        }
                        return;
                    } else if (response.proxyRecruitCheckData != null && response.proxyRecruitCheckData.proxyRecruitCheckCode == 2) {
                        if (!TextUtils.isEmpty(response.proxyRecruitCheckData.auditingMsg)) {
                            ToastUtils.showText(response.proxyRecruitCheckData.auditingMsg);
                        }
                        return;
                    } else if (response.proxyRecruitCheckData != null && response.proxyRecruitCheckData.proxyRecruitCheckCode == 4) {
                        if (!TextUtils.isEmpty(response.proxyRecruitCheckData.auditingMsg)) {
                            new DialogUtils.DialogBuilder(activity).setSingleButton().setTitle("温馨提示")
                                    .setDesc(response.proxyRecruitCheckData.auditingMsg)
                                    .setPositiveAction(R.string.string_see)
                                    .build()
                                    .show();
                        }
                        return;
                    }

                    ServerBlockPage page = response.page;
                    // A block page is opened for result with code 1100 without finishing this
                    // page, and handleActivityResult resumes from that code.
                    if (handleBlockPage(page, jid, false, 1100)) {
                        return;
                    }
                    ServerBlockDialog dialog = response.dialog;
                    if (showBlockDialog(dialog, false)) {
                        return;
                    }
                    // Source type 2 shows the open result page; any other source only reports to
                    // the listener.
                    if (sourceType == 2) {
                        showOpenJobResult();
                    } else {
                        if (jobStatusListener != null) {
                            jobStatusListener.onJobStatusUpdated(requestExtras.value);
                        }
                        T.ss("职位已开放");
                    }
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = map;
        HttpLauncher.execute(request);
    }

    /**
     * The job id passed to the audit pages and the job given to the success entity both come from
     * the presenter's job field, set through setJob.
     */
    private void showOpenJobResult() {
        if (jobStatusResponse == null) {
            T.ss("请求数据错误");
            return;
        }
        // Audit status 6 opens an audit page with from value 3, the refined-feature switch
        // choosing which one. Any other status shows the success page and broadcasts
        // RECEIVER_OPEN_JOB.
        if (jobStatusResponse.jobAuditStatus == 6) {
            final boolean isNeedAudit807 = UserGrayFeatureManager.getInstance().isRefinedFeature();
            if (isNeedAudit807) {
                com.mitera.bradelia.module_boss_export.BossViewNavigator.openPositionAudit807(activity, job.id, 3, null);
            } else {
                com.mitera.bradelia.module_boss_export.BossViewNavigator.openPositionAuditFrom(activity, job.id, 3);
            }
        } else {
            // An empty remind title is filled with a default text before the entity is built from
            // the response.
            if (TextUtils.isEmpty(jobStatusResponse.remindTitle)) {
                jobStatusResponse.remindTitle = "发布成功";
            }
            JobOpSuccessEntity jobOpSuccessEntity = JobOpSuccessEntity.jobOpenSuccessDataTransfer(job, jobStatusResponse);
            HandlePositionResultActivity.start(activity, jobOpSuccessEntity, false, false);
            final Intent intent = new Intent(AppConstants.RECEIVER_OPEN_JOB);
            BroadcastUtils.sendBroadcast(activity, intent);
        }
    }

    /**
     * Moves jobId to the head of the hot list, removes it from the other list, and caps the hot
     * list at 10 by moving the overflow to the head of the other list. Example: with hot ids 1..10
     * and other id 20, jobId 5 gives hot 5,1,2,3,4,6,7,8,9,10 and leaves other as 20. jobId 30
     * gives hot 30,1..9 and other 10,20.
     */
    private void updateJobSort(long jobId, String hotJobIds, String otherJobIds) {
        UserBean loginUser = UserManager.getLoginUser();
        if (loginUser != null) {
            String curJobId = String.valueOf(jobId);
            List<String> hotList = StringUtils2.splitToList(hotJobIds);
            if (hotList.contains(curJobId)) {
                hotList.remove(curJobId);
            }
            hotList.add(0, curJobId);

            List<String> otherList = StringUtils2.splitToList(otherJobIds);
            if (otherList.contains(curJobId)) {
                otherList.remove(curJobId);
            }

            List<String> toOtherList = null;
            if (hotList.size() > 10) {
                toOtherList = hotList.subList(10, hotList.size());
                hotList = hotList.subList(0, 10);
                if (!LList.isEmpty(toOtherList)) {
                    otherList.addAll(0, toOtherList);
                }
            }

            String hots = StringUtils2.listToString(hotList);
            String others = StringUtils2.listToString(otherList);

            // The new strings are written to the cached user and saved whether or not the sort
            // request succeeds. A successful sort only triggers a chat user info refresh, run
            // inline in its callback.
            loginUser.hotJobIds = hots;
            loginUser.otherJobIds = others;

            JobSortManager jobSortManager = new JobSortManager();
            jobSortManager.sortJobList(hots, others, new ApiRequestCallback<BossJobListSortResponse>() {
                @Override
                public void onSuccess(RequestExtras<BossJobListSortResponse> requestExtras) {
                    RefreshChatUserInfoTask task = new RefreshChatUserInfoTask(UserManager.getUid(), UserManager.getUserRole().get());
                    task.run();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailed(HttpError error) {

                }
            });

            UserManager.saveLoginUser(loginUser);
        }
    }

    /**
     * Status 2 is the only value treated as opening a job.
     */
    private boolean isOpenAction(int action) {
        return action == 2;
    }


    /**
     * 顺延职位详情
     */
    public void delayRecruit(long jid, String paramsJson) {

        // Extends recruitment for a job; paramsJson is URL-encoded JSON whose top-level entries
        // become extra request fields.
        if (jid <= 0) {
            T.ss("数据异常");
            return;
        }

        JSONObject paramsJsonObject = null;
        // An empty or undecodable paramsJson sends only the job id.
        if (!TextUtils.isEmpty(paramsJson)) {
            paramsJsonObject = decodeJsonParams(paramsJson);
        }

        final long jobId = jid;
        JobDelayRecruitRequest request = new JobDelayRecruitRequest(new ApiRequestCallback<JobDelayRecruitResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<JobDelayRecruitResponse> requestExtras) {
                JobDelayRecruitResponse response = requestExtras.value;
                if (response != null) {
                    // A block page uses request code 1200 and keeps this page open. A block dialog
                    // that is shown also ends the flow without the success message.
                    if (handleBlockPage(response.page, jobId, false, 1200)) {
                        return;
                    }
                    if (showBlockDialog(response.dialog, false)) {
                        return;
                    }
                    T.ss("职位延长招聘成功");
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jid = jobId;
        if (paramsJsonObject != null) {
            Iterator<String> iterator = paramsJsonObject.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Each value goes through toString, so numbers become decimal text, nested objects
                // or arrays become their JSON text, and a JSON null becomes the text null.
                value = paramsJsonObject.opt(key).toString();
                request.extra_map.put(key, value);
            }
        }

        HttpLauncher.execute(request);
    }

    /**
     * Decodes percent-escapes as UTF-8, then parses the result. A malformed escape, an unsupported
     * charset or invalid JSON is logged and gives null. Example: %7B%22a%22%3A1%7D decodes to
     * {"a":1}, an object with one entry.
     */
    private JSONObject decodeJsonParams(String paramsJson) {

        if (!TextUtils.isEmpty(paramsJson)) {
            String decodeJsonString = null;
            try {
                decodeJsonString = URLDecoder.decode(paramsJson, "UTF-8");
                return new JSONObject(decodeJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Deletes on the server, removes the job from the cached login user, and then finishes the
     * activity with RESULT_OK on success.
     */
    public void deleteJob(long jid) {

        if (jid <= 0) {
            T.ss("数据异常");
            return;
        }

        final long jobId = jid;
        JobDeleteRequest request = new JobDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("数据加载中");
            }

            @Override
            public void handleInChildThread(RequestExtras<SuccessResponse> requestExtras) {
                // Runs for any successful response. Only the first job with the id is removed, and
                // the user is saved even when nothing matched.
                UserBean loginUser = UserManager.getLoginUser();
                if (loginUser != null && loginUser.bossInfo != null) {
                    List<JobBean> jobs = loginUser.bossInfo.jobList;
                    if (!LList.isNull(jobs)) {
                        Iterator<JobBean> ite = jobs.iterator();
                        while (ite.hasNext()) {
                            JobBean itemJob = ite.next();
                            if (itemJob != null && itemJob.id > 0 && itemJob.id == jobId) {
                                ite.remove();
                                break;
                            }
                        }
                    }
                    UserManager.saveLoginUser(loginUser);
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                T.ss("职位删除成功");
                // Reuses the activity's own launch intent as the result data and sets DATA_BOOLEAN
                // to true on it for the caller.
                Intent data = activity.getIntent();
                data.putExtra(AppConstants.DATA_BOOLEAN, true);
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity((Context) activity);
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        // As in the update parameters, actionEntry is forwarded only for 0 or 1; other values
        // leave the request's own default.
        if (actionEntry == 1) {
            request.actionEntry = 1;
        } else if (actionEntry == 0) {
            request.actionEntry = 0;
        }

        HttpLauncher.execute(request);
    }

    /**
     * Shared by update (1300), open (1100) and delay (1200). Returning true tells the caller the
     * block page took over and no success handling should follow.
     */
    private boolean handleBlockPage(ServerBlockPage page, long jobId,
                                    boolean isFinishCurrPage, int requestCode) {
        if (page != null && page.isBlocked()) {
            PageRouter.openBlockPageForResult(activity, page, jobId, isFinishCurrPage, requestCode);
            return true;
        }
        return false;
    }

    /**
     * Returns true only if the dialog asks to appear immediately and canShow allows it. A dialog
     * that cannot show lets the caller continue as if none had been sent.
     */
    private boolean showBlockDialog(ServerBlockDialog dialog, final boolean isFinishCurrActivity) {
        if (dialog != null && dialog.isShowImmediately()) {
            // Only the listener's onComplete has a body: it finishes the activity when asked,
            // which the update path does and the open and delay paths do not.
            ButtonActionDialog dialogBuilder = new ButtonActionDialog(activity, new ActionListener() {
                @Override
                public void onProgress(int code, long download, long upload, int percent, String message) {

                }

                @Override
                public void onResult(long download, int upload, long resultSize, long progress, int mTaskId) {

                }

                @Override
                public void onComplete() {
                    if (isFinishCurrActivity) {
                        ActivityUtils.finishActivity((Context) activity);
                    }
                }
            });
            dialogBuilder.setTitle(dialog.title);
            dialogBuilder.setContent(dialog.content);
            dialogBuilder.setButtons(dialog.buttonList);
            dialogBuilder.setCancelable(false);
            if (dialogBuilder.canShow()) {
                dialogBuilder.showDialog();
                // Tracking happens only after the dialog is actually shown.
                AnalyticsTracker.track(dialog.ba);
                return true;
            }
        }
        return false;
    }

    /**
     * Shown until the user opts out. A per-user preference key, default true, is set to false when
     * the dialog reports it should be saved; after that, this method returns at once for that
     * user.
     */
    private void showJobUnpaidDialog() {
        PrefsWrapper prefs = PrefsManager.getPrefs(activity, "JOB_UNPAID_DIALOG");
        final String key = AppConstants.PACKAGE_NAME + "_job_unpaid_dialog_" + UserManager.getUid();
        if (!prefs.getBooleanOrDefault(key, true)) {
            return;
        }

        List<JobBean> jobList = UserManager.getJobList(UserManager.getLoginUser());

        // The notice appears only while the presenter's job is still among the login user's cached
        // jobs; with no job set, nothing matches.
        boolean isOpenEntrance = false;
        if (!LList.isEmpty(jobList)) {
            for (JobBean eachJob : jobList) {
                if (eachJob != null && job != null && eachJob.id == job.id) {
                    isOpenEntrance = true;
                    break;
                }
            }
        }

        if (isOpenEntrance) {
            UnpaidNoticeDialog dialog = new UnpaidNoticeDialog(activity);
            boolean isNeedSave = dialog.showDialog();
            if (isNeedSave) {
                PrefsManager.getPrefs(activity, "JOB_UNPAID_DIALOG")
                        .putBoolean(AppConstants.PACKAGE_NAME + "_job_unpaid_dialog_" + UserManager.getUid(), false);
            }
        }
    }

    public void setCreateFlag(boolean createFlag) {
        this.createFlag = createFlag;
    }

    /**
     * Prepares the suggestion dialog but does not show it: it attaches a helper whose three
     * choices each resend the update with needCheckNlp=0. An activity that is not a BaseActivity
     * gets no helper, so its open requests are never paused.
     */
    private void showNlpCheckDialog() {

        if (!(activity instanceof BaseActivity)) {
            return;
        }

        nlpCheckHelper = new JobSuggestFromNlpCheckDialogHelper((BaseActivity) activity);
        nlpCheckHelper.setListener(new JobSuggestFromNlpCheckDialogHelper.JobSuggestActionListener() {
            @Override
            public void onLeftClick() {
                requestJobUpdate(false);
            }

            @Override
            public void onPositionConfirmed(ServerJobSuggestionFromNlpCheckBean.PositionListBean positionListBean) {
                // Accepting a suggested category replaces the job's class index and name before
                // resending; the cast narrows the long code to int.
                job.positionClassIndex = (int) positionListBean.config.code;
                job.positionClassName = positionListBean.config.name;
                requestJobUpdate(false);
            }

            @Override
            public void onJobNameConfirmed(ServerJobSuggestionFromNlpCheckBean.JobNameSuggestBean jobNameSuggestBean) {
                // Accepting a suggested title also renames the job before resending.
                job.positionName = jobNameSuggestBean.suggestName;
                job.positionClassIndex = (int) jobNameSuggestBean.config.code;
                job.positionClassName = jobNameSuggestBean.config.name;
                requestJobUpdate(false);
            }
        });
    }

    /**
     * Called from the update's onSuccess once job.id is set and before the block page and dialog
     * checks, so it fires even when a block follows. It is not called on the needLogin, NLP or
     * proxy exits.
     */
    public interface OnJobUpdateCompleteListener {
        void onComplete();
    }
}
