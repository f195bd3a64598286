/*
 * Backs the job-publishing page by holding one mutable JobBean and filling it from several sources
 * before it is sent to the server. loadFromIntent sets a default city, builds the
 * JobUpdatePresenter and starts two requests at once: the preset page info and a DH recommended
 * position. applyDhPosition merges the DH data only after both responses have arrived.
 * onActivityResult applies each child screen's result according to its request code. Prediction
 * and manual picks share autoFillEnabled and job.extBanAutoFillPositionCode. saveToServer does
 * nothing until loadFromIntent has created the presenter.
 */
package com.mitera.bosszhpin.module_boss.component.position.first;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyAddressSuggestBean;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.ExpectPositionOtherActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionSKillFragment;
import com.mitera.bradelia.module.position.BossJobClassSelectActivity;
import com.mitera.bradelia.module.position.edit.common.ApprovedJobsHolder;
import com.mitera.bradelia.module.position.edit.common.JobTypeFlags;
import com.mitera.bradelia.module.position.edit.common.PositionEditHelper;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.position.industry.ThreeLevelPositionPickForBossActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bosszhpin.module_boss.component.position.common.base.PositionBaseViewModel;
import com.mitera.bosszhpin.module_boss.component.position.common.phoneswitch.PhoneSwitchHelper;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.GetDHPositionRequest;
import net.bradelia.api.GetDHPositionResponse;
import net.bradelia.api.GetJobClassSuggestRequest;
import net.bradelia.api.GetJobClassSuggestResponse;
import net.bradelia.api.GetRecommendBrandRequest;
import net.bradelia.api.GetRecommendBrandResponse;
import net.bradelia.api.JobPositionChangeRequest;
import net.bradelia.api.JobPositionChangeResponse;
import net.bradelia.api.JobUpdatePreInfoRequest;
import net.bradelia.api.JobUpdatePreInfoResponse;
import net.bradelia.api.PositionPredictRequest;
import net.bradelia.api.PositionPredictResponse;
import net.bradelia.api.bean.AgentCompanyBean;
import net.bradelia.api.bean.JobTypeInfoBean;
import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobClassSuggestBean;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;

import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

/**
 * 职位发布页 ViewModel。
 * <p>
 * 持有正在编辑的职位（{@link #job}），负责：
 * <ul>
 *   <li>请求页面预加载信息，并通过 {@link JobUpdatePresenter} 保存职位；</li>
 *   <li>处理子页面（职位选择、技能、地址、职位描述等）的回传数据；</li>
 *   <li>职位类目联想、职位预测等辅助请求。</li>
 * </ul>
 */
public class FirstPositionViewModel extends PositionBaseViewModel {

    /**
     * Key of the Serializable JobExtraParamBean extra in the launching Intent, read by
     * initRequestHelper.
     */
    private static final String PARAMS_BEAN_KEY = AppConstants.PACKAGE_NAME + ".PARAMS_BEAN";

    /**
     * Third-level position from the latest request code 1 result; applyPickedPosition overwrites
     * it each time, and it may be null.
     */
    public  LevelBean                       selectedThirdLevel;
    /**
     * 保存到服务端时使用的商圈详情。
     */
    public  GetBusinessAreaResponse.JobAreaListBean businessArea;
    /**
     * 按当前职位类型筛选后的等级列表。
     */
    private List<LevelBean>                 levelList;

    /**
     * 只允许由 false 改为 true 的标记，由预加载结果和地址回传设置。
     */
    public              boolean                 proxyPending;
    /**
     * 发布按钮文案。
     */
    public              String                  publishButtonText;
    /**
     * 预加载接口返回的职位类型列表，作为业务类型选择的源数据。
     */
    private             List<JobTypeInfoBean>   jobTypes;
    /**
     * DH 接口返回的职位信息。
     */
    private             GetDHPositionResponse   dhPositionResponse;
    /**
     * 预加载接口返回的匿名选项列表。
     */
    public              List<LevelBean>         anonymousLevels;
    /**
     * 职位类目联想接口返回的建议列表。
     */
    public              List<ServerJobClassSuggestBean> jobClassSuggestions;
    /** 页面预加载信息。*/
    public JobUpdatePreInfoResponse              preInfoResponse;
    /** 本页面正在编辑的职位对象。*/
    private final       JobBean                 job                 = new JobBean();
    /**
     * Passed with job to positionUtils.switchJobTypeState, but only when setJobType actually
     * changes the job type.
     */
    private final       ApprovedJobsHolder      jobEditor           = new ApprovedJobsHolder();
    /** 上报职位 ID，用于提交时关联。*/
    private             long                    reportedPositionId;
    /**
     * 职位预测开关：为 false 时不再发起职位预测，由职位选择页回传。
     * <p>
     * 默认 true。
     */
    private             boolean                 autoFillEnabled     = true;
    /** 职位或地址变化时刷新的助手。*/
    private PhoneSwitchHelper skillPicker;
    /** 负责发布职位到服务端的 Helper。*/
    private JobUpdatePresenter requestHelper;
    /** 职位预测请求。*/
    private PositionPredictRequest predictRequest;
    /**
     * Used only for switchJobTypeState; the other PositionEditHelper calls in this class are
     * static.
     */
    private PositionEditHelper positionUtils = new PositionEditHelper();
    /**
     * Built by ViewModelProviders through obtain rather than constructed directly, so the instance
     * survives configuration changes of its activity.
     */
    public FirstPositionViewModel(Application application) {
        super(application);
    }


    /**
     * Scoped to the activity, so every caller within the same activity gets the same instance and
     * the same job being edited.
     */
    public static FirstPositionViewModel obtain(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(FirstPositionViewModel.class);
    }

    /**
     * Returns the live object, not a copy; edits made by callers are what saveToServer later
     * sends.
     */
    public JobBean getJob() {
        return job;
    }

    /**
     * === 加载流程 ===
     */
    public void loadFromIntent(FragmentActivity activity, ProgressView progressView, Intent intent) {
        // 城市未设置时默认北京
        if (this.job.locationIndex <= 0) {
            // A locationIndex of zero or below counts as no city chosen, so an existing city is
            // kept; this code is paired with the name "北京", and DH data or an address result can
            // replace both later.
            this.job.locationIndex = 101010100;
            this.job.locationName = "北京";
        }
        // 初始化与服务端交互的 Helper（包含额外参数解析、品牌 ID 填充等）。
        initRequestHelper(activity, progressView, intent);
        // 拉取页面预加载信息。
        requestJobPreInfo();
        // Runs at the same time as the preset-info request; either may answer first, which is why
        // applyDhPosition checks that both results are present.
        requestDhPosition();
    }

    /**
     * 从 Intent 中读取额外参数，zpParams 解析为键值对交给 Helper。
     */
    private void initRequestHelper(FragmentActivity activity, ProgressView progressView, Intent intent) {
        // A new presenter replaces any earlier one on each call; saveToServer returns early while
        // this is still null.
        requestHelper = new JobUpdatePresenter(activity, progressView);

        // 收集参数
        JobExtraParamBean paramBean = (JobExtraParamBean) intent.getSerializableExtra(PARAMS_BEAN_KEY);
        if (paramBean != null) {
            // Login is required only when from equals "safe"; because equals is called on the
            // literal, a null from simply gives false.
            requestHelper.setNeedLogin("safe".equals(paramBean.getFrom()));

            // zpParams 为 URL 编码的 JSON 对象
            if (!LText.empty(paramBean.zpParams)) {
                // Example: "%7B%22a%22%3A1%7D" decodes to {"a":1}, which becomes the map entry a
                // -> "1", since optString stores every value as a string.
                String            zpParams = paramBean.zpParams;
                Map<String, String> extraParams = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(zpParams, "UTF-8"));
                    Iterator<String> keys = jsonObject.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next();
                            extraParams.put(key, jsonObject.optString(key));
                        }
                    }
                } catch (Exception e) {
                    // On a decode or JSON error, pairs read before the failure stay in the map,
                    // and the possibly empty map is still handed to the presenter.
                    e.printStackTrace();
                }
                // Called whenever zpParams is non-empty, even if parsing produced no pairs.
                requestHelper.setExtraParams(extraParams);
            }
        }

        // 取当前登录用户品牌列表的第一项作为品牌 ID；无品牌时调用推荐品牌接口。
        UserBean userBean = UserManager.getLoginUser();
        // With no logged-in user or no bossInfo, no brand id is set here and no recommendation is
        // requested.
        if (userBean != null && userBean.bossInfo != null) {
            // Only the first brand of the list is used; when getElement yields no brand, the id is
            // fetched from the recommendation request instead.
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) {
                requestHelper.setBrandId(brandInfoBean.brandId);
            } else {
                requestRecommendBrand();
            }
        }
    }

    /**
     * 调用"推荐品牌"接口，取推荐列表第一项作为默认品牌 ID。
     */
    private void requestRecommendBrand() {
        // Asynchronous: the brand id is set only if a response arrives with a first brand, so a
        // save made before then carries no brand id from this path.
        HttpLauncher.execute(new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {
            @Override
            public void onStart() {
                // The loading message is shown on start and is cleared in onComplete.
                showLoadingMessage("获取品牌中");
            }

            @Override
            public void onSuccess(RequestExtras<GetRecommendBrandResponse> requestExtras) {
                GetRecommendBrandResponse value = requestExtras.value;
                if (value != null) {
                    ServerBrandInfoBean serverBrandInfoBean = LList.getElement(value.brandList, 0);
                    if (serverBrandInfoBean != null) {
                        // Converted to the local bean only to read its brandId.
                        BrandInfoBean brandInfoBean = BrandInfoBean.transfer(serverBrandInfoBean);
                        requestHelper.setBrandId(brandInfoBean.brandId);
                    }
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows a toast, and the presenter's brand id stays unset.
                ToastUtils.showText(error.getErrorReason());
            }
        }));
    }

    /**
     * Stores jobTypes, anonymousLevels and preInfoResponse, which the level list, button text, DH
     * merge and anonymous choice all depend on.
     */
    public void requestJobPreInfo() {
        JobUpdatePreInfoRequest request = new JobUpdatePreInfoRequest(
                new ApiRequestCallback<JobUpdatePreInfoResponse>() {

                    @Override
                    public void onSuccess(RequestExtras<JobUpdatePreInfoResponse> requestExtras) {
                        // A missing response or value is ignored without posting any dialog state.
                        if (requestExtras != null && requestExtras.value != null) {
                            // 填充发布所需的预置信息
                            boolean isEmptyJobs = LList.isEmpty(requestExtras.value.jobTypeList);
                            // Dialog state is posted on every successful response, with true only
                            // when the list is empty.
                            postDialogState(isEmptyJobs, "可选招聘列表为空");
                            // When the list is empty, the method returns before storing anything,
                            // so earlier preset values and jobTypes stay as they were.
                            if (isEmptyJobs) return;

                            preInfoResponse = requestExtras.value;
                            // 是否需要选择代招公司
                            boolean showCompany = requestExtras.value.needProxyCom;
                            jobTypes = requestExtras.value.jobTypeList;
                            anonymousLevels = requestExtras.value.anonymous;

                            // 设置是否显示选择公司
                            job.extNeedProxyCompany = showCompany;
                            // Pending turns true when no proxy company is needed; because
                            // setProxyPending only moves false to true, a later response needing
                            // one cannot clear it.
                            setProxyPending(!showCompany);
                            // 填充 DH 信息
                            applyDhPosition();
                            // 更新基本信息
                            setJobType(false, job.jobType);
                            // 更新职位相关的数据
                            resetPositionState();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        postDialogState(true, error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // job is a final field initialised at declaration, so this check always passes and the
        // request carries the edited job's entityId.
        if (job != null) request.jobId = job.entityId;
        request.source = 1;
        HttpLauncher.execute(request);
    }

    /**
     * Failures are ignored, which leaves dhPositionResponse null; applyDhPosition then never fills
     * anything from DH.
     */
    private void requestDhPosition() {
        HttpLauncher.execute(new GetDHPositionRequest(
                new ApiRequestCallback<GetDHPositionResponse>() {

                    @Override
                    public void onSuccess(RequestExtras<GetDHPositionResponse> requestExtras) {
                        if (requestExtras != null && requestExtras.value != null) {
                            // Stored so that a preset-info response arriving later can still
                            // trigger the merge.
                            dhPositionResponse = requestExtras.value;
                            applyDhPosition();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Whichever of the two callbacks arrives second performs the merge; if the preset response had
     * an empty job type list, the merge never happens.
     */
    private void applyDhPosition() {
        // 预加载接口和 DH 接口的回调都会调用这里，两个接口都返回后才会填充
        if (dhPositionResponse == null || LList.isEmpty(jobTypes)) return;
        // 推荐职位的数据
        if (dhPositionResponse.hasJob && dhPositionResponse.job != null) {
            GetDHPositionResponse.JobBean dhJob = dhPositionResponse.job;
            job.positionName = dhJob.positionName;
            job.positionClassIndex = dhJob.position;
            // Starts the async position-flags request as soon as the code is known; its onComplete
            // calls resetPositionState again after the remaining fields are copied.
            changePosition(job.positionClassIndex);
            job.secondCode = dhJob.positionLv2;
            job.positionClassName = dhJob.positionCatgroy;
            job.hidePositionWhenEdit = false;

            // With both code and name present, the category is locked so that later predictions
            // cannot overwrite it.
            if (job.positionClassIndex > 0 && !LText.empty(job.positionClassName)) {
                setBanAutoFill(true);
            }

            job.degreeIndex = dhJob.degree;
            job.degreeName = dhJob.degreeName;
            job.experienceIndex = dhJob.experience;
            job.experienceName = dhJob.experienceName;
            job.lowSalary = dhJob.lowSalary;
            job.highSalary = dhJob.highSalary;
            job.salaryMonthCount = dhJob.salaryMonth;
            job.payForPerformance = dhJob.performance;
            // 招聘类型
            job.jobType = dhJob.jobType;
            // Text and level list are derived here directly rather than through setJobType, so
            // switchJobTypeState is not run for this job type.
            publishButtonText = "发布" + PositionEditHelper.findJobTypeTitle(getJobTypes(), job.jobType);
            levelList = PositionEditHelper.filterExperienceLevels(getJobTypes(), job.jobType);
            job.brandId = dhJob.brandId;
            job.responsibility = dhJob.postDescription;
            // 工作地址
            job.locationIndex = dhJob.location;
            job.skillRequire = dhJob.skillRequire;
            job.blueCollar = dhJob.blueCollar;
            job.latitude = dhJob.latitude;
            job.longitude = dhJob.longitude;
            job.province = dhJob.province;
            job.city = dhJob.city;
            job.locationName = dhJob.locationName;
            job.area = dhJob.area;
            job.officeStreet = dhJob.jobLocationInfo;
            job.poiTitle = dhJob.poiTitle;
            job.workAddress = dhJob.address;
            job.houseNumber = dhJob.jobRoomInfo;
            job.businessDistrict = dhJob.businessName;

            // Refreshes page state after the bulk copy.
            resetPositionState();
        }
    }

    /**
     * Lazily gives an empty list; LList.isEmpty stays true for it, so applyDhPosition's guard
     * still holds until real types arrive.
     */
    public List<JobTypeInfoBean> getJobTypes() {
        if (jobTypes == null) {
            jobTypes = new ArrayList<>();
        }
        return jobTypes;
    }

    /**
     * Lazily non-null; setJobType and applyDhPosition replace the list with a newly filtered one.
     */
    public List<LevelBean> getLevelList() {
        if (levelList == null) {
            levelList = new ArrayList<>();
        }
        return levelList;
    }

    /**
     * 技能回传后上报埋点。
     */
    private void trackPublishEvent(String skills) {
        // p is 5 for the skill result, p11 holds the comma-joined skills and p14 the flag derived
        // from the current job type.
        AnalyticsTracker.create().setAction("boss-add-job")
                .put("p", String.valueOf(5))
                .put("p11", joinWithComma(skills))
                .put("p12", "4")
                .put("p14", String.valueOf(JobTypeFlags.getJobTypeFlag(job.jobType)))
                .send();
    }

    /**
     * 拆分技能后以逗号拼接，每一项后面都带逗号。
     */
    private String joinWithComma(String skills) {
        // Example: if splitToList returns ["Java", "SQL"], the result is "Java,SQL," with a
        // trailing comma; an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (String skill : StringUtils2.splitToList(skills)) {
            builder.append(skill);
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * 根据职位名称和职位描述请求系统预测的职位类别。
     * <p>
     * 职位预测开关关闭、或名称/描述为空时不请求；进行中的旧请求会被取消。
     */
    private void predictPosition() {
        // Turned off by a request code 1 result whose DATA_BOOLEAN2 extra is false.
        if (!autoFillEnabled) return;
        if (job == null) return;
        if (LText.empty(job.positionName) || LText.empty(job.responsibility)) return;
        // Cancels the previous in-flight prediction before its reference is replaced, so a new
        // name or description starts a fresh request.
        if (predictRequest != null) {
            predictRequest.cancelRequest();
        }
        predictRequest = new PositionPredictRequest(new ApiRequestCallback<PositionPredictResponse>() {

            @Override
            public void onSuccess(RequestExtras<PositionPredictResponse> requestExtras) {
                if (requestExtras == null) return;
                if (requestExtras.value == null) return;
                boolean needRefresh = false;
                // The hide flag is only updated while it is true; once a response sets it false,
                // later predictions no longer touch it.
                if (job.hidePositionWhenEdit) {
                    job.hidePositionWhenEdit = requestExtras.value.hide;
                    needRefresh = true;
                }
                // 手动选择了职位分类之后，自动填充职位功能就不再生效
                if (!job.extBanAutoFillPositionCode) {
                    // A predicted config sets the category; if the parent code differs from
                    // secondCode, skills are cleared. Example: secondCode 100 and parent 200 gives
                    // empty skills and secondCode 200.
                    if (requestExtras.value.predictResult != null && requestExtras.value.predictResult.config != null) {
                        LevelBean config = requestExtras.value.predictResult.config;
                        job.positionClassIndex = (int) config.code;
                        job.positionClassName = config.name;
                        trackPositionCode(2, job.positionClassIndex);
                        LevelBean parentConfig = requestExtras.value.predictResult.parentConfig;
                        if (parentConfig != null) {
                            if (job.secondCode != parentConfig.code) {
                                job.skillRequire = "";
                            }
                            job.secondCode = (int) parentConfig.code;
                        }
                        changePosition(job.positionClassIndex);
                    } else {
                        // No prediction clears the whole category, and changePosition(0) only
                        // resets flags without sending a request.
                        job.secondCode = 0;
                        job.skillRequire = "";
                        job.positionClassIndex = 0;
                        job.positionClassName = "";
                        changePosition(job.positionClassIndex);
                    }
                    needRefresh = true;
                }
                // Refreshes only when the hide flag or the category was touched.
                if (needRefresh) resetPositionState();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed prediction only shows a toast; the job is not changed.
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The request carries the current name, description and job type.
        predictRequest.jobName = job.positionName;
        predictRequest.jobDesc = job.responsibility;
        predictRequest.jobType = job.jobType;
        HttpLauncher.execute(predictRequest);
    }

    /**
     * === 工具 / 分析 ===
     */

    private void setProxyPending(boolean b) {
        // A one-way latch: once true, later calls with false or true change nothing.
        if (proxyPending) return;
        proxyPending = b;
    }

    /**
     * 置为 true 后不再用职位预测结果改写职位类别。
     */
    private void setBanAutoFill(boolean b) {
        // Also one-way: once the category is locked, it stays locked for this job.
        if (job.extBanAutoFillPositionCode) return;
        job.extBanAutoFillPositionCode = b;
    }

    /**
     * 上报埋点统一方法。
     *
     * @param type 埋点类型
     */
    public void trackAddJobEvent(int type) {
        // type is sent as p; the callers in this class pass 9, 12, 15 and 16 for different child
        // results.
        AnalyticsTracker.create().setAction("boss-add-job")
                .put("p", String.valueOf(type))
                .put("p14", String.valueOf(JobTypeFlags.getJobTypeFlag(job.jobType)))
                .send();
    }

    /**
     * 职位编码上报：trackingType 为 1 时上报到 p，否则上报到 p2。
     */
    private void trackPositionCode(int trackingType, long value) {
        // The same action name is used for both; only the parameter key differs.
        if (trackingType == 1) {
            AnalyticsTracker.create().setAction("userinfo-job-common-positioncode")
                    .put("p", String.valueOf(value)).send();
        } else {
            AnalyticsTracker.create().setAction("userinfo-job-common-positioncode")
                    .put("p2", String.valueOf(value)).send();
        }
    }

    /**
     * Lazily created and bound to this view model; refreshed after position or address results.
     */
    public PhoneSwitchHelper getSkillPicker() {
        if (skillPicker == null) {
            skillPicker = new PhoneSwitchHelper(this);
        }
        return skillPicker;
    }

    /**
     * === 回传处理 ===
     * 统一处理各子页面回传的 Intent 数据。
     */

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled results or missing data return before anything else, including
        // resetPositionState.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        if (requestCode == 1) {

            // 职位选择页回传
            long reportId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            String reportName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
            LevelBean firstLevel = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean secondLevel = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean thirdLevel = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            String jobName = data.getStringExtra(AppConstants.DATA_STRING);
            boolean isBlueCollar = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            // 回传结果决定之后是否继续职位预测
            autoFillEnabled = data.getBooleanExtra(AppConstants.DATA_BOOLEAN2, true);

            // The third level is applied directly only when prediction has just been switched off
            // and the category is not locked; otherwise only changePosition inside
            // applyPickedPosition uses it.
            if (!job.extBanAutoFillPositionCode && !autoFillEnabled) {
                if (thirdLevel != null) {
                    job.blueCollar = isBlueCollar;
                    job.positionClassName = thirdLevel.name;
                    job.positionClassIndex = (int) thirdLevel.code;
                }
            }

            // 获取 jobClassSuggestions 列表
            requestJobClassSuggest(jobName);
            // 应用用户选择的记录
            applyPickedPosition(jobName, firstLevel, secondLevel, thirdLevel, reportId, reportName);
            // Returns at once if autoFillEnabled was just set false.
            predictPosition();
        } else if (requestCode == 2) {
            // 三级职位选择页回传
            long reportId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            boolean isOtherCustom = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            LevelBean firstLevel = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean secondLevel = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean thirdLevel = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            // 手动选择职位后不再由职位预测改写职位类别
            setBanAutoFill(true);
            // A missing second level writes 0.
            int secondCode = secondLevel != null ? LText.getInt(secondLevel.code) : 0;
            job.secondCode = secondCode;
            if (thirdLevel != null) {
                // Clears skills only when the code differs, so picking the same position again
                // keeps them.
                if (job.positionClassIndex != thirdLevel.code) {
                    // 更换职位时清空曾经选择的技能标签
                    job.skillRequire = "";
                }
                job.positionClassName = thirdLevel.name;
                job.positionClassIndex = LText.getInt(thirdLevel.code);
                // The blue-collar flag is derived from the third level's mark.
                job.blueCollar = PositionEditHelper.isSpecialJobType(thirdLevel.mark);
                changePosition(job.positionClassIndex);
            }
            // Kept for saveToServer, which sends it as the custom position id.
            reportedPositionId = reportId;
            // isOtherCustom true reopens the three-level picker (code 2); false goes to the skill
            // page when a category now exists.
            pickPosition(activity, isOtherCustom);
        } else if (requestCode == 3) {
            // A custom-input result keeps the previous skillRequire.
            boolean isCustomInput = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            long reportId = data.getLongExtra(AppConstants.DATA_LONG, 0);
            if (!isCustomInput) {
                job.skillRequire = data.getStringExtra(AppConstants.DATA_STRING);
            }
            LevelBean pickedSkillClass = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            // The skill page may also return a different position, which replaces the category and
            // its flags.
            if (pickedSkillClass != null) {
                job.positionClassIndex = (int) pickedSkillClass.code;
                job.positionClassName = pickedSkillClass.name;
                reportedPositionId = reportId;
                // 职位变化后请求职位的附加信息
                changePosition(job.positionClassIndex);
            }
            // Tracked for every skill result, even if the skills did not change.
            trackPublishEvent(job.skillRequire);
        } else if (requestCode == 4) {
            // The POI fields are copied only if present, while the text extras below are read
            // either way.
            ServerTranslatedPoiAddressBean addressBean = (ServerTranslatedPoiAddressBean) data
                    .getSerializableExtra("POI_TRANSLATE_ADDRESS");
            if (addressBean != null) {
                job.province = addressBean.poiProvince;
                job.city = addressBean.poiCity;
                job.locationIndex = addressBean.poiCityCode;
                job.latitude = addressBean.poiLatitude;
                job.longitude = addressBean.poiLongitude;
                job.officeStreet = addressBean.poiStreet;
                job.poiTitle = addressBean.poiTitle;
                job.areaDistrict = addressBean.poiArea;
                job.area = addressBean.poiArea;
                job.poiType = addressBean.poiType;
            }
            // Missing extras give null strings and false, overwriting earlier values.
            job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
            job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
            job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);
            // Kept on the view model as well, because saveToServer passes it as job area info.
            businessArea = (GetBusinessAreaResponse.JobAreaListBean) data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
            if (businessArea != null) {
                job.businessDistrict = businessArea.businessName;
            }
            // Any address result turns pending on for good.
            setProxyPending(true);

            // p is 3 for address; p7 is "1" when a house number exists, and p15 is empty when
            // there is no area or its index is zero or below.
            AnalyticsTracker.create().setAction("boss-add-job")
                    .put("p", String.valueOf(3))
                    .put("p7", String.valueOf(TextUtils.isEmpty(job.houseNumber) ? "0" : "1"))
                    .put("p9", addressBean == null ? "" : addressBean.poiType)
                    .put("p14", String.valueOf(JobTypeFlags.getJobTypeFlag(job.jobType)))
                    .put("p15", String.valueOf(businessArea == null || businessArea.index <= 0 ? "" : businessArea.index))
                    .send();
        } else if (requestCode == 5) {
            // A new description can change the predicted category, so prediction is retried.
            trackAddJobEvent(9);
            job.responsibility = data.getStringExtra(AppConstants.DATA_STRING);
            job.extNotAcceptRecommend = data.getIntExtra(AppConstants.DATA_INT, 0);
            predictPosition();
        } else if (requestCode == 6) {
            job.payForPerformance = data.getStringExtra(AppConstants.DATA_STRING);
            trackAddJobEvent(12);
        } else if (requestCode == 7) {
            // The proxy company and an anonymity choice come back together.
            ProxyCompanyBean newSelectProxy = (ProxyCompanyBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (newSelectProxy != null) {
                // A changed company resets anonymity to -1.
                if (job.comId != newSelectProxy.comId) {
                    // 公司发生变化就清空匿名
                    job.anonymous = -1;
                }
                job.comId = newSelectProxy.comId;
                AgentCompanyBean agentCompanyBean = new AgentCompanyBean();
                agentCompanyBean.brandId = newSelectProxy.brandId;
                agentCompanyBean.name = newSelectProxy.name4Hunter;
                job.brand = agentCompanyBean;
            }
            // Example: anonymity requested with job.anonymous -1 takes the first anonymousLevels
            // code, or stays -1 if there are no levels; an existing value of 0 or above is kept.
            boolean anonymous = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            if (anonymous) {
                if (job.anonymous < 0) {
                    LevelBean levelBean = LList.getElement(anonymousLevels, 0);
                    job.anonymous = levelBean == null ? -1 : (int) levelBean.code;
                }
            } else {
                job.anonymous = -1;
            }
            // A suggested proxy address replaces all address fields, including city and business
            // district.
            ProxyAddressSuggestBean proxyAddressSuggestBean = (ProxyAddressSuggestBean) data.getSerializableExtra(AppConstants.DATA_ENTITY1);
            if (proxyAddressSuggestBean != null) {
                job.workAddress = proxyAddressSuggestBean.address;
                job.longitude = proxyAddressSuggestBean.longitude;
                job.latitude = proxyAddressSuggestBean.latitude;
                job.province = proxyAddressSuggestBean.province;
                job.area = proxyAddressSuggestBean.area;
                job.city = proxyAddressSuggestBean.city;
                job.areaDistrict = proxyAddressSuggestBean.area;
                job.poiTitle = proxyAddressSuggestBean.poiTitle;
                job.locationName = proxyAddressSuggestBean.city;
                job.houseNumber = proxyAddressSuggestBean.jobRoomInfo;
                job.officeStreet = proxyAddressSuggestBean.jobLocationInfo;
                job.areaCode = proxyAddressSuggestBean.jobAreaCode;
                job.businessDistrict = proxyAddressSuggestBean.businessName;
            }
        } else if (requestCode == 8) {
            job.department = data.getStringExtra(AppConstants.DATA_STRING);
        } else if (requestCode == 9) {
            job.reportObject = data.getStringExtra(AppConstants.DATA_STRING);
        } else if (requestCode == 11) {
            // A missing extra writes 0.
            job.anonymous = data.getIntExtra(AppConstants.DATA_INT, 0);
        } else if (requestCode == 12) {
            job.requireIndustriesDesc = data.getStringExtra(AppConstants.DATA_STRING);
            job.requireIndustries = data.getStringExtra(AppConstants.DATA_STRING2);
            trackAddJobEvent(15);
        } else if (requestCode == 13) {
            job.trainingPlan = data.getStringExtra(AppConstants.DATA_STRING);
            trackAddJobEvent(16);
        }
        // Runs after every accepted result, including request codes handled by no branch.
        resetPositionState();
        // 职位或地址回传后刷新
        if (requestCode == 2
                || requestCode == 1
                || requestCode == 4) {
            // Only position and address results refresh the switch helper.
            getSkillPicker().refreshPhoneSwitch(job, true);
        }
    }

    // === 职位类型 / 选择 ===
    public void setJobType(boolean update, int jobType) {
        // Button text and level list are recomputed even when the type is unchanged, which
        // refreshes them after new jobTypes arrive.
        int oldJobType = job.jobType;
        job.jobType = jobType;
        publishButtonText = "发布" + PositionEditHelper.findJobTypeTitle(getJobTypes(), jobType);
        levelList = PositionEditHelper.filterExperienceLevels(getJobTypes(), jobType);
        if (oldJobType == job.jobType) return;  // 重复设置没有必要
        // Switching type state runs only for a real change. Example: calling with the current type
        // skips it.
        positionUtils.switchJobTypeState(update, job.jobType, oldJobType, job, jobEditor);
    }

    /**
     * 把用户选中的职位写回正在编辑的职位对象，三级职位不为空时请求职位附加信息。
     *
     * @param positionName    职位名称
     * @param firstPosition    一级职位
     * @param secondPosition   二级职位
     * @param thirdPosition    三级职位
     * @param reportedPositionId 上报职位 ID
     * @param reportedPositionName 不为空时代替职位名称
     */
    private void applyPickedPosition(String positionName, LevelBean firstPosition,
                                     LevelBean secondPosition,
                                     LevelBean thirdPosition, long reportedPositionId,
                                     String reportedPositionName) {
        // Overwritten on every call, so a result without a third level clears it.
        selectedThirdLevel = thirdPosition;
        job.positionName = positionName;
        if (!TextUtils.isEmpty(reportedPositionName)) {
            job.positionName = reportedPositionName;
        }
        if (thirdPosition != null) {
            // The code is passed as a long without the int cast used elsewhere.
            changePosition(thirdPosition.code);
        }
    }

    // === 联想接口 ===
    public void requestJobClassSuggest(String input) {
        // 先清空旧的联想结果
        jobClassSuggestions = null;
        // A null or empty input ends after clearing, without a request or a loading message.
        if (LText.empty(input)) return;
        GetJobClassSuggestRequest request = new GetJobClassSuggestRequest(
                new ApiRequestCallback<GetJobClassSuggestResponse>() {
                    @Override
                    public void onStart() {
                        showLoadingMessage("正在获取数据");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetJobClassSuggestResponse> requestExtras) {
                        // No null check on requestExtras here, unlike the other callbacks.
                        GetJobClassSuggestResponse value = requestExtras.value;
                        if (value != null) {
                            jobClassSuggestions = value.jobPositionSuggest;
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    // A failure leaves the suggestions null, so pickPosition opens the three-level
                    // picker.
                    @Override
                    public void onFailed(HttpError error) {

                    }
                });
        // Suggestions depend on both the typed name and the current job type.
        request.name = input;
        request.jobType = job.jobType;
        HttpLauncher.execute(request);
    }

    /**
     * === 页面交互 ===
     * 根据当前状态打开职位选择或技能页面
     */
    public void pickPosition(Activity activity, boolean onlyShowThirdLevel) {
        // True skips suggestions and the skill page entirely.
        if (onlyShowThirdLevel) {
            activity.startActivityForResult(ThreeLevelPositionPickForBossActivity.createIntent(activity, job.jobType), 2);
        } else {
            Class<PositionSKillFragment> clazz = PositionSKillFragment.class;
            // 职位预测开关关闭时固定为 false
            boolean showPhone = autoFillEnabled && job.hidePositionWhenEdit;
            // Priority: an existing category opens the skill page (code 3); otherwise no
            // suggestions opens the three-level picker and any suggestions open the class select
            // page, both with code 2.
            if (job.positionClassIndex > 0) {
                SubPageTransferActivity.startForResult(activity,
                        clazz,
                        PositionSKillFragment.buildArguments(
                                job.positionClassIndex,
                                job.skillRequire,
                                job.responsibility,
                                job.entityId,
                                4),
                        3);
            } else if (LList.isEmpty(jobClassSuggestions)) {
                // 没有联想结果时直接打开三级职位选择
                activity.startActivityForResult(ThreeLevelPositionPickForBossActivity.createIntent(activity, job.jobType), 2);
            } else {
                Intent intent = new Intent(activity, BossJobClassSelectActivity.class);
                // The suggestion list is put into the Intent as a Serializable extra for the class
                // select page.
                intent.putExtra(AppConstants.DATA_ENTITY, (Serializable) jobClassSuggestions);
                intent.putExtra(AppConstants.DATA_INT, job.jobType);
                activity.startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * === 保存 ===
     */
    public void saveToServer() {
        // Nothing is sent until loadFromIntent has created the presenter.
        if (requestHelper == null) return;
        // Job, custom position id and area info are set right before updateJob so that the latest
        // values are sent.
        requestHelper.setJob(job);
        requestHelper.setCustomPositionId(reportedPositionId);
        requestHelper.setJobAreaInfo(businessArea);
        requestHelper.updateJob(1);
    }

    /**
     * 三级职位变化后请求该职位的附加信息；职位编码为 0 时不发请求。
     */
    private void changePosition(long thirdLevelPosition) {
        // Code 0 means no position: flags are cleared synchronously, and resetPositionState is not
        // called here.
        if (thirdLevelPosition == 0) {
            PositionEditHelper.applyPositionFlags(null, job);
            return;
        }
        JobPositionChangeRequest request = new JobPositionChangeRequest(new ApiRequestCallback<JobPositionChangeResponse>() {

            @Override
            public void onSuccess(RequestExtras<JobPositionChangeResponse> requestExtras) {
                // The server's flags are written into the job; onFailed passes null instead.
                PositionEditHelper.applyPositionFlags(requestExtras.value, job);
            }

            @Override
            public void onFailed(HttpError error) {
                PositionEditHelper.applyPositionFlags(null, job);
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure so the page reflects the new flags.
                resetPositionState();
            }
        });
        request.position = thirdLevelPosition;
        HttpLauncher.execute(request);
    }
}
