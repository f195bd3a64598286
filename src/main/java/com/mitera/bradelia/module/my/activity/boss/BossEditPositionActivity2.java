/*
 * Lets a recruiter edit an existing job posting and then publish it. The job arrives in the
 * launching intent and is normalized. Two deep copies are kept: originJob holds the values as they
 * came in, and savedJob is the baseline for detecting unsaved edits. A pre-info request loads the
 * job types, the proxy-company flag and the anonymity options. Each builder turns the job into an
 * ordered list of row beans for JobModifyNewAdapter. Row clicks come back through JobEditListener
 * and open a wheel dialog or a sub-screen; the result is written straight into job, after which
 * refreshSubmitState rebuilds the list and re-checks whether the save button is enabled. Saving
 * runs validation, an optional warning dialog, a location-permission request and a location fix,
 * in that order, before JobUpdatePresenter.createJob sends the job.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InternRequireDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.hunter2b.proxycompany.select.HProxyComSelectActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.entity.PartTimePeriod;
import com.mitera.bradelia.module.my.activity.ExpectPositionOtherActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationConfirmActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.PayPerformanceFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionDescribeFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionSKillFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.TrainPlanFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.parttimetime.PartTimeTimeFragment;
import com.mitera.bradelia.module.position.BossJobClassSelectActivity;
import com.mitera.bradelia.module.position.BossJobNameEditActivity;
import com.mitera.bradelia.module.position.edit.common.ApprovedJobsHolder;
import com.mitera.bradelia.module.position.edit.common.JobEditListener;
import com.mitera.bradelia.module.position.edit.common.JobModifyNewAdapter;
import com.mitera.bradelia.module.position.edit.common.JobTypeFlags;
import com.mitera.bradelia.module.position.edit.common.PhoneSwitchHelper;
import com.mitera.bradelia.module.position.edit.common.PositionEditHelper;
import com.mitera.bradelia.module.position.edit.wheelview.DeadlineDatePickerDialog;
import com.mitera.bradelia.module.position.edit.wheelview.EducationView;
import com.mitera.bradelia.module.position.edit.wheelview.ExperienceWheel;
import com.mitera.bradelia.module.position.edit.wheelview.GraduationYearView;
import com.mitera.bradelia.module.position.edit.wheelview.JobSalaryMonthView;
import com.mitera.bradelia.module.position.edit.wheelview.JobTypeNewView;
import com.mitera.bradelia.module.position.edit.wheelview.LevelWheelDialog;
import com.mitera.bradelia.module.position.edit.wheelview.ParttimeSalaryWheel;
import com.mitera.bradelia.module.position.edit.wheelview.DatePickerDialog;
import com.mitera.bradelia.module.position.edit.wheelview.RecruitNumWheel;
import com.mitera.bradelia.module.position.edit.wheelview.SalaryDayWheelDialog;
import com.mitera.bradelia.module.position.edit.wheelview.SalaryTypeWheel;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.position.industry.ThreeLevelPositionPickForBossActivity;
import com.mitera.bradelia.module.position.utils.JobSuggestLoader;
import com.mitera.bradelia.module.register.BaseCompletionActivity;
import com.mitera.bradelia.module.register.boss.entity.ExchangePhoneBean;
import com.mitera.bradelia.module.register.boss.entity.InternRequireBean;
import com.mitera.bradelia.module.register.boss.entity.JobChangeTypeBean;
import com.mitera.bradelia.module.register.boss.entity.JobClassCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobCompleteBaseBean;
import com.mitera.bradelia.module.register.boss.entity.JobDataGraduateBean;
import com.mitera.bradelia.module.register.boss.entity.JobDegreeComleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobDepartmentCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobDescCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobExpComleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobExtraAreaTitleBean;
import com.mitera.bradelia.module.register.boss.entity.JobIndustryRequireBean;
import com.mitera.bradelia.module.register.boss.entity.JobKeyWordCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobNameCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimeDeadLineBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimePayTypeBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimeSalaryBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimeTimeBean;
import com.mitera.bradelia.module.register.boss.entity.JobProxyAnonymousBean;
import com.mitera.bradelia.module.register.boss.entity.JobProxyCompanyBean;
import com.mitera.bradelia.module.register.boss.entity.JobRecruitEndTimeBean;
import com.mitera.bradelia.module.register.boss.entity.JobRecruitNumBean;
import com.mitera.bradelia.module.register.boss.entity.JobReportObjectCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobSalaryComleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobStaffLevelBean;
import com.mitera.bradelia.module.register.boss.entity.JobTrainPlanBean;
import com.mitera.bradelia.module.register.boss.entity.JobWorkLocationCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.PayForPerformanceBean;
import com.mitera.bradelia.module.register.boss.sub.JobDepartmentActivity;
import com.mitera.bradelia.module.register.boss.sub.JobReportObjectActivity;
import com.mitera.bradelia.module.register.boss.sub.MultiIndustryChooserForSeniorActivity;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.module_boss_export.BossExportKeys;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.component.position.subpage.PositionAnonymousSelectFragment;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.GetRecommendBrandRequest;
import net.bradelia.api.GetRecommendBrandResponse;
import net.bradelia.api.JobPositionChangeRequest;
import net.bradelia.api.JobPositionChangeResponse;
import net.bradelia.api.JobUpdatePreInfoRequest;
import net.bradelia.api.JobUpdatePreInfoResponse;
import net.bradelia.api.bean.AgentCompanyBean;
import net.bradelia.api.bean.JobTypeInfoBean;
import net.bradelia.api.bean.SalaryTypeBean;
import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossEditPositionActivity2 extends BaseCompletionActivity<JobBean> implements ProgressView, JobEditListener {

    /**
     * Intent extra key for the ServerJobInputRemindBean read in isDataValid. Each non-empty field
     * of that bean marks a field the server wants changed; restoreRemindState blanks a marker once
     * its field differs from originJob.
     */
    public static final String KEY_INPUT_REMIND = AppConstants.PACKAGE_NAME + ".KEY_INPUT_REMIND";
    private AppTitleView titleView;
    private ZPUIRoundButton saveButton;
    private ZPUIRoundButton deleteButton;
    private JobModifyNewAdapter adapter;

    private LinearLayout contentView;
    private RelativeLayout emptyView;
    private TextView refreshView;

    private JobUpdatePresenter presenter;
    private PhoneSwitchHelper positionPresenter;
    /**
     * Baseline for isJobUnchanged. It starts as an empty JobBean and is replaced by a deep copy at
     * the end of prepareJobData, so the normalization done there does not count as an edit.
     */
    private JobBean savedJob = new JobBean();
    private Gson gson;
    /**
     * Pre-info response, null until requestPreInfo succeeds. The salary-type, part-time
     * salary-level and job-grade pickers read their options from it through PositionEditHelper.
     */
    private JobUpdatePreInfoResponse preInfo;
    /**
     * Third-level item returned by the job-name screen. onDescribeClick uses it as a fallback when
     * the job has no position class yet.
     */
    private LevelBean selectedPosition;
    /**
     * Set only by the non-blue-collar path of the position-class result. It is handed to the
     * presenter as the custom position id when publishing.
     */
    private long reportedPositionId;
    /**
     * Comes from pre-info. When true, every list builder adds proxy-company, anonymity, department
     * and report-object rows, and every validator requires a brand with brandId > 0 plus comId >
     * 0.
     */
    private boolean needProxyCom = false;
    /**
     * Taken from the job-name result (DATA_BOOLEAN2, default true). A false value lets that
     * screen's third-level pick fill the position class directly.
     */
    private boolean positionCodeAutoFill = true;
    /**
     * Deep copy taken before the "unlimited" labels are collapsed and before the location and
     * default-city changes. restoreRemindState and isSameAsOriginal compare the working job
     * against it.
     */
    private JobBean originJob;
    /**
     * Working copy that every picker edits in place. It is serialized for the unsaved-change check
     * and passed to the presenter on publish.
     */
    private JobBean job;
    private ServerJobInputRemindBean inputRemind;
    /**
     * Title of the job-type row. It is set only by changeJobType, so it stays null until pre-info
     * arrives or the user picks a type.
     */
    private String actionTitle;
    /**
     * Business area from the location screen. It is given to the presenter on publish and may be
     * null when that screen returned none.
     */
    private GetBusinessAreaResponse.JobAreaListBean businessArea;

    /**
     * Experience levels filtered for the current job type in changeJobType. They feed the
     * experience wheel and applySingleExperience.
     */
    private List<LevelBean> classList;
    private List<JobTypeInfoBean> jobTypeList;
    private List<LevelBean> anonymousList;
    /**
     * jobTypeChanger and changeCallback are used together: switchJobTypeState receives both
     * whenever the job type actually changes.
     */
    private PositionEditHelper jobTypeChanger = new PositionEditHelper();
    private final ApprovedJobsHolder changeCallback = new ApprovedJobsHolder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_job_post_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
    }

    /**
     * The parameter is ignored. The job to edit is read from the DATA_ENTITY extra, and false is
     * returned when it is missing. initPage dereferences job without a null check, so a true
     * result here is what makes job usable.
     */
    @Override
    protected boolean isDataValid(JobBean jobBean) {
        final JobBean jobToEdit = (JobBean) getIntent()
                .getSerializableExtra(AppConstants.DATA_ENTITY);
        if (jobToEdit == null) {
            return false;
        }
        inputRemind = (ServerJobInputRemindBean) getIntent().getSerializableExtra(KEY_INPUT_REMIND);
        job = jobToEdit;
        return true;
    }

    /**
     * The order of steps matters. periodDesc is filled before originJob is copied, so the original
     * carries it too. The normalizations that follow change job but not originJob. savedJob is
     * copied last, so it includes them and an untouched page compares as unchanged.
     */
    private void prepareJobData() {
        if (job != null && JobBean.isPartTimeJob(job.jobType)) {
            job.periodDesc = PartTimePeriod.getDisplayTextFromPeriod(job.period);
        }
        originJob = DeepCopyUtil.deepCopy(job);
        if (inputRemind != null) {
            inputRemind.backupToOrigin();
        }
        // A label that merely contains the "unlimited" text is collapsed to exactly that text, for
        // both experience and degree.
        if (job.experienceName != null && job.experienceName.contains("不限")) {
            job.experienceName = "不限";
        }
        if (job.degreeName != null && job.degreeName.contains("不限")) {
            job.degreeName = "不限";
        }
        // For a deprecated position, the location fields, comId and brand are wiped. This forces a
        // new location pick (coordinates at 0 fail every validator) and, when needProxyCom is set,
        // a new company pick (comId 0 fails).
        if (job.isPositionDeprecated()) {
            job.latitude = 0;
            job.longitude = 0;
            job.locationIndex = 0;
            job.workAddress = "";
            job.province = "";
            job.poiTitle = "";
            job.city = "";
            job.officeStreet = "";
            job.houseNumber = "";
            job.area = "";
            job.areaDistrict = "";
            job.businessDistrict = "";
            job.comId = 0L;
            job.brand = null;
        }
        // 未设置城市时默认北京
        if (job.locationIndex <= 0) {
            job.locationIndex = 101010100;
            job.locationName = "北京";
        }
        savedJob = DeepCopyUtil.deepCopy(job);
    }

    /**
     * saveButton is dereferenced in updatePublishButtonText, so the views must already be bound
     * when this runs. The first refreshSubmitState builds the list with needProxyCom still false;
     * requestPreInfo rebuilds it once the real flags arrive. A class index of 0 passed to
     * requestPositionChange clears the position flags locally without a request.
     */
    private void initPage() {
        prepareJobData();
        updatePublishButtonText();
        refreshSubmitState();
        autoOpenSkillKeywords();
        initPresenterParams();
        requestPreInfo();
        requestPositionChange(job.positionClassIndex);
    }

    @Override
    protected void initViews() {
        contentView = (LinearLayout) findViewById(R.id.ll_content_view);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        refreshView = (TextView) findViewById(R.id.tv_refresh);
        // Retry button on the empty view. A successful pre-info request hides the empty view again
        // through setEmptyViewVisible(false).
        refreshView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                requestPreInfo();
            }
        });
        titleView = (AppTitleView) findViewById(R.id.title_view);
        // Uses the same unsaved-change test as the hardware back key in onKeyDown, so both exits
        // behave alike.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJobUnchanged()) {
                    ActivityUtils.finishActivity((Context) BossEditPositionActivity2.this);
                } else {
                    showExitDialog();
                }
            }
        });
        titleView.showBackButton();

        saveButton = findViewById(R.id.btn_save);
        saveButton.setText("保存");
        // Tracks step 10, then validates with onSubmit true. That pass can send reject-republish
        // tracking and can block an unmodified republish. A job flagged isEditWarn gets a
        // confirmation dialog first; both paths end in the location-permission flow that leads to
        // publishing.
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                trackAddJobStep(10);
                String error = getSubmitError(true);
                if (TextUtils.isEmpty(error)) {
                    if (job.isEditWarn()) {
                        showEditWarningDialog();
                    } else {
                        // 检测定位权限
                        requestLocationPermission();
                    }
                } else {
                    T.ss(error);
                }
            }
        });
        deleteButton = (ZPUIRoundButton) findViewById(R.id.btn_delete);
        deleteButton.setVisibility(View.VISIBLE);
        // checkCanDelete usually shows its own confirmation dialog and returns false, and that
        // dialog calls deleteJob. A direct delete happens only when checkCanDelete returns true.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCanDelete()) {
                    deleteJob();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_list);

        // The footer carries the rules notice. LinkMovementMethod is required for the
        // ClickableSpan inside it to receive taps.
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_job_modify_new, null);
        if (footerView != null) {
            MTextView tvProtocol = footerView.findViewById(R.id.tv_protocol);
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder spanText = buildProtocolText();
            tvProtocol.setText(spanText);
        }
        // The activity is passed as the JobEditListener, so row taps in the adapter land in the
        // on*Click methods below.
        adapter = new JobModifyNewAdapter(this);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Confirming continues the same save flow that a job without the edit warning enters directly.
     */
    public void showEditWarningDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_edit_position_warning)
                .setPositiveAction(R.string.string_confirm, new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // 检测定位权限
                        requestLocationPermission();
                    }
                }).setNegativeAction(R.string.string_cancel)
                .build().show();
    }

    /**
     * Paying positions get a single-button notice and false. Otherwise, a missing login user or
     * boss info returns false silently. For an online job the open jobs are counted: exactly 1
     * shows the only-online message, more than 1 shows the online message, and 0 returns true so
     * the caller deletes with no dialog. An offline job always gets the generic confirmation.
     */
    private boolean checkCanDelete() {
        if (isNotPayingPosition()) {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean == null) {
                return false;
            }
            BossInfoBean bossInfoBean = userBean.bossInfo;
            if (bossInfoBean == null) {
                return false;
            }

            List<JobBean> jobList = UserManager.filterOpenJobs(bossInfoBean.jobList);
            int size = LList.getCount(jobList);
            if (UserManager.isOnlineJob(job)) {
                if (size == 1) {
                    showDeleteConfirmDialog(getString(R.string.confirm_to_delete_only_online_position));
                } else if (size > 1) {
                    showDeleteConfirmDialog(getString(R.string.confirm_to_delete_online_position));
                } else {
                    return true;
                }
            } else {
                showDeleteConfirmDialog(getString(R.string.confirm_to_delete_position));
            }
        } else {
            new DialogUtils.DialogBuilder(this)
                    .setSingleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc((CharSequence) "该职位正在付费中，无法删除")
                    .setPositiveAction("好的")
                    .build()
                    .show();
        }
        return false;
    }


    /**
     * Does nothing until initPresenterParams has created the presenter.
     */
    private void deleteJob() {
        if (presenter != null) {
            presenter.deleteJob(job.entityId);
        }
    }


    private boolean isNotPayingPosition() {
        return !job.isPositionOnPay;
    }

    /**
     * The positive button deletes; the negative button only dismisses.
     */
    private void showDeleteConfirmDialog(String msg) {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) msg)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteJob();
                    }
                }).setNegativeAction(R.string.string_cancel)
                .build().show();
    }

    /**
     * The span range is computed from string lengths. The lead-in has 11 characters and the
     * bracketed rule name has 16, so colour and click both cover [11, 27). INCLUSIVE_EXCLUSIVE
     * makes text inserted at the start boundary join the span.
     */
    private SpannableStringBuilder buildProtocolText() {
        String protocolContent = "发布职位即表示同意遵守";
        String protocolName = "《BOSS直聘职位信息发布规则》";
        String errorNotice = "，如违反规则将可能导致您的账号被锁定";
        String content = protocolContent + protocolName + errorNotice;
        int start = protocolContent.length();
        int end = start + protocolName.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去除超链接的下划线
                ds.setColor(ContextCompat.getColor(BossEditPositionActivity2.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(View widget) {
                // Opens the rules page from ApiUrls.jobIntroducePage in the in-app web screen.
                TextView tv = (TextView) widget;
                tv.setHighlightColor(0);//设置点击后的颜色为透明
                SingleWebPageActivity.show(ApiUrls.jobIntroducePage);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 网络请求
     */
    private void requestRecommendBrand() {
        GetRecommendBrandRequest request = new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("获取品牌中");
            }

            @Override
            public void onSuccess(RequestExtras<GetRecommendBrandResponse> response) {
                if (response.value != null) {
                    ServerBrandInfoBean brandInfo = LList.getElement(response.value.brandList, 0);
                    if (brandInfo != null) {
                        BrandInfoBean brandInfoBean = BrandInfoBean.transfer(brandInfo);
                        // presenter is assigned in initPresenterParams before this request starts,
                        // so it is set by the time the callback runs.
                        presenter.setBrandId(brandInfoBean.brandId);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Builds the presenter and configures it from the optional JobExtraParamBean. A "safe" origin
     * turns on setNeedLogin. zpParams is URL-decoded as UTF-8 and parsed as a JSON object; each
     * top-level key maps to its optString value, so {"a":1} becomes a → "1".
     */
    private void initPresenterParams() {
        presenter = new JobUpdatePresenter(this, this);
        JobExtraParamBean jobExtraParamBean = (JobExtraParamBean) getIntent().getSerializableExtra(BossExportKeys.paramsBeanKey);
        if (jobExtraParamBean != null) {
            presenter.setNeedLogin("safe".equals(jobExtraParamBean.getFrom()));
            if (!LText.empty(jobExtraParamBean.zpParams)) {
                String zpParams = jobExtraParamBean.zpParams;
                Map<String, String> params = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(zpParams, "UTF-8"));
                    Iterator<String> keys = jsonObject.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jsonObject.optString(key);
                            params.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.setExtraParams(params);
            }
        }

        // The brand id comes from the first brand in the boss's brand list. When that list has
        // none, it is fetched from the recommend-brand endpoint.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null || userBean.bossInfo == null) {
            return;
        }
        BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
        if (brandInfoBean != null) {
            presenter.setBrandId(brandInfoBean.brandId);
        } else {
            requestRecommendBrand();
        }
    }

    /**
     * Opens the keyword screen right away when the launching intent asks for it. If no position
     * class is set, onSkillRequireClick shows a tip instead.
     */
    private void autoOpenSkillKeywords() {
        if (getIntent().getBooleanExtra("KEY_AUTO_OPEN_SKILL_KEYWORDS", false)) {
            onSkillRequireClick();
        }
    }

    /**
     * Only relabels the button for a job whose authentication failed. Otherwise the label set in
     * initViews stays.
     */
    private void updatePublishButtonText() {
        if (isAuthenticatedFailed()) {
            saveButton.setText("发布");
        }
    }

    private boolean isAuthenticatedFailed() {
        return job.isPositionAuthenticatedFailed();
    }

    private void setEmptyViewVisible(boolean onVisible) {
        contentView.setVisibility(onVisible ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(onVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * 刷新列表并更新提交按钮状态
     */
    private void refreshSubmitState() {
        if (adapter != null) {
            restoreRemindState();
            adapter.setNewData(buildCompleteList());
        }
        // 检查信息完整性
        if (TextUtils.isEmpty(getSubmitError(false))) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * A response without a value changes nothing. An empty job-type list shows the empty view and
     * stops. Otherwise the pre-info fields are stored and changeJobType is called with the current
     * type, which only sets the title and experience list because the type has not changed. The
     * request sends the job id and a fixed source of 2.
     */
    private void requestPreInfo() {
        JobUpdatePreInfoRequest request = new JobUpdatePreInfoRequest(new ApiRequestCallback<JobUpdatePreInfoResponse>() {

            @Override
            public void onSuccess(RequestExtras<JobUpdatePreInfoResponse> response) {
                if (response == null || response.value == null) {
                    return;
                }

                boolean empty = LList.isEmpty(response.value.jobTypeList);
                setEmptyViewVisible(empty);
                if (empty) {
                    return;
                }

                preInfo = response.value;
                needProxyCom = response.value.needProxyCom;
                jobTypeList = response.value.jobTypeList;
                anonymousList = response.value.anonymous;
                // The proxy-company flag is copied onto the job and onto savedJob, so it does not
                // count as an edit when leaving the page.
                job.extNeedProxyCompany = needProxyCom;
                savedJob.extNeedProxyCompany = needProxyCom;
                changeJobType(false, job.jobType);

                refreshSubmitState();
            }

            @Override
            public void onFailed(HttpError error) {
                setEmptyViewVisible(true);
            }

            @Override
            public void onComplete() {
            }
        });
        if (job != null) {
            request.jobId = job.entityId;
        }

        request.source = 2;
        HttpLauncher.execute(request);
    }

    /**
     * Intern is tested first, then graduate, then part-time; anything else gets the default list.
     * getSubmitError uses the same order, so rows and validation always agree on the type.
     */
    private List<JobCompleteBaseBean> buildCompleteList() {
        if (JobBean.isInternJob(job.jobType)) {
            return buildInternList();
        } else if (JobBean.isGraduateJob(job.jobType)) {
            return buildGraduateList();
        } else if (JobBean.isPartTimeJob(job.jobType)) {
            return buildPartTimeList();
        } else {
            return buildDefaultList();
        }
    }

    /**
     * Rows for interns. Unlike the other types, this list has the internship-requirement row
     * (months and days per week) and no performance-pay row.
     */
    private List<JobCompleteBaseBean> buildInternList() {
        List<JobCompleteBaseBean> list = new ArrayList<>();

        list.add(new JobChangeTypeBean(actionTitle, isAuthenticatedFailed()));

        list.add(new JobNameCompleteBean(job.positionName, isAuthenticatedFailed(), inputRemind));

        // The flag comes from the job and the current experience list. That list is empty rather
        // than null before pre-info arrives, because getClassList creates it.
        final boolean singleExp = PositionEditHelper.applySingleExperience(job, getClassList());
        list.add(new JobExpComleteBean(job, singleExp));

        list.add(new JobDegreeComleteBean(job));

        list.add(new InternRequireBean(job.leastMonth, job.daysPerWeek));
        list.add(new JobSalaryComleteBean(job, inputRemind));

        // The company row is marked failed when no brand name is set or the job's authentication
        // failed. The anonymity row appears only when anonymous >= 0; the proxy-company result
        // stores -1 when the job is not anonymous.
        if (needProxyCom) {
            // 填写代理公司
            String brand = job.brand == null ? "" : job.brand.name;
            boolean isAuthFailed = TextUtils.isEmpty(brand) || isAuthenticatedFailed();
            list.add(new JobProxyCompanyBean(brand, isAuthFailed));
            if (job.anonymous >= 0) {
                list.add(new JobProxyAnonymousBean(PositionEditHelper.findLevelName(job.anonymous, anonymousList)));
            }
        }

        list.add(new JobDescCompleteBean(job.responsibility, inputRemind));

        // 职位类型
        if (!job.hidePositionWhenEdit) {
            list.add(new JobClassCompleteBean(job.positionClassName, isAuthenticatedFailed(), inputRemind));
        }
        // 职位要求关键词
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            list.add(new JobKeyWordCompleteBean(job.skillRequire));
        }

        // 招聘人数,蓝领展示招聘人数，白领不展示
        if (job.blueCollar) {
            list.add(new JobRecruitNumBean(job));
        }

        // 填写工作地点
        list.add(new JobWorkLocationCompleteBean(job.workAddress, inputRemind));

        if (needProxyCom) {
            // 填写所属部门
            list.add(new JobDepartmentCompleteBean(job.department));
            // 填写汇报关系
            list.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        list.add(new ExchangePhoneBean(job));

        // The section title goes in before the extended-requirement rows that follow it.
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            list.add(new JobExtraAreaTitleBean());
        }

        if (job.extShowRequireIndustry) {
            // 行业要求
            list.add(new JobIndustryRequireBean(job));
        }

        if (job.extShowTrainingPlan) {
            list.add(new JobTrainPlanBean(job));
        }

        if (job.extShowJobGrade) {
            // 职级
            list.add(new JobStaffLevelBean(job));
        }

        return list;
    }

    /**
     * Rows for part-time jobs. Name, class and location rows are built without inputRemind here.
     * Work time, settlement type, part-time salary and deadline rows are added, and the
     * recruit-count row is always shown, not only for blue-collar jobs.
     */
    private List<JobCompleteBaseBean> buildPartTimeList() {
        List<JobCompleteBaseBean> list = new ArrayList<>();
        list.add(new JobChangeTypeBean(actionTitle, isAuthenticatedFailed()));

        list.add(new JobNameCompleteBean(job.positionName, isAuthenticatedFailed()));

        // 上班时间
        list.add(new JobPartTimeTimeBean(job));

        final boolean singleExp = PositionEditHelper.applySingleExperience(job, getClassList());
        list.add(new JobExpComleteBean(job, singleExp));

        list.add(new JobDegreeComleteBean(job));
        // 结算方式
        list.add(new JobPartTimePayTypeBean(job));
        // 兼职薪资
        list.add(new JobPartTimeSalaryBean(job, inputRemind));
        // 招聘截止时间
        list.add(new JobPartTimeDeadLineBean(job, inputRemind));

        // 绩效工资
        if (job.checkShowPayForPerformance()) {
            list.add(new PayForPerformanceBean(job.payForPerformance));
        }

        if (needProxyCom) {
            // 填写代理公司
            String brand = job.brand == null ? "" : job.brand.name;
            boolean isAuthFailed = TextUtils.isEmpty(brand) || isAuthenticatedFailed();
            list.add(new JobProxyCompanyBean(brand, isAuthFailed));
            if (job.anonymous >= 0) {
                list.add(new JobProxyAnonymousBean(PositionEditHelper.findLevelName(job.anonymous, anonymousList)));
            }
        }

        list.add(new JobDescCompleteBean(job.responsibility, inputRemind));
        if (!job.hidePositionWhenEdit) {
            list.add(new JobClassCompleteBean(job.positionClassName, isAuthenticatedFailed()));
        }

        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            list.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        list.add(new JobRecruitNumBean(job));
        list.add(new JobWorkLocationCompleteBean(job.workAddress));

        if (needProxyCom) {
            // 填写所属部门
            list.add(new JobDepartmentCompleteBean(job.department));
            // 填写汇报关系
            list.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        // 交换电话
        list.add(new ExchangePhoneBean(job));

        if (PositionEditHelper.hasExtendedRequirements(job)) {
            list.add(new JobExtraAreaTitleBean());
        }

        if (job.extShowRequireIndustry) {
            // 行业要求
            list.add(new JobIndustryRequireBean(job));
        }

        if (job.extShowTrainingPlan) {
            list.add(new JobTrainPlanBean(job));
        }

        if (job.extShowJobGrade) {
            // 职级
            list.add(new JobStaffLevelBean(job));
        }
        return list;
    }

    /**
     * Rows for the default job type: monthly salary, optional performance pay, and recruit count
     * only for blue-collar jobs.
     */
    private List<JobCompleteBaseBean> buildDefaultList() {
        List<JobCompleteBaseBean> list = new ArrayList<>();

        list.add(new JobChangeTypeBean(actionTitle, isAuthenticatedFailed()));
        // 职位名称
        list.add(new JobNameCompleteBean(job.positionName, isAuthenticatedFailed(), inputRemind));

        // 经验
        final boolean singleExp = PositionEditHelper.applySingleExperience(job, getClassList());
        list.add(new JobExpComleteBean(job, singleExp));
        // 学历
        list.add(new JobDegreeComleteBean(job));
        // 薪资
        list.add(new JobSalaryComleteBean(job, inputRemind));

        // 绩效工资
        if (job.checkShowPayForPerformance()) {
            list.add(new PayForPerformanceBean(job.payForPerformance));
        }

        if (needProxyCom) {
            // 填写代理公司
            String brand = job.brand == null ? "" : job.brand.name;
            boolean isAuthFailed = TextUtils.isEmpty(brand) || isAuthenticatedFailed();
            list.add(new JobProxyCompanyBean(brand, isAuthFailed));
            if (job.anonymous >= 0) {
                // 填写是否匿名
                list.add(new JobProxyAnonymousBean(PositionEditHelper.findLevelName(job.anonymous, anonymousList)));
            }
        }

        list.add(new JobDescCompleteBean(job.responsibility, inputRemind));
        if (!job.hidePositionWhenEdit) {
            list.add(new JobClassCompleteBean(job.positionClassName, isAuthenticatedFailed(), inputRemind));
        }

        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            list.add(new JobKeyWordCompleteBean(job.skillRequire));
        }

        // 招聘人数,蓝领展示招聘人数，白领不展示
        if (job.blueCollar) {
            list.add(new JobRecruitNumBean(job));
        }

        list.add(new JobWorkLocationCompleteBean(job.workAddress, inputRemind));

        if (needProxyCom) {
            // 填写所属部门
            list.add(new JobDepartmentCompleteBean(job.department));
            // 填写汇报关系
            list.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        // 交换电话
        list.add(new ExchangePhoneBean(job));

        if (PositionEditHelper.hasExtendedRequirements(job)) {
            list.add(new JobExtraAreaTitleBean());
        }

        if (job.extShowRequireIndustry) {
            // 行业要求
            list.add(new JobIndustryRequireBean(job));
        }

        if (job.extShowTrainingPlan) {
            // 培训计划
            list.add(new JobTrainPlanBean(job));
        }

        if (job.extShowJobGrade) {
            // 职级
            list.add(new JobStaffLevelBean(job));
        }

        return list;
    }


    /**
     * Rows for graduate jobs. These add graduation year and recruitment end time ahead of the
     * salary row.
     */
    private List<JobCompleteBaseBean> buildGraduateList() {
        List<JobCompleteBaseBean> list = new ArrayList<>();
        list.add(new JobChangeTypeBean(actionTitle, isAuthenticatedFailed()));
        // 职位名称
        list.add(new JobNameCompleteBean(job.positionName, isAuthenticatedFailed(), inputRemind));

        final boolean singleExp = PositionEditHelper.applySingleExperience(job, getClassList());
        list.add(new JobExpComleteBean(job, singleExp));
        list.add(new JobDegreeComleteBean(job));
        // 毕业时间
        list.add(new JobDataGraduateBean(job.graduateYearDesc));
        // 招聘截止时间
        list.add(new JobRecruitEndTimeBean(job.recruitEndTime));
        // 薪资待遇
        list.add(new JobSalaryComleteBean(job, inputRemind));

        // 绩效工资
        if (job.checkShowPayForPerformance()) {
            list.add(new PayForPerformanceBean(job.payForPerformance));
        }

        if (needProxyCom) {
            // 填写代理公司
            String brand = job.brand == null ? "" : job.brand.name;
            boolean isAuthFailed = TextUtils.isEmpty(brand) || isAuthenticatedFailed();
            list.add(new JobProxyCompanyBean(brand, isAuthFailed));
            if (job.anonymous >= 0) {
                list.add(new JobProxyAnonymousBean(PositionEditHelper.findLevelName(job.anonymous, anonymousList)));
            }
        }

        list.add(new JobDescCompleteBean(job.responsibility, inputRemind));
        if (!job.hidePositionWhenEdit) {
            list.add(new JobClassCompleteBean(job.positionClassName, isAuthenticatedFailed(), inputRemind));
        }

        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            list.add(new JobKeyWordCompleteBean(job.skillRequire));
        }

        // 招聘人数
        if (job.blueCollar) {
            list.add(new JobRecruitNumBean(job));
        }

        // 工作地点
        list.add(new JobWorkLocationCompleteBean(job.workAddress, inputRemind));

        if (needProxyCom) {
            // 填写所属部门
            list.add(new JobDepartmentCompleteBean(job.department));
            // 填写汇报关系
            list.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        list.add(new ExchangePhoneBean(job));

        if (PositionEditHelper.hasExtendedRequirements(job)) {
            list.add(new JobExtraAreaTitleBean());
        }

        if (job.extShowRequireIndustry) {
            // 行业要求
            list.add(new JobIndustryRequireBean(job));
        }

        if (job.extShowTrainingPlan) {
            list.add(new JobTrainPlanBean(job));
        }

        if (job.extShowJobGrade) {
            // 职级
            list.add(new JobStaffLevelBean(job));
        }

        return list;
    }

    /**
     * Always consumes the back key. An edited job gets the discard dialog; an unchanged one
     * finishes directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isJobUnchanged()) {
                showExitDialog();
            } else {
                ActivityUtils.finishActivity((Context) this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Discarding is wired to the negative button and finishes the page. The positive button,
     * "continue editing", only closes the dialog. The wording depends on whether the job is being
     * republished after failed authentication.
     */
    private void showExitDialog() {
        String errTip = isAuthenticatedFailed() ? "您修改了职位，尚未发布。要放弃修改吗？" : "您修改了职位，尚未保存。要放弃修改吗？";
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) errTip)
                .setNegativeAction("放弃修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity((Context) BossEditPositionActivity2.this);
                    }
                })
                .setPositiveAction("继续编辑")
                .build()
                .show();
    }

    /**
     * 判断当前的职位内容是否未修改
     */
    private boolean isJobUnchanged() {
        String currPostStr = "";
        String savedPostStr = "";
        try {
            currPostStr = GsonUtils.getGson().toJson(job);
            savedPostStr = GsonUtils.getGson().toJson(savedJob);
        } catch (Exception e) {
            // ignore e
        }
        return TextUtils.equals(currPostStr, savedPostStr);
    }

    /**
     * Empty ProgressView callbacks; the page adds no UI around presenter actions.
     */
    public void onActionStart() {

    }

    public void onActionEnd() {
    }

    // 编辑页的列表没有头部提示与已审核职位两行
    @Override
    public void onWebTipsClick() {
    }

    @Override
    public void onApprovedJobsClick() {
    }

    /**
     * A picked type goes through changeJobType with a toast enabled, then the list is rebuilt,
     * which may switch to a different builder. A null pick is ignored.
     */
    @Override
    public void onJobTypeClick() {
        JobTypeNewView jobTypeNewView = new JobTypeNewView(this);
        jobTypeNewView.setCallback(new JobTypeNewView.JobTypeCallback() {
            @Override
            public void onJobTypeSelected(JobTypeInfoBean jobTypeInfo) {
                if (jobTypeInfo == null) {
                    return;
                }
                changeJobType(true, jobTypeInfo.code);
                refreshSubmitState();
            }
        });
        jobTypeNewView.show(job.jobType, getJobTypeList());
    }

    /**
     * Result arrives with request code 1. The current name and job type are passed so the editor
     * can start from them.
     */
    @Override
    public void onJobNameClick() {
        if (job == null) {
            return;
        }
        AnalyticsTracker.create().setAction("choose-job-title").put("p4", "2").send();
        final Intent intent = new Intent(this, BossJobNameEditActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, job.positionName);
        intent.putExtra(AppConstants.DATA_INT, job.jobType);
        ActivityUtils.startActivityForResult(this, intent, 1);
    }

    // 选择日期、上班时间
    @Override
    public void onPartTimeClick() {
        if (job == null) {
            return;
        }
        SubPageTransferActivity.startForResult(this,
                PartTimeTimeFragment.class,
                PartTimeTimeFragment.buildArguments(job.workday, job.periodType, job.period),
                14);
    }

    // 选择职位
    @Override
    public void onPositionClassClick() {
        if (job == null) {
            return;
        }
        String name = TextUtils.isEmpty(job.positionName) ? "" : job.positionName;
        JobSuggestLoader.JobClassSuggestCallback callback = jobClassSuggestList -> onPositionPicked(jobClassSuggestList);
        new JobSuggestLoader(this, job.jobType).searchJobClasses(name, callback);
    }

    // 挑选职位
    private void onPositionPicked(List jobClassSuggestList) {
        AnalyticsTracker.create().setAction("choose-job-position")
                .put("p", LList.isEmpty(jobClassSuggestList) ? "0" : "1")
                .put("p4", "2").send();
        if (LList.isEmpty(jobClassSuggestList)) {
            ThreeLevelPositionPickForBossActivity.start(BossEditPositionActivity2.this, job.jobType, 2);
        } else {
            Intent intent = new Intent(BossEditPositionActivity2.this, BossJobClassSelectActivity.class);
            intent.putExtra(AppConstants.DATA_ENTITY, (Serializable) jobClassSuggestList);
            intent.putExtra(AppConstants.DATA_INT, job.jobType);
            ActivityUtils.startActivityForResult(BossEditPositionActivity2.this, intent, 2);
        }
    }

    // 技能关键词
    @Override
    public void onSkillRequireClick() {
        if (job == null) {
            return;
        }

        if (job.positionClassIndex <= 0) {
            showSelectPositionClassTip();
            return;
        }

        // 关键词来源统计
        int fromOpenSkill = this.getIntent().getIntExtra("KEY_OPEN_SKILL_KEYWORDS_FROM", 0);
        if (LText.empty(job.skillRequire)) {
            // 没有输入过关键词
            SubPageTransferActivity.startForResult(BossEditPositionActivity2.this,
                    PositionSKillFragment.class,
                    PositionSKillFragment.buildArguments(job.positionClassIndex,
                            job.skillRequire,
                            job.responsibility,
                            job.entityId,
                            LText.empty(fromOpenSkill) ? 3 : fromOpenSkill),
                    3);
        } else {
            // 已填写过关键词
            SubPageTransferActivity.startForResult(BossEditPositionActivity2.this,
                    PositionSKillFragment.class,
                    PositionSKillFragment.buildArguments(job.positionClassIndex,
                            job.skillRequire,
                            "",
                            job.entityId,
                            LText.empty(fromOpenSkill) ? 3 : fromOpenSkill),
                    3);
        }
    }

    /**
     * The title and experience list are updated even when the type does not change, which is why
     * requestPreInfo calls this with the current type. Only a real change reaches
     * switchJobTypeState; for example, pre-info arriving with the job's own type skips it.
     */
    private void changeJobType(boolean showToast, int nextJobType) {
        int prevJobType = job.jobType;
        job.jobType = nextJobType;
        this.actionTitle = "编辑" + PositionEditHelper.findJobTypeTitle(getJobTypeList(), nextJobType);
        classList = PositionEditHelper.filterExperienceLevels(getJobTypeList(), nextJobType);

        if (prevJobType == job.jobType) {
            return;
        }
        jobTypeChanger.switchJobTypeState(showToast, job.jobType, prevJobType, job, changeCallback);
    }

    // 经验级别
    @Override
    public void onExperienceClick() {
        ExperienceWheel experienceWheel = new ExperienceWheel(this);
        // After storing the choice, checkRequiredFields opens the next missing picker. Choosing an
        // experience while degree is still 0, for instance, opens the degree wheel at once.
        experienceWheel.setOnExperienceSelectListener((level) -> {
            job.experienceIndex = LText.getInt(level.code);
            job.experienceName = level.name;
            refreshSubmitState();
            checkRequiredFields();
        });
        experienceWheel.show(job.blueCollar, job.experienceIndex, getClassList());
    }

    // 学历
    @Override
    public void onDegreeClick() {
        EducationView educationView = new EducationView(this);
        educationView.setCallback(new EducationView.LevelCallback() {
            @Override
            public void onLevelSelected(LevelBean level) {
                job.degreeIndex = LText.getInt(level.code);
                job.degreeName = level.name;
                refreshSubmitState();
                checkRequiredFields();
            }
        });
        educationView.show(job.blueCollar, job.degreeIndex);
    }

    // 薪资
    @Override
    public void onSalaryClick() {
        if (job != null && JobBean.isInternJob(job.jobType)) {
            SalaryDayWheelDialog dialog = new SalaryDayWheelDialog(this);
            dialog.setOnSalarySelectedListener(new SalaryDayWheelDialog.OnSalarySelectedListener() {
                @Override
                public void onSalarySelected(int minSalary, int maxSalary) {
                    job.lowSalary = minSalary;
                    job.highSalary = maxSalary;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    refreshSubmitState();
                    checkRequiredFields();
                }
            });
            dialog.show(job.blueCollar, job.lowSalary, job.highSalary);
        } else {
            JobSalaryMonthView jobSalaryMonthView = new JobSalaryMonthView(this);
            jobSalaryMonthView.setCallback(new JobSalaryMonthView.SalaryCallback() {
                @Override
                public void onSalarySelected(int minSalary, int maxSalary, int month) {
                    job.lowSalary = minSalary;
                    job.highSalary = maxSalary;
                    job.salaryMonthCount = month;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    refreshSubmitState();
                    checkRequiredFields();
                }
            });
            jobSalaryMonthView.show(job.blueCollar, job.lowSalary, job.highSalary, job.salaryMonthCount);
        }
    }

    /**
     * Options come from pre-info. Because salary type and range are cleared on a new settlement
     * type, the part-time validator fails on salary until a new range is picked.
     */
    @Override
    public void onSalaryTypeClick() {
        SalaryTypeWheel salaryTypeWheel = new SalaryTypeWheel(this);
        salaryTypeWheel.setOnSalaryTypeSelectListener(new SalaryTypeWheel.OnSalaryTypeSelectListener() {
            @Override
            public void onSalaryTypeSelected(SalaryTypeBean salaryType) {
                job.acType = salaryType.code;
                job.acTypeDesc = salaryType.name;
                // 选择计薪标准后，清除选择的薪资
                job.salaryType = 0;
                job.salaryTypeDesc = "";
                job.lowSalary = 0;
                job.highSalary = 0;
                refreshSubmitState();
            }
        });
        salaryTypeWheel.show(job.acType, PositionEditHelper.getAcTypes(preInfo));
    }

    // 兼职薪资
    @Override
    public void onSalaryDetailClick() {
        if (job.acType == 0) {
            ToastUtils.showText("请先选择结算方式");
            return;
        }
        ParttimeSalaryWheel salaryWheel = new ParttimeSalaryWheel(this);
        salaryWheel.setOnSalarySelectListener(new ParttimeSalaryWheel.OnSalarySelectListener() {
            @Override
            public void onSalarySelected(int lowSalary, int highSalary, int salaryType, String salaryUnit) {
                job.lowSalary = lowSalary;
                job.highSalary = highSalary;
                job.salaryType = salaryType;
                job.salaryDesc = PositionEditHelper.formatRange(lowSalary, highSalary, salaryUnit);
                refreshSubmitState();
            }
        });
        salaryWheel.show(job.lowSalary, job.highSalary, job.salaryType, PositionEditHelper.filterSalaryLevels(preInfo, job.acType));
    }

    /**
     * Chains pickers in the order experience, degree, then salary. Salary is skipped for part-time
     * jobs, which set pay through the settlement-type and salary-detail rows. Only the first
     * missing one opens.
     */
    private void checkRequiredFields() {
        if (job == null)
            return;
        // 经验
        if (job.experienceIndex <= 0) {
            onExperienceClick();
            return;
        }
        // 学历
        if (job.degreeIndex <= 0) {
            onDegreeClick();
            return;
        }
        if (!JobBean.isPartTimeJob(job.jobType) && job.lowSalary <= 0) {
            // 非兼职职位需要选择薪资
            onSalaryClick();
        }
    }

    // 工作地点
    @Override
    public void onWorkLocationClick() {
        if (job == null)
            return;

        AnalyticsTracker.create().setAction("job-position-click")
                .put("p", TextUtils.isEmpty(job.businessDistrict) ? "2" : "1")
                .send();

        ActivityUtils.startActivityForResult(BossEditPositionActivity2.this,
                SelectWorkLocationConfirmActivity.newIntent(this, job, true),
                4);
    }

    // 实习要求
    @Override
    public void onInternRequireClick() {
        InternRequireDialog dialog = new InternRequireDialog(this);
        dialog.setListener((leastMonth, daysPerWeek) -> applyWorkDays(leastMonth, daysPerWeek));
        dialog.setCounts(job.leastMonth, job.daysPerWeek);
        dialog.show();
    }

    /**
     * Step 13 here is a tracking step number. It is unrelated to request code 13, which is used
     * for the training plan.
     */
    private void applyWorkDays(int leastMonth, int daysPerWeek) {
        job.daysPerWeek = daysPerWeek;
        job.leastMonth = leastMonth;
        refreshSubmitState();

        trackAddJobStep(13);
    }

    // 绩效工资
    @Override
    public void onPayPerformanceClick() {
        if (job == null)
            return;
        SubPageTransferActivity.startForResult(BossEditPositionActivity2.this,
                PayPerformanceFragment.class,
                PayPerformanceFragment.buildArguments(job.payForPerformance),
                6);
    }

    @Override
    public void onProxyCompanyClick() {
        if (job == null)
            return;
        HProxyComSelectActivity.startForResult(BossEditPositionActivity2.this, 7);
    }

    @Override
    public void onAnonymousClick() {
        if (job == null)
            return;
        SubPageTransferActivity.startForResult(this,
                PositionAnonymousSelectFragment.class,
                PositionAnonymousSelectFragment.buildArguments(2, job.jobType, job.anonymous, anonymousList),
                10);
    }

    // 开启交换电话
    @Override
    public void onPhoneSwitchClick() {
        if (job == null)
            return;
        getPositionPresenter().switchPhoneSwitch(adapter, job, false);
    }

    // 毕业时间
    @Override
    public void onGraduateYearClick() {
        GraduationYearView graduationYearView = new GraduationYearView(this);
        graduationYearView.setCallback(new GraduationYearView.YearCallback() {
            @Override
            public void onYearSelected(int year) {
                job.graduateYear = year;
                job.graduateYearDesc = PositionEditHelper.formatYears(year);
                refreshSubmitState();
            }
        });
        graduationYearView.show(job.graduateYear);
    }

    // 部门
    @Override
    public void onDepartmentClick() {
        if (job == null)
            return;
        JobDepartmentActivity.start(this,
                job.department,
                8);
    }

    @Override
    public void onReportObjectClick() {
        if (job == null) {
            return;
        }
        JobReportObjectActivity.start(this,
                job.reportObject,
                9);
    }

    @Override
    public void onRecruitNumClick() {
        if (job == null)
            return;
        RecruitNumWheel recruitNumWheel = new RecruitNumWheel(this);
        recruitNumWheel.setCallback(new RecruitNumWheel.OnRecruitNumSelectedListener() {
            @Override
            public void onRecruitNumSelected(int minRecruitNum, int maxRecruitNum) {
                job.lowRecruitNum = minRecruitNum;
                job.highRecruitNum = maxRecruitNum;
                refreshSubmitState();
            }
        });
        recruitNumWheel.show(job.lowRecruitNum, job.highRecruitNum);
    }

    // 行业要求
    @Override
    public void onIndustryClick() {
        if (job == null)
            return;
        MultiIndustryChooserForSeniorActivity.startForResult(BossEditPositionActivity2.this, 12, job.requireIndustries);
    }

    // 培训计划
    @Override
    public void onTrainPlanClick() {
        if (job == null)
            return;
        SubPageTransferActivity.startForResult(BossEditPositionActivity2.this, TrainPlanFragment.class,
                TrainPlanFragment.buildArguments(job.trainingPlan), 13);
    }

    // 职级
    @Override
    public void onJobGradeClick() {
        LevelWheelDialog levelWheelDialog = new LevelWheelDialog(this);
        levelWheelDialog.setOnLevelSelectedListener(new LevelWheelDialog.OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(LevelBean level) {
                job.jobGrade = LText.getInt(level.code);
                job.jobGradeDesc = level.name;
                trackAddJobStep(17);
                refreshSubmitState();
            }
        });
        levelWheelDialog.show(job.jobGrade, PositionEditHelper.getJobGrades(preInfo));
    }

    // 职位描述
    @Override
    public void onDescribeClick() {
        if (job == null)
            return;
        int positionClassIndex = 0;
        String positionName = "";
        if (job.positionClassIndex > 0) {
            positionName = job.positionClassName;
            positionClassIndex = job.positionClassIndex;
        } else if (selectedPosition != null) {
            positionName = selectedPosition.name;
            positionClassIndex = (int) selectedPosition.code;
        }

        SubPageTransferActivity.startForResult(BossEditPositionActivity2.this,
                PositionDescribeFragment.class,
                PositionDescribeFragment.buildArguments(job.responsibility,
                        positionName,
                        job.jobType,
                        positionClassIndex,
                        3),
                5);
    }

    /**
     * Stores both a machine date, which the graduate validator checks for emptiness, and a display
     * string for the row.
     */
    @Override
    public void onRecruitEndTimeClick() {
        // 选择招聘截止时间
        DatePickerDialog recruitEndTimePicker = new DatePickerDialog(this);
        recruitEndTimePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                job.recruitEndTime = PositionEditHelper.formatDate(year, month, day);
                job.recruitEndTimeDesc = PositionEditHelper.formatChineseDate(year, month, day);
                refreshSubmitState();
            }
        });
        recruitEndTimePicker.show(job.recruitEndTime);
    }

    /**
     * Part-time deadline. When the new value differs from originJob, restoreRemindState clears
     * partTimeDeadline, which is what lets the last part-time check pass.
     */
    @Override
    public void onDeadlineClick() {
        // 选择截止时间
        DeadlineDatePickerDialog deadlineDatePickerDialog = new DeadlineDatePickerDialog(this);
        deadlineDatePickerDialog.setOnDateSelectedListener(new DeadlineDatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                job.deadline = PositionEditHelper.formatDate(year, month, day);
                job.deadlineDesc = PositionEditHelper.formatChineseDate(year, month, day);
                refreshSubmitState();
            }
        });
        deadlineDatePickerDialog.show(job.deadline);
    }

    /**
     * Part-time validation takes no onSubmit flag, so the republish check does not apply to
     * part-time jobs.
     */
    private String getSubmitError(boolean onSubmit) {
        if (JobBean.isInternJob(job.jobType)) {
            return getInternError(onSubmit);
        } else if (JobBean.isGraduateJob(job.jobType)) {
            return getGraduateError(onSubmit);
        } else if (JobBean.isPartTimeJob(job.jobType)) {
            return getPartTimeError();
        } else {
            return getDefaultError(onSubmit);
        }
    }

    /**
     * Checks run in row order, and the first failure's message is returned. Salary needs low <
     * high, so 100–100 fails. Location fails only when both coordinates are <= 0.
     */
    private String getInternError(boolean onSubmit) {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        }
        if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        }
        if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        }
        if (job.degreeIndex <= 0) {
            return "请选择学历";
        }
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请选择日薪范围";
        }
        if (job.leastMonth <= 0 || job.daysPerWeek <= 0) {
            return "请选择实习要求";
        }
        if (job.blueCollar && (job.lowRecruitNum <= 0 || job.highRecruitNum <= 0)) {
            return "选择招聘人数";
        }
        if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }

        // 填写代理公司
        if (needProxyCom && (job.brand == null
                || job.brand.brandId <= 0 || job.comId <= 0)) {
            return "请填写职位所属公司";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) {
            return "选择行业要求";
        }
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) {
            return "请填写培养计划";
        }
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) {
            return "请选择职级";
        }

        // 提交审核提示
        if (onSubmit) {
            if (job.isPositionAuthenticatedFailedWithOutValidate()) {
                if (reportChangedFields() && !isSameAsOriginal()) {
                    trackRejectRepublish(true, 0, "");
                } else {
                    return "请修改后再发布";
                }
            }
        }
        return null;
    }

    /**
     * Like the intern checks, plus graduation year, recruitment end time and locationIndex > 0.
     * The salary message refers to a general range rather than a daily one.
     */
    private String getGraduateError(boolean onSubmit) {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        }
        if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        }
        if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        }
        if (job.degreeIndex <= 0) {
            return "请选择学历";
        }
        if (job.graduateYear == 0) {
            return "请选择毕业时间";
        }
        if (LText.empty(job.recruitEndTime)) {
            return "请选择招聘截止时间";
        }
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        }
        if (job.blueCollar && (job.lowRecruitNum <= 0 || job.highRecruitNum <= 0)) {
            return "选择招聘人数";
        }
        if (job.locationIndex <= 0 || (job.latitude <= 0 && job.longitude <= 0)) {
            return "请选择工作地点";
        }
        // 填写代理公司
        if (needProxyCom && (job.brand == null
                || job.brand.brandId <= 0 || job.comId <= 0)) {
            return "请填写职位所属公司";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) {
            return "选择行业要求";
        }
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) {
            return "请填写培养计划";
        }
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) {
            return "请选择职级";
        }

        // 提交审核提示
        if (onSubmit) {
            if (job.isPositionAuthenticatedFailedWithOutValidate()) {
                if (reportChangedFields() && !isSameAsOriginal()) {
                    trackRejectRepublish(true, 0, "");
                } else {
                    return "请修改后再发布";
                }
            }
        }
        return null;
    }

    /**
     * Opens the general system settings screen rather than the app's own page. The dialog and its
     * tracking event appear only while the activity is not finishing.
     */
    private void showLocationPermissionDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("申请定位权限")
                .setDesc((CharSequence) "发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.create().setAction("setting-gps-popup-click").send();
                        BossEditPositionActivity2.this.startActivity((new Intent("android.settings.SETTINGS")));
                    }
                }).build();
        if (!BossEditPositionActivity2.this.isFinishing()) {
            AnalyticsTracker.create().setAction("setting-gps-popup").send();
            dialog.show();
        }
    }

    /**
     * 开始获取位置信息
     */
    private void requestLocation() {
        startLocation((successful, location) -> onLocationResult(successful, location));
    }

    private void onLocationResult(boolean s, LocationService.LocationBean locationBean) {
        if (s && locationBean != null) {
            L.info("lll", "%s", " s:" + s + "  :" + locationBean.toString());
        } else {
            L.info("lll", "%s", " s:" + s + "  location is null");
        }

        // The presenter gets the working job, the custom position id and the business area
        // immediately before createJob, so every edit made so far is included.
        if (presenter != null) {
            presenter.setJob(job);
            presenter.setCustomPositionId(reportedPositionId);
            presenter.setJobAreaInfo(businessArea);
            presenter.createJob(getPublishType());
        }
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        permissionRequester.requestPermissions(permissions, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean granted, boolean hasPermanentlyDenied) {
                if (granted) {
                    requestLocation();
                } else {
                    showLocationPermissionDialog();
                }
            }
        });
    }

    /**
     * Publish type 2 marks a republish after failed authentication; every other job uses 1.
     */
    private int getPublishType() {
        return job.isPositionAuthenticatedFailedWithOutValidate() ? 2 : 1;
    }

    /**
     * Only RESULT_OK with data is handled. Code 1300 goes to the presenter and returns without a
     * refresh. Every other code writes into job and falls through to the single refreshSubmitState
     * at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1300) {
                if (presenter != null) {
                    presenter.handleActivityResult(requestCode, data);
                }
                return;
            }
            // The name comes from DATA_STRING and is replaced by EXTRA_POSITION_NAME when that is
            // non-empty. The third level fills the class directly only if auto-fill has not been
            // banned, the editor returned DATA_BOOLEAN2 false, and a third level exists.
            if (requestCode == 1) {
                // 职位名称
                long reportedId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                String expectedName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
                LevelBean firstLevel = (LevelBean) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                LevelBean secondLevel = (LevelBean) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                LevelBean thirdLevel = (LevelBean) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                String expectName = data.getStringExtra(AppConstants.DATA_STRING);
                boolean blueCollar = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                positionCodeAutoFill = data.getBooleanExtra(AppConstants.DATA_BOOLEAN2, true);

                if (!job.extBanAutoFillPositionCode && !positionCodeAutoFill && thirdLevel != null) {
                    job.blueCollar = blueCollar;
                    job.positionClassName = thirdLevel.name;
                    job.positionClassIndex = (int) thirdLevel.code;
                }

                applyPositionSelection(expectName, firstLevel, secondLevel, thirdLevel, reportedId, expectedName);
            } else if (requestCode == 2) {
                // 选择职位
                long reportedId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                boolean blueCollar = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                LevelBean firstLevel = (LevelBean) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                LevelBean secondLevel = (LevelBean) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                LevelBean thirdLevel = (LevelBean) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");

                long positionCode = thirdLevel == null ? 0 : thirdLevel.code;
                trackPositionCode(1, positionCode);
                setBanAutoFill(true);

                applyPositionClass(firstLevel, secondLevel, thirdLevel, reportedId, blueCollar);
            } else if (requestCode == 3) {
                // 技能关键词
                job.skillRequire = data.getStringExtra(AppConstants.DATA_STRING);
                saveSkillKeywords(job.skillRequire);
            } else if (requestCode == 4) {
                // 工作地点
                ServerTranslatedPoiAddressBean translatedPoiAddressBean = (ServerTranslatedPoiAddressBean) data
                        .getSerializableExtra("POI_TRANSLATE_ADDRESS");
                if (translatedPoiAddressBean != null) {
                    job.province = translatedPoiAddressBean.poiProvince;
                    job.city = translatedPoiAddressBean.poiCity;
                    job.locationIndex = translatedPoiAddressBean.poiCityCode;
                    job.latitude = translatedPoiAddressBean.poiLatitude;
                    job.longitude = translatedPoiAddressBean.poiLongitude;
                    job.officeStreet = translatedPoiAddressBean.poiStreet;
                    job.poiTitle = translatedPoiAddressBean.poiTitle;
                    job.areaDistrict = translatedPoiAddressBean.poiArea;
                    job.area = translatedPoiAddressBean.poiArea;
                    job.poiType = translatedPoiAddressBean.poiType;
                }
                job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
                job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
                job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);

                businessArea = (GetBusinessAreaResponse.JobAreaListBean) data
                        .getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
                if (businessArea != null) {
                    job.businessDistrict = businessArea.businessName;
                }

                AnalyticsTracker.create().setAction("boss-add-job")
                        .put("p", String.valueOf(3))
                        .put("p7", TextUtils.isEmpty(job.houseNumber) ? "0" : "1")
                        .put("p9", translatedPoiAddressBean != null ? translatedPoiAddressBean.poiType : "")
                        .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                        .put("p15", businessArea != null && businessArea.index > 0 ? String.valueOf(businessArea.index) : "")
                        .send();
            } else if (requestCode == 5) {
                // 描述
                trackAddJobStep(9);
                job.responsibility = data.getStringExtra(AppConstants.DATA_STRING);
                job.extNotAcceptRecommend = data.getIntExtra(AppConstants.DATA_INT, 0);
            } else if (requestCode == 6) {
                // 绩效工资
                job.payForPerformance = data.getStringExtra(AppConstants.DATA_STRING);
                AnalyticsTracker.create().setAction("boss-add-job")
                        .put("p", String.valueOf(12))
                        .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                        .send();
            } else if (requestCode == 7) {
                // 填写代理公司
                ProxyCompanyBean proxyCompanyBean = (ProxyCompanyBean) data
                        .getSerializableExtra(AppConstants.DATA_ENTITY);
                if (proxyCompanyBean != null) {
                    if (job.comId != proxyCompanyBean.comId) {
                        job.anonymous = -1;
                    }
                    job.comId = proxyCompanyBean.comId;
                    AgentCompanyBean brand = new AgentCompanyBean();
                    brand.brandId = proxyCompanyBean.brandId;
                    brand.name = proxyCompanyBean.name4Hunter;
                    job.brand = brand;
                }
                boolean hide = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                if (hide) {
                    if (job.anonymous < 0) {
                        LevelBean anonymous = LList.getElement(anonymousList, 0);
                        job.anonymous = anonymous != null ? (int) anonymous.code : -1;
                    }
                } else {
                    job.anonymous = -1;
                }
            } else if (requestCode == 8) {
                job.department = data.getStringExtra(AppConstants.DATA_STRING);
            } else if (requestCode == 9) {
                job.reportObject = data.getStringExtra(AppConstants.DATA_STRING);
            } else if (requestCode == 10) {
                // A missing extra stores 0, which is a valid non-negative option, so the anonymity
                // row then shows.
                job.anonymous = data.getIntExtra(AppConstants.DATA_INT, 0);
            } else if(requestCode == 12) {
                // 行业要求
                job.requireIndustriesDesc = data.getStringExtra(AppConstants.DATA_STRING);
                job.requireIndustries = data.getStringExtra(AppConstants.DATA_STRING2);
                trackAddJobStep(15);
            } else if (requestCode == 13) {
                // 培训计划
                job.trainingPlan = data.getStringExtra(AppConstants.DATA_STRING);
                trackAddJobStep(16);
            } else if (requestCode == 14) {
                // 上班时间
                job.workday = data.getStringExtra(AppConstants.DATA_STRING);
                job.period = data.getStringExtra(AppConstants.DATA_STRING4);
                job.periodType = data.getIntExtra(AppConstants.DATA_INT, 0);
                job.workdayDesc = data.getStringExtra(AppConstants.DATA_STRING2);
                job.periodDesc = data.getStringExtra(AppConstants.DATA_STRING3);
            }

            refreshSubmitState();
        }
    }

    /**
     * One-way latch: once the job has auto-fill banned, later calls leave it set.
     */
    private void setBanAutoFill(boolean banAutoFill) {
        if (job.extBanAutoFillPositionCode) {
            return;
        }
        job.extBanAutoFillPositionCode = banAutoFill;
    }

    /**
     * Type 1 reports the code in p and any other type in p2. Only type 1 is passed here.
     */
    private void trackPositionCode(int type, long positionCode) {
        if (type == 1) {
            AnalyticsTracker.create().setAction("userinfo-job-common-positioncode")
                    .put("p", String.valueOf(positionCode)).send();
        } else {
            AnalyticsTracker.create().setAction("userinfo-job-common-positioncode")
                    .put("p2", String.valueOf(positionCode)).send();
        }
    }

    /**
     * Shown only while the activity is not finishing.
     */
    private void showSelectPositionClassTip() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setSingleButton()
                .setTitle("温馨提示")
                .setDesc((CharSequence) "请先选择职位类型。")
                .setPositiveAction("知道了")
                .build();
        if (!BossEditPositionActivity2.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * selectedPosition is stored even when null. A returned custom name wins over the plain name.
     * Position flags are fetched for the third level's code when one exists.
     */
    private void applyPositionSelection(String expectName, LevelBean first, LevelBean second, LevelBean third, long reportedId, String expectedName) {
        selectedPosition = third;
        job.positionName = expectName;
        if (!TextUtils.isEmpty(expectedName)) {
            job.positionName = expectedName;
        }

        if (third != null) {
            requestPositionChange(third.code);
        }
    }

    /**
     * A blue-collar pick reopens the three-level picker and changes nothing else. Otherwise a new
     * second-level code clears the keywords; going from 100 to 200, for example, empties
     * skillRequire. The class, blue-collar flag and reported id are then stored, and position
     * flags are refreshed.
     */
    private void applyPositionClass(LevelBean first, LevelBean second, LevelBean third, long reportedId, boolean blueCollar) {
        if (blueCollar) {
            ThreeLevelPositionPickForBossActivity.start(this, job.jobType, 2);
        } else {
            int code = second == null ? 0 : LText.getInt(second.code);
            if (code != job.secondCode) {
                // 与当前选择的二级职位不同，清空技能
                job.skillRequire = "";
            }
            job.secondCode = code;
            if (third != null) {
                job.positionClassName = third.name;
                job.positionClassIndex = LText.getInt(third.code);
                job.blueCollar = PositionEditHelper.isSpecialJobType(third.mark);

                requestPositionChange(job.positionClassIndex);
            }

            reportedPositionId = reportedId;
        }
    }

    /**
     * Sends two events. The second sits in a try block so that a failure while splitting or
     * replacing the keywords is swallowed. "a#&#b" is counted as 2 keywords and sent as "a,b".
     */
    public void saveSkillKeywords(String skillRequire) {
        // 关键词以#&#分隔
        String skillSplit = "#&#";
        AnalyticsTracker.create().setAction("boss-add-job")
                .put("p", String.valueOf(5))
                .put("p11", joinKeywords(skillRequire))
                .put("p12", "3")
                .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();

        try {
            AnalyticsTracker.create().setAction("job-keyword-save")
                    .put("p", String.valueOf(job.entityId > 0L ? job.entityId : ""))
                    .putInt("p5", skillRequire.split(skillSplit).length)
                    .put("p6", skillRequire.replaceAll(skillSplit, ","))
                    .send();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Joins the labels with a trailing comma: ["a", "b"] becomes "a,b,".
     */
    private String joinKeywords(String skillRequire) {
        StringBuilder builder = new StringBuilder();
        List<String> labels = StringUtils2.splitToList(skillRequire);
        for (String e : labels) {
            builder.append(e).append(",");
        }
        return builder.toString();
    }

    /**
     * Every step event also carries the job-type flag in p14.
     */
    public void trackAddJobStep(int step) {
        AnalyticsTracker.create().setAction("boss-add-job")
                .put("p", String.valueOf(step))
                .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call first restores all markers from the backup taken in prepareJobData, then blanks
     * each marker whose field now differs from originJob. Editing salary from 10 to 12 blanks the
     * salary marker; setting it back to 10 brings the marker back.
     */
    private void restoreRemindState() {
        if (originJob == null || job == null || inputRemind == null) {
            return;
        }
        inputRemind.restoreFromOrigin();
        if (!LText.equal(originJob.positionName, job.positionName)) {
            inputRemind.jobName = "";
        }
        if (!LText.equal(originJob.positionClassIndex, job.positionClassIndex)) {
            inputRemind.jobType = "";
        }
        if (!LText.equal(originJob.highSalary, job.highSalary)
                || !LText.equal(originJob.lowSalary, job.lowSalary)
                || !LText.equal(originJob.salaryMonthCount, job.salaryMonthCount)) {
            inputRemind.salary = "";
        }
        if (!LText.equal(originJob.responsibility, job.responsibility)) {
            inputRemind.postDescription = "";
        }
        if (!LText.equal(originJob.workAddress, job.workAddress)) {
            inputRemind.address = "";
        }
        if (!LText.equal(originJob.deadline, job.deadline)) {
            inputRemind.partTimeDeadline = "";
        }
    }

    /**
     * Returns true when there are no markers. Otherwise each marker still set appends "#code", the
     * leading "#" is dropped, the list is tracked and false is returned. With name and salary
     * markers set, "#2#5" becomes "2#5".
     */
    private boolean reportChangedFields() {
        if (inputRemind == null) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        if (!LText.empty(inputRemind.jobName)) {
            // 职位名称
            sb.append("#").append(2);
        }
        if (!LText.empty(inputRemind.jobType)) {
            // 职位类型
            sb.append("#").append(4);
        }
        if (!LText.empty(inputRemind.salary)) {
            // 薪资待遇
            sb.append("#").append(5);
        }
        if (!LText.empty(inputRemind.postDescription)) {
            // 职位描述
            sb.append("#").append(3);
        }
        if (!LText.empty(inputRemind.address)) {
            // 工作地点
            sb.append("#").append(1);
        }

        String field = sb.toString();
        if (!TextUtils.isEmpty(field)) {
            trackRejectRepublish(false, 1, field.substring(1));
            return false;
        }
        return true;
    }

    /**
     * Serializes with the local Gson rather than GsonUtils. An equal result is tracked before
     * being returned.
     */
    private boolean isSameAsOriginal() {
        boolean isSame = LText.equal(getGson().toJson(originJob), getGson().toJson(job));
        if (isSame) {
            trackRejectRepublish(false, 0, "0");
        }
        return isSame;
    }

    /**
     * A validated republish leaves p3 and p4 blank. Every event carries the full job JSON in p5.
     */
    private void trackRejectRepublish(boolean isValidate, int fieldNumber, String fieldType) {
        if (job == null) {
            return;
        }
        AnalyticsTracker.create().setAction("job-reject-republish")
                .putLong("p", job.entityId)
                .put("p2", isValidate ? "1" : "0")
                .put("p3", isValidate ? "" : String.valueOf(fieldNumber))
                .put("p4", isValidate ? "" : fieldType)
                .put("p5", getGson().toJson(job))
                .send();
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * A new LocationService is created for every request, with the callback attached before start.
     */
    private void startLocation(LocationService.LocationCallback locationCallback) {
        LocationService locationService = new LocationService(this);
        locationService.setLocationCallback(locationCallback);
        locationService.start();
    }

    private PhoneSwitchHelper getPositionPresenter() {
        if (positionPresenter == null) {
            positionPresenter = new PhoneSwitchHelper(this);
        }
        return positionPresenter;
    }

    /**
     * Returns an empty list rather than null before pre-info arrives, so the PositionEditHelper
     * lookups and the type wheel always get a list.
     */
    private List<JobTypeInfoBean> getJobTypeList() {
        if (jobTypeList == null) {
            jobTypeList = new ArrayList<>();
        }
        return jobTypeList;
    }

    private List<LevelBean> getClassList() {
        if (classList == null) {
            classList = new ArrayList<>();
        }
        return classList;
    }


    /**
     * Differs from the other validators. The recruit count is always required. Salary allows low
     * == high, so 50–50 passes here. Location is checked after keywords. The final check blocks
     * while the deadline marker is set, which holds until the deadline differs from originJob.
     */
    private String getPartTimeError() {
        if (job == null) {
            return "请完善职位发布的信息";
        }
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        }
        if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        }
        if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        }
        if (job.degreeIndex <= 0) {
            return "请选择学历";
        }
        if (job.lowRecruitNum <= 0 || job.highRecruitNum <= 0) {
            return "选择招聘人数";
        }
        if (job.acType <= 0) {
            return "请选择结算方式";
        }
        if(job.lowSalary <= 0 || job.lowSalary > job.highSalary){
            return "请选择职位薪资";
        }
        if (needProxyCom && (job.brand == null
                || job.brand.brandId <= 0 || job.comId <= 0)) {
            return "请填写职位所属公司";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) {
            return "选择行业要求";
        }
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) {
            return "请填写培养计划";
        }
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) {
            return "请选择职级";
        }
        if (inputRemind != null && !LText.empty(inputRemind.partTimeDeadline)) {
            return "请修改招聘截止时间";
        }
        return null;
    }

    /**
     * Same checks and order as the graduate validator, without the graduation year and recruitment
     * end time.
     */
    private String getDefaultError(boolean onSubmit) {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        }
        if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        }
        if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        }
        if (job.degreeIndex <= 0) {
            return "请选择学历";
        }
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        }
        if (job.blueCollar && (job.lowRecruitNum <= 0 || job.highRecruitNum <= 0)) {
            return "选择招聘人数";
        }
        if (job.locationIndex <= 0 || (job.latitude <= 0 && job.longitude <= 0)) {
            return "请选择工作地点";
        }
        // 填写代理公司
        if (needProxyCom && (job.brand == null
                || job.brand.brandId <= 0 || job.comId <= 0)) {
            return "请填写职位所属公司";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) {
            return "选择行业要求";
        }
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) {
            return "请填写培养计划";
        }
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) {
            return "请选择职级";
        }

        // 提交审核提示
        if (onSubmit) {
            if (job.isPositionAuthenticatedFailedWithOutValidate()) {
                if (reportChangedFields() && !isSameAsOriginal()) {
                    trackRejectRepublish(true, 0, "");
                } else {
                    return "请修改后再发布";
                }
            }
        }
        return null;
    }

    /**
     * A position id of 0 clears the flags synchronously, with no request and no refresh. Any other
     * id is sent to the server: success applies the returned flags, failure clears them, and
     * onComplete rebuilds the list, which can add or remove the industry, training-plan and grade
     * rows.
     */
    private void requestPositionChange(long positionId) {
        // 清除一次职位标记位
        if (positionId == 0) {
            PositionEditHelper.applyPositionFlags(null, job);
            return;
        }
        JobPositionChangeRequest request = new JobPositionChangeRequest(new ApiRequestCallback<JobPositionChangeResponse>() {
            @Override
            public void onSuccess(RequestExtras<JobPositionChangeResponse> response) {
                PositionEditHelper.applyPositionFlags(response.value, job);
            }

            @Override
            public void onComplete() {
                refreshSubmitState();
            }

            @Override
            public void onFailed(HttpError error) {
                PositionEditHelper.applyPositionFlags(null, job);
            }
        });
        request.position = positionId;
        HttpLauncher.execute(request);
    }

}
