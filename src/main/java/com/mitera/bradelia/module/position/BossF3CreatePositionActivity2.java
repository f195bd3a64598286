/*
 * Lets a boss fill in and submit a new job posting. A single JobBean, job, is edited through cells
 * built for the chosen job type; each edit writes into job and calls refreshUi, which rebuilds the
 * cells and enables saving only when validateJob returns no message. Cell taps open wheel dialogs
 * or sub-pages whose results return through onActivityResult by request code, while server calls
 * supply configuration, an auto-filled address, approved jobs, category flags and category
 * predictions. Saving runs validation, location permission and a location attempt before
 * JobUpdatePresenter submits; leaving by back stores job as a draft when it differs from the
 * originalJob baseline.
 */
package com.mitera.bradelia.module.position;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InternRequireDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyAddressSuggestBean;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.hunter2b.proxycompany.select.HProxyComSelectActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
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
import com.mitera.bradelia.module.position.edit.common.ApprovedJobsHolder;
import com.mitera.bradelia.module.position.edit.common.JobEditListener;
import com.mitera.bradelia.module.position.edit.common.JobModifyNewAdapter;
import com.mitera.bradelia.module.position.edit.common.JobTypeFlags;
import com.mitera.bradelia.module.position.edit.common.PhoneSwitchHelper;
import com.mitera.bradelia.module.position.edit.common.PositionEditHelper;
import com.mitera.bradelia.module.position.edit.wheelview.DatePickerDialog;
import com.mitera.bradelia.module.position.edit.wheelview.DeadlineDatePickerDialog;
import com.mitera.bradelia.module.position.edit.wheelview.EducationView;
import com.mitera.bradelia.module.position.edit.wheelview.ExperienceWheel;
import com.mitera.bradelia.module.position.edit.wheelview.GraduationYearView;
import com.mitera.bradelia.module.position.edit.wheelview.JobSalaryMonthView;
import com.mitera.bradelia.module.position.edit.wheelview.JobTypeNewView;
import com.mitera.bradelia.module.position.edit.wheelview.LevelWheelDialog;
import com.mitera.bradelia.module.position.edit.wheelview.ParttimeSalaryWheel;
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
import com.mitera.bradelia.module.register.boss.entity.JobHasSamePassedTipBean;
import com.mitera.bradelia.module.register.boss.entity.JobHeadTipBean;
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
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bradelia.zxing.activity.ScanZxingActivity;
import com.mitera.bosszhpin.module_boss.component.position.subpage.PositionAnonymousSelectFragment;
import com.mitera.bosszhpin.module_boss.component.position.subpage.PositionApprovedDetailFragment;
import com.mitera.bosszhpin.module_boss.component.position.subpage.PositionApprovedListFragment;
import com.mitera.bradelia.module_boss_export.BossExportKeys;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;
import net.bradelia.base.ApiRequestCallback;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.GetPassedJobsRequest;
import net.bradelia.api.GetPassedJobsResponse;
import net.bradelia.api.GetRecommendBrandRequest;
import net.bradelia.api.GetRecommendBrandResponse;
import net.bradelia.api.JobAddressAutoFillRequest;
import net.bradelia.api.JobAddressAutoFillResponse;
import net.bradelia.api.JobPositionChangeRequest;
import net.bradelia.api.JobPositionChangeResponse;
import net.bradelia.api.JobUpdatePreInfoRequest;
import net.bradelia.api.JobUpdatePreInfoResponse;
import net.bradelia.api.PositionPredictRequest;
import net.bradelia.api.PositionPredictResponse;
import net.bradelia.api.bean.AgentCompanyBean;
import net.bradelia.api.bean.JobTypeInfoBean;
import net.bradelia.api.bean.PassedJobInfoBean;
import net.bradelia.api.bean.SalaryTypeBean;
import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobClassSuggestBean;
import net.bradelia.api.bean.ServerJobAddressAutoFillBean;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Boss 发布职位页：按职位类型展示填写项，校验通过后提交。
 */
public class BossF3CreatePositionActivity2 extends BaseCompletionActivity<JobBean> implements ProgressView, JobEditListener {
    /**
     * Key of the draft JSON in the per-user draftPrefs store; loadDraft reads it, saveDraft writes
     * it and clearDraft removes it.
     */
    private static final String SAVE_DRAFT_KEY = AppConstants.PACKAGE_NAME + ".save";
    /**
     * Key of the selected third-level category JSON, kept in the SpManager user preferences rather
     * than in draftPrefs; it is written and removed alongside the draft so that a restored draft
     * gets selectedPositionLevel back too.
     */
    private static final String TEMP_POSITION_CLASS_KEY = AppConstants.PACKAGE_NAME + ".tempPositionClass";

    /**
     * Created in initDraft with a store name ending in the logged-in user's uid, so each account
     * on the device keeps its own draft; saveDraft and loadDraft rely on it after that.
     */
    private PrefsWrapper draftPrefs;
    /**
     * Created in initViews; refreshUi skips the list rebuild while it is still null but still
     * validates and sets the save button.
     */
    private JobModifyNewAdapter adapter;
    private LinearLayout contentView;
    private RelativeLayout emptyView;
    private TextView refreshView;
    private ZPUIRoundButton saveButton;
    // 上下文/外部依赖
    private JobUpdatePresenter jobUpdatePresenter;
    /**
     * Starts as an empty bean and is replaced in initData by the login user's bossInfo when
     * present; initDraft compares the size of its jobList with the server maximum.
     */
    private BossInfoBean bossInfo = new BossInfoBean(); // 当前 Boss 信息快照
    /**
     * Every cell callback and activity result writes into this bean; it is serialized as the
     * draft, compared with originalJob and handed to the presenter on submit. It is replaced as a
     * whole only when a draft is restored.
     */
    private JobBean job; // 当前正在编辑的职位
    /**
     * Deep-copied baseline for isDraftUnchanged. It is re-taken after the blank job is created,
     * after configuration arrives (unless a draft was restored), after the auto-filled address is
     * written and after an approved job is applied, so those automatic fills alone never trigger a
     * draft save.
     */
    private JobBean originalJob;
    /**
     * Set from the configuration response; when true the cell lists add company, anonymous,
     * department and report-object cells, validation requires a brand id and a company id, and the
     * auto-filled address is not applied.
     */
    private boolean needProxyCompany = false; // 服务端是否要求选择代招公司
    /**
     * One-way latch changed only through setProxyCompanySelected; its inverse is passed to the
     * company picker in onProxyCompanyClick.
     */
    private boolean proxyCompanySelected = false;
    private PositionEditHelper positionEditHelper = new PositionEditHelper();
    // 服务端配置 + 回填状态
    private JobUpdatePreInfoResponse preInfo; // 发布前置信息接口返回的配置
    /**
     * Filled from the configuration response; getJobTypes hands out an empty list instead of null
     * before that.
     */
    private List<JobTypeInfoBean> jobTypes; // 可选职位类型
    /**
     * Recomputed on every setJobType call, even when the type does not change, so a call made
     * after the configuration arrives replaces a list computed from an empty type list.
     */
    private List<LevelBean> experienceLevels; // 根据 jobType 裁剪后的经验列表
    private List<LevelBean> anonymousLevels; // 匿名选项
    /**
     * Last third-level category chosen; stored with the draft, used as the fallback category for
     * the description page and as the analytics value when approved jobs are opened.
     */
    private LevelBean selectedPositionLevel; // 当前选中的三级岗位对象
    private String proxyPublishFirstTip; // 代招发布提示文案
    private String jobTypeTitle; // 根据 jobType 生成的标题
    /**
     * Set by applyPositionResult and applyPassedJob and handed to the presenter only at submit
     * time in onLocationResult.
     */
    private long customPositionId; // 自定义岗位 id，提交时携带
    private final ApprovedJobsHolder approvedJobsHolder = new ApprovedJobsHolder(); // 审核通过的职位列表
    /**
     * Category code of the last successful approved-jobs load; loadPassedJobs skips a request for
     * the same code. A failed request leaves it unchanged, so the same code can be retried.
     */
    private long lastPositionId; // 上次拉取已通过职位时使用的岗位 code
    private GetBusinessAreaResponse.JobAreaListBean jobAreaInfo; // 商圈信息
    /**
     * Passed to the work-location page; applyPassedJob sets it after clearing the address, and any
     * location result sets it back to false.
     */
    private boolean locationPrefilled; // 回填已通过职位后为 true，重新选址后为 false
    /**
     * Read from the job-name page result, defaulting to true; predictPosition does nothing while
     * it is false.
     */
    private boolean autoFillEnabled = true; // 是否根据职位名称和描述预测职位类型
    private ServerJobAddressAutoFillBean autoFillAddress; // 自动补齐接口返回的地址
    /**
     * Set when the boss chooses to continue a draft; it stops the auto-filled address from
     * overwriting the draft's address and keeps originalJob from being re-baselined when
     * configuration arrives.
     */
    private boolean draftRestored; // 已恢复草稿后不再自动回填，也不重设基线
    /**
     * Created lazily by getPhoneSwitchHelper.
     */
    private PhoneSwitchHelper phoneSwitchHelper;
    /**
     * Last category prediction request, kept so predictPosition can cancel it before sending a new
     * one; a later name or description edit therefore replaces an answer still in flight.
     */
    PositionPredictRequest predictRequest;
    /**
     * Opens the user's draft store and picks one of three outcomes: at the job limit a
     * single-button dialog finishes the screen and no draft is offered; with a saved draft a
     * two-button dialog offers to discard or continue it; otherwise nothing is shown. The dialogs
     * are asynchronous, so the configuration and address requests started afterwards in initData
     * may answer before or after the boss picks.
     */
    public void initDraft() {
        draftPrefs = PrefsManager.getPrefs(this, AppConstants.PACKAGE_NAME + ".job_post_draft" + UserManager.getUid());
        // Example: with a maximum of 20 and 20 jobs already listed, the count is not below the
        // limit, so the dialog is shown and the method returns before looking at drafts.
        if (LList.getCount(bossInfo.jobList) >= BaseDataManager.getInstance().getMaxJobCount()) {
            new DialogUtils.DialogBuilder(this)
                    .setTitle(R.string.warm_prompt)
                    .setDesc("抱歉，当前您的职位总数已达上限，不可继续发布职位，请您删除部分职位再试")
                    .setSingleButton()
                    .setPositiveAction(R.string.string_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity((Context) BossF3CreatePositionActivity2.this);
                        }
                    }).build()
                    .show();
            return;
        }
        if (loadDraft() != null) {
            AnalyticsTracker.create()
                    .setAction("job-draft-popup")
                    .send();
            // Parsed a second time into a local that the continue button captures; the restored
            // bean replaces job only when that button is tapped.
            JobBean draft = loadDraft();
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton().setTitle(R.string.warm_prompt)
                    .setDesc("检测到您有未发布的职位，是否继续上次的编辑？")
                    .setNegativeAction("重新发布", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.create()
                                    .setAction("job-draft-button")
                                    .put("p", "2")
                                    .send();
                            // Discarding removes both the draft and the stored category, leaving
                            // the blank job and its baseline as they were.
                            BossF3CreatePositionActivity2.this.clearDraft();
                        }
                    })
                    .setPositiveAction("继续编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.create()
                                    .setAction("job-draft-button")
                                    .put("p", "1")
                                    .send();
                            // A restored draft counts as having chosen a company, so the latch
                            // closes here and the company picker receives false from then on.
                            setProxyCompanySelected(true);
                            BossF3CreatePositionActivity2.this.job = draft;
                            draftRestored = true;
                            // The category is stored separately from the draft; an empty string
                            // means none was saved and selectedPositionLevel stays as it was.
                            String tempPositionString = SpManager.getInstance().getUserPreferences().getString(TEMP_POSITION_CLASS_KEY, "");
                            if (!TextUtils.isEmpty(tempPositionString)) {
                                selectedPositionLevel = GsonUtils.getGson().fromJson(tempPositionString, LevelBean.class);
                            }
                            // job already carries this type, so setJobType only recomputes the
                            // title and experience levels and returns before switching any state;
                            // if job types are not loaded yet, the configuration callback repeats
                            // this call.
                            setJobType(false, job.jobType);
                            jobUpdatePresenter.setJob(job);
                            refreshUi();
                            // The stored copy is consumed now; originalJob still holds the blank
                            // baseline, so leaving again saves the restored job as a draft unless
                            // it matches that baseline.
                            clearDraft();
                            // Approved jobs for the restored category are requested;
                            // loadPassedJobs itself decides whether the job type and code allow a
                            // request.
                            loadPassedJobs((long) job.positionClassIndex);
                        }
                    }).build()
                    .show();
        }
    }

    /**
     * Always accepts the bean for the base class; the form's own checks live in validateJob, which
     * drives the save button.
     */
    @Override
    protected boolean isDataValid(JobBean paramObj) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_job_post_new;
    }

    /**
     * Runs initData once the base activity has been created; the draft dialog, the configuration
     * request and the address request all start from there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the content, empty state, title bar, save button and cell list. The title bar back
     * arrow saves the draft before finishing, matching onKeyDown. The save button records step 10,
     * then either shows the first validation message as a toast or starts the permission, location
     * and submit chain.
     */
    @Override
    protected void initViews() {
        contentView = findViewById(R.id.ll_content_view);
        emptyView = findViewById(R.id.rl_empty_view);
        refreshView = findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                fetchJobUpdatePreInfo(); // 空态下点击“刷新”重新拉取配置
            }
        });
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                ActivityUtils.finishActivity((Context) BossF3CreatePositionActivity2.this);
            }
        });
        titleView.applyDefaultStyle();
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                trackStep(10);
                String error = validateJob();
                // A null or empty message means every check for the current job type passed.
                if (TextUtils.isEmpty(error)) {
                    requestLocationPermission();
                } else {
                    T.ss(error);
                }
            }
        });
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setNestedScrollingEnabled(false);
        // Inflated without a parent; the protocol text is set only when inflation returned a view,
        // and the footer is handed to the adapter either way.
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_job_modify_new, null);
        if (footerView != null) {
            MTextView tvProtocol = footerView.findViewById(R.id.tv_protocol);
            // LinkMovementMethod is required for the ClickableSpan in the protocol text to receive
            // taps.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setText(buildProtocolText());
        }
        adapter = new JobModifyNewAdapter(this);
        adapter.setMode(1);
        adapter.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    // ========== 初始化 / 请求链路 ==========
    private void initJobUpdatePresenter() {
        // Creates the presenter with this activity as both context and progress view, then copies
        // launch parameters into it. A from value of "safe" turns the presenter's login
        // requirement on and any other from value turns it off. The brand id comes from the user's
        // first brand, or from fetchRecommendBrand when the user has none; without a login user or
        // bossInfo neither happens.
        jobUpdatePresenter = new JobUpdatePresenter(this, this);
        Intent intent = getIntent();
        JobExtraParamBean paramsBean = (JobExtraParamBean) intent.getSerializableExtra(BossExportKeys.paramsBeanKey);
        if (paramsBean != null) {
            jobUpdatePresenter.setNeedLogin("safe".equals(paramsBean.getFrom()));
            if (!LText.empty(paramsBean.zpParams)) {
                // zpParams is URL-decoded as UTF-8 and parsed as a JSON object whose top-level
                // keys become string values; for example %7B%22a%22%3A1%7D decodes to {"a":1} and
                // yields a -> "1". A decode or parse failure is only printed, and whatever was
                // collected, possibly nothing, is still passed to the presenter.
                String src = paramsBean.zpParams;
                Map<String, String> outParams = new HashMap<>();
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(src, "UTF-8"));
                    Iterator<String> it = json.keys();
                    if (it != null) {
                        while (it.hasNext()) {
                            String key = it.next();
                            outParams.put(key, json.optString(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jobUpdatePresenter.setExtraParams(outParams);
            }
        }
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) {
                jobUpdatePresenter.setBrandId(brandInfoBean.brandId);
            } else {
                fetchRecommendBrand();
            }
        }
    }

    /**
     * Returns null when no draft text is stored; otherwise the JSON is parsed back into a JobBean.
     */
    private JobBean loadDraft() {
        JobBean jobBean = null;
        String push = draftPrefs.getString(SAVE_DRAFT_KEY);
        if (!TextUtils.isEmpty(push)) {
            jobBean = GsonUtils.getGson().fromJson(push, JobBean.class);
        }
        return jobBean;
    }

    /**
     * Stores job as the draft only for a job without a positive id and only when it differs from
     * originalJob. If serialization throws, the affected string stays null and its key is left
     * untouched; the category goes to the separate user preferences.
     */
    public void saveDraft() {
        if (job.id > 0) {
            return;
        }
        if (isDraftUnchanged()) {
            return;
        }
        String pushData = null;
        String classData = null;
        try {
            pushData = GsonUtils.getGson().toJson(job);
            classData = GsonUtils.getGson().toJson(selectedPositionLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(pushData)) {
            draftPrefs.putString(SAVE_DRAFT_KEY, pushData);
        }
        if (!TextUtils.isEmpty(classData)) {
            SpManager.getInstance().getUserPreferences()
                    .edit()
                    .putString(TEMP_POSITION_CLASS_KEY, classData)
                    .apply();
        }
    }

    // 判断草稿是否发生变化（避免无意义保存）
    private boolean isDraftUnchanged() {
        // Compares the Gson JSON of job and originalJob as text, so every serialized field must
        // match. If serializing job throws, both strings stay empty and the draft counts as
        // unchanged; if only the baseline fails, they differ and the draft is saved.
        String originalString = "";
        String modifiedString = "";

        try {
            modifiedString = GsonUtils.getGson().toJson(job);
            originalString = GsonUtils.getGson().toJson(originalJob);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.equals(modifiedString, originalString);
    }


    /**
     * Removes both the draft and the stored category; called after a draft is restored and when
     * the boss chooses to start over.
     */
    private void clearDraft() {
        draftPrefs.remove(SAVE_DRAFT_KEY);
        SpManager.getInstance().getUserPreferences()
                .edit()
                .remove(TEMP_POSITION_CLASS_KEY)
                .apply();
    }

    /**
     * Colors and makes clickable the part of the sentence from the first 《 through the first 》.
     * endIndex adds one because span ends are exclusive; without it the closing bracket would stay
     * uncolored and untappable.
     */
    private SpannableStringBuilder buildProtocolText() {
        String content = "发布职位即表示同意遵守" + "《示例招聘平台职位信息发布规则》" + "，如违反规则将可能导致您的账号被锁定";
        int startIndex = content.indexOf("《");
        int endIndex = content.indexOf("》") + 1;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        int textColor = ContextCompat.getColor(this, R.color.app_green_dark);
        spannableString.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color but drops the default underline that ClickableSpan draws.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(BossF3CreatePositionActivity2.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                // The transparent highlight hides the tap highlight on the tapped text before the
                // rules page opens.
                SingleWebPageActivity.show(ApiUrls.jobIntroducePage);
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Asks the server for a recommended brand when the boss has none; only the first brand in the
     * response is used, and its id goes to the presenter. An empty list or null response leaves
     * the brand unset, a failure shows the server's reason, and the progress dialog opened in
     * onStart is dismissed in onComplete.
     */
    private void fetchRecommendBrand() {
        HttpLauncher.execute(new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("获取品牌中");
            }

            @Override
            public void onSuccess(RequestExtras<GetRecommendBrandResponse> extras) {
                GetRecommendBrandResponse response = extras.value;
                if (response != null) {
                    ServerBrandInfoBean serverBrandInfoBean = LList.getElement(response.brandList, 0);
                    if (serverBrandInfoBean != null) {
                        BrandInfoBean brandInfoBean = BrandInfoBean.transfer(serverBrandInfoBean);
                        jobUpdatePresenter.setBrandId(brandInfoBean.brandId);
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
        }));
    }

    private void setEmptyVisible(boolean isEmpty) {
        // Shows either the form or the empty state with its refresh link, never both.
        contentView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters: the blank job and its baseline must exist before a restored draft or an
     * automatic fill can replace them, and the presenter must exist before the draft dialog's
     * continue button calls setJob. The configuration and address requests then run in parallel
     * and may answer in either order, which is why applyAutoFillAddress is called from both.
     */
    private void initData() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            bossInfo = userBean.bossInfo;
        }
        job = new JobBean();
        originalJob = DeepCopyUtil.deepCopy(job);
        refreshUi();
        initJobUpdatePresenter();
        initDraft(); // 如发现历史草稿会在此弹窗恢复
        fetchJobUpdatePreInfo();
        fetchAddressAutoFill(); // 预取地点自动补齐信息
    }

    // 拉取自动补齐的工作地址
    private void fetchAddressAutoFill() {
        // Failures and completion are ignored; a response without jobPoi leaves the address empty
        // for the boss to pick by hand.
        HttpLauncher.execute(new JobAddressAutoFillRequest(new ApiRequestCallback<JobAddressAutoFillResponse>() {

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<JobAddressAutoFillResponse> extras) {
                JobAddressAutoFillResponse response = extras.value;
                if (response == null || response.jobPoi == null) {
                    return;
                }
                autoFillAddress = response.jobPoi;
                applyAutoFillAddress();
            }
        }));
    }

    // 将自动补齐的地址回写到职位实体
    private void applyAutoFillAddress() {
        // With a proxy company the address belongs to the hired-for company, so the boss's own
        // auto-filled address is never applied. A restored draft keeps its own address.
        if (needProxyCompany || draftRestored) {
            return;
        }
        // Needs both the auto-fill address and a non-empty job type list, so whichever of the two
        // requests answers second performs the fill. Example: the address arrives first, jobTypes
        // is still null and this returns; the configuration callback later calls it again and the
        // address is written.
        if (autoFillAddress == null || LList.isEmpty(jobTypes)) {
            return;
        }
        job.workAddress = autoFillAddress.address;
        job.longitude = autoFillAddress.longitude;
        job.latitude = autoFillAddress.latitude;
        job.province = autoFillAddress.province;
        job.area = autoFillAddress.area;
        job.city = autoFillAddress.city;
        // area feeds both area and areaDistrict, and locationName takes the city, the same mapping
        // used for the proxy-company address in onActivityResult.
        job.areaDistrict = autoFillAddress.area;
        job.poiTitle = autoFillAddress.poiTitle;
        job.locationName = autoFillAddress.city;
        job.houseNumber = autoFillAddress.jobRoomInfo;
        job.officeStreet = autoFillAddress.jobLocationInfo;
        job.areaCode = autoFillAddress.jobAreaCode;
        job.businessDistrict = autoFillAddress.businessName;
        // Re-baselining here keeps an otherwise untouched form holding only the auto-filled
        // address from being saved as a draft.
        originalJob = DeepCopyUtil.deepCopy(job);
        refreshUi();

        // The business-area info is created if none exists yet and then updated from the same
        // response, so the presenter receives district and city codes that match the filled
        // address.
        if (jobAreaInfo == null) {
            jobAreaInfo = new GetBusinessAreaResponse.JobAreaListBean();
        }
        jobAreaInfo.adCode = autoFillAddress.adCode;
        jobAreaInfo.cityCode = autoFillAddress.cityCode;
        jobAreaInfo.cityName = autoFillAddress.cityName;
        jobAreaInfo.district = autoFillAddress.district;
        jobAreaInfo.businessName = autoFillAddress.businessName;
        jobAreaInfo.jobAreaShowType = autoFillAddress.jobAreaShowType;
        jobUpdatePresenter.setJobAreaInfo(jobAreaInfo);

    }

    // 拉取发布职位所需的配置
    private void fetchJobUpdatePreInfo() {
        // Loads the publishing configuration; also reached from the empty state's refresh link. A
        // null response changes nothing, an empty job type list or a failure shows the empty
        // state, and a valid response stores the configuration, copies the proxy flag into job and
        // refreshes the form.
        JobUpdatePreInfoRequest request = new JobUpdatePreInfoRequest(new ApiRequestCallback<JobUpdatePreInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<JobUpdatePreInfoResponse> extras) {
                if (extras == null || extras.value == null) {
                    return;
                }
                boolean isEmpty = LList.isEmpty(extras.value.jobTypeList);
                setEmptyVisible(isEmpty); // 没有可选职位类型时展示空态
                if (isEmpty) {
                    return;
                }
                preInfo = extras.value;
                needProxyCompany = extras.value.needProxyCom;
                proxyPublishFirstTip = extras.value.proxyPublishJobFirstTip;
                jobTypes = extras.value.jobTypeList;
                anonymousLevels = extras.value.anonymous;
                // The proxy flag is copied into job so that it is saved with drafts and read by
                // loadPassedJobs, which skips approved jobs for proxy publishing.
                job.extNeedProxyCompany = needProxyCompany;
                // Re-baselined after copying the proxy flag into the job, so that flag alone does
                // not count as an edit. A restored draft is not re-baselined.
                if (!draftRestored) {
                    originalJob = DeepCopyUtil.deepCopy(job);
                }
                // Without a proxy requirement the latch closes at once; with one it stays open
                // until a draft is restored or a work location is chosen.
                setProxyCompanySelected(!needProxyCompany);
                applyAutoFillAddress();
                // The type does not change here; the call only rebuilds the title and experience
                // levels from the job types that just arrived.
                setJobType(false, job.jobType);
                refreshUi();
            }

            @Override
            public void onFailed(HttpError error) {
                setEmptyVisible(true); // 配置接口失败时展示空态
            }

            @Override
            public void onComplete() {
            }
        });
        if (job != null) {
            request.jobId = job.id;
        }
        request.source = 2;
        HttpLauncher.execute(request);
    }

    // 切换 jobType 时同步刷新页面标题、经验要求等状态
    private void setJobType(boolean needChangePosition, int type) {
        // Stores the new type and always rebuilds the title ("发布" plus the title of the matching
        // type) and the experience list. Only when the type actually changes does
        // PositionEditHelper switch type-specific state on job and the approved jobs;
        // needChangePosition is true only when the boss picks a type in the dialog.
        int oldType = job.jobType;
        job.jobType = type;
        jobTypeTitle = "发布" + PositionEditHelper.findJobTypeTitle(getJobTypes(), type);
        experienceLevels = PositionEditHelper.filterExperienceLevels(getJobTypes(), type);

        if (oldType == job.jobType) {
            return;
        }
        positionEditHelper.switchJobTypeState(needChangePosition, job.jobType, oldType, job, approvedJobsHolder);
    }

    // 根据字段填充情况刷新 UI 控制保存按钮状态
    private void refreshUi() {
        // Rebuilds the entire cell list from job and re-runs validation, so the save button is
        // enabled exactly when validateJob returns an empty or null message. It is called after
        // nearly every edit and network answer, and the log line records the current first
        // message.
        if (adapter != null) {
            adapter.setNewData(buildCompleteList());
        }
        String errorString = validateJob();
        Log.e("BossF3CreatePosition", "errorString=" + errorString);
        if (TextUtils.isEmpty(errorString)) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    // 根据 job.jobType 构建不同的职位cell列表
    private List<JobCompleteBaseBean> buildCompleteList() {
        // Intern, graduate and part-time are tested in that order and anything else gets the
        // full-time cells; validateJob uses the same order, so the cells shown and the checks
        // applied belong to the same type.
        if (JobBean.isInternJob(job.jobType)) {
            return buildInternList();
        }
        if (JobBean.isGraduateJob(job.jobType)) {
            return buildGraduateList();
        }
        if (JobBean.isPartTimeJob(job.jobType)) {
            return buildPartTimeList();
        }
        return buildFullTimeList();
    }

    /**
     * Intern form: besides the common cells it adds an internship-requirement cell for minimum
     * months and days per week, and its salary cell opens the daily salary wheel. The keyword cell
     * appears only once both name and description are filled, recruit numbers only for blue-collar
     * jobs, and the last three cells only when job's matching ext flags are set.
     */
    private List<JobCompleteBaseBean> buildInternList() {
        List<JobCompleteBaseBean> dataList = new ArrayList<>();
        dataList.add(new JobHeadTipBean(proxyPublishFirstTip));
        dataList.add(new JobChangeTypeBean(jobTypeTitle));
        dataList.add(new JobNameCompleteBean(job.positionName));
        // The flag returned by applySingleExperience is handed to the experience cell together
        // with job.
        boolean singleExp = PositionEditHelper.applySingleExperience(job, getExperienceLevels());
        dataList.add(new JobExpComleteBean(job, singleExp));
        dataList.add(new JobDegreeComleteBean(job));
        dataList.add(new InternRequireBean(job.leastMonth, job.daysPerWeek));
        dataList.add(new JobSalaryComleteBean(job));
        if (needProxyCompany) {
            String comName = job.brand == null ? "" : job.brand.name;
            dataList.add(new JobProxyCompanyBean(comName, true));
            // -1 marks no anonymous choice on this screen, so the anonymous cell appears only
            // after a visibility level has been set.
            if (job.anonymous >= 0) {
                String levelName = PositionEditHelper.findLevelName(job.anonymous, anonymousLevels);
                dataList.add(new JobProxyAnonymousBean(levelName));
            }
        }
        dataList.add(new JobDescCompleteBean(job.responsibility));
        // The category cell is hidden while hidePositionWhenEdit is true; predictPosition clears
        // that flag when the server says not to hide or when prediction fails.
        if (!job.hidePositionWhenEdit) {
            dataList.add(new JobClassCompleteBean(job.positionClassName));
        }
        // Keywords are only offered once name and description exist; validation still requires
        // them, so the save button stays off until both are filled and keywords are chosen.
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            dataList.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        if (job.blueCollar) {
            dataList.add(new JobRecruitNumBean(job));
        }
        dataList.add(new JobWorkLocationCompleteBean(job.workAddress));
        if (needProxyCompany) {
            dataList.add(new JobDepartmentCompleteBean(job.department));
            dataList.add(new JobReportObjectCompleteBean(job.reportObject));
        }
        dataList.add(new ExchangePhoneBean(job));
        // The section title is added when PositionEditHelper reports extended requirements, ahead
        // of the industry, training plan and job grade cells.
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            dataList.add(new JobExtraAreaTitleBean());
        }
        if (job.extShowRequireIndustry) {
            dataList.add(new JobIndustryRequireBean(job));
        }
        if (job.extShowTrainingPlan) {
            dataList.add(new JobTrainPlanBean(job));
        }
        if (job.extShowJobGrade) {
            dataList.add(new JobStaffLevelBean(job));
        }
        return dataList;
    }

    /**
     * Graduate form: adds graduation year and recruitment end date after degree, and a
     * pay-for-performance cell when job.checkShowPayForPerformance is true; the remaining cells
     * match the intern list.
     */
    private List<JobCompleteBaseBean> buildGraduateList() {
        List<JobCompleteBaseBean> dataList = new ArrayList<>();
        dataList.add(new JobHeadTipBean(proxyPublishFirstTip));
        dataList.add(new JobChangeTypeBean(jobTypeTitle));
        dataList.add(new JobNameCompleteBean(job.positionName));
        boolean singleExp = PositionEditHelper.applySingleExperience(job, getExperienceLevels());
        dataList.add(new JobExpComleteBean(job, singleExp));
        dataList.add(new JobDegreeComleteBean(job));
        dataList.add(new JobDataGraduateBean(job.graduateYearDesc));
        dataList.add(new JobRecruitEndTimeBean(job.recruitEndTime));
        dataList.add(new JobSalaryComleteBean(job));
        if (job.checkShowPayForPerformance()) {
            dataList.add(new PayForPerformanceBean(job.payForPerformance));
        }
        if (needProxyCompany) {
            String comName = job.brand == null ? "" : job.brand.name;
            dataList.add(new JobProxyCompanyBean(comName, true));
            if (job.anonymous >= 0) {
                String levelName = PositionEditHelper.findLevelName(job.anonymous, anonymousLevels);
                dataList.add(new JobProxyAnonymousBean(levelName));
            }
        }
        dataList.add(new JobDescCompleteBean(job.responsibility));
        if (!job.hidePositionWhenEdit) {
            dataList.add(new JobClassCompleteBean(job.positionClassName));
        }
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            dataList.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        if (job.blueCollar) {
            dataList.add(new JobRecruitNumBean(job));
        }
        dataList.add(new JobWorkLocationCompleteBean(job.workAddress));
        if (needProxyCompany) {
            dataList.add(new JobDepartmentCompleteBean(job.department));
            dataList.add(new JobReportObjectCompleteBean(job.reportObject));
        }
        dataList.add(new ExchangePhoneBean(job));
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            dataList.add(new JobExtraAreaTitleBean());
        }
        if (job.extShowRequireIndustry) {
            dataList.add(new JobIndustryRequireBean(job));
        }
        if (job.extShowTrainingPlan) {
            dataList.add(new JobTrainPlanBean(job));
        }
        if (job.extShowJobGrade) {
            dataList.add(new JobStaffLevelBean(job));
        }
        return dataList;
    }

    /**
     * Part-time form: shows the approved-jobs tip when same-category approved jobs are loaded, a
     * working-time cell, settlement type, salary and deadline cells instead of the monthly salary
     * cell, and a recruit-number cell for every part-time job.
     */
    private List<JobCompleteBaseBean> buildPartTimeList() {
        List<JobCompleteBaseBean> dataList = new ArrayList<>();
        dataList.add(new JobHeadTipBean(proxyPublishFirstTip));
        dataList.add(new JobChangeTypeBean(jobTypeTitle));
        if (!LList.isEmpty(approvedJobsHolder.approvedJobs)) {
            dataList.add(new JobHasSamePassedTipBean(null));
        }
        dataList.add(new JobNameCompleteBean(job.positionName));
        dataList.add(new JobPartTimeTimeBean(job));
        boolean singleExp = PositionEditHelper.applySingleExperience(job, getExperienceLevels());
        dataList.add(new JobExpComleteBean(job, singleExp));
        dataList.add(new JobDegreeComleteBean(job));
        dataList.add(new JobPartTimePayTypeBean(job));
        dataList.add(new JobPartTimeSalaryBean(job));
        dataList.add(new JobPartTimeDeadLineBean(job));
        if (job.checkShowPayForPerformance()) {
            dataList.add(new PayForPerformanceBean(job.payForPerformance));
        }
        if (needProxyCompany) {
            String comName = job.brand == null ? "" : job.brand.name;
            dataList.add(new JobProxyCompanyBean(comName, true));
            if (job.anonymous >= 0) {
                String levelName = PositionEditHelper.findLevelName(job.anonymous, anonymousLevels);
                dataList.add(new JobProxyAnonymousBean(levelName));
            }
        }
        dataList.add(new JobDescCompleteBean(job.responsibility));
        if (!job.hidePositionWhenEdit) {
            dataList.add(new JobClassCompleteBean(job.positionClassName));
        }
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            dataList.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        // Unlike the other types, recruit numbers are not limited to blue-collar jobs here,
        // matching validatePartTime, which always requires them.
        dataList.add(new JobRecruitNumBean(job));
        dataList.add(new JobWorkLocationCompleteBean(job.workAddress));
        if (needProxyCompany) {
            dataList.add(new JobDepartmentCompleteBean(job.department));
            dataList.add(new JobReportObjectCompleteBean(job.reportObject));
        }
        dataList.add(new ExchangePhoneBean(job));
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            dataList.add(new JobExtraAreaTitleBean());
        }
        if (job.extShowRequireIndustry) {
            dataList.add(new JobIndustryRequireBean(job));
        }
        if (job.extShowTrainingPlan) {
            dataList.add(new JobTrainPlanBean(job));
        }
        if (job.extShowJobGrade) {
            dataList.add(new JobStaffLevelBean(job));
        }
        return dataList;
    }

    /**
     * Full-time form, used for every type not matched above: the approved-jobs tip appears when
     * loadPassedJobs has found approved jobs in the chosen category, and the cell sequence
     * otherwise matches the graduate list without graduation year and recruitment end date.
     */
    private List<JobCompleteBaseBean> buildFullTimeList() {
        List<JobCompleteBaseBean> dataList = new ArrayList<>();
        dataList.add(new JobHeadTipBean(proxyPublishFirstTip));
        dataList.add(new JobChangeTypeBean(jobTypeTitle));
        // The tip follows approvedJobsHolder, which applyPassedJob empties once an approved job
        // has been applied.
        if (!LList.isEmpty(approvedJobsHolder.approvedJobs)) {
            dataList.add(new JobHasSamePassedTipBean(null));
        }
        dataList.add(new JobNameCompleteBean(job.positionName));
        boolean singleExp = PositionEditHelper.applySingleExperience(job, getExperienceLevels());
        dataList.add(new JobExpComleteBean(job, singleExp));
        dataList.add(new JobDegreeComleteBean(job));
        dataList.add(new JobSalaryComleteBean(job));
        if (job.checkShowPayForPerformance()) {
            dataList.add(new PayForPerformanceBean(job.payForPerformance));
        }
        if (needProxyCompany) {
            String comName = job.brand == null ? "" : job.brand.name;
            dataList.add(new JobProxyCompanyBean(comName, true));
            if (job.anonymous >= 0) {
                String levelName = PositionEditHelper.findLevelName(job.anonymous, anonymousLevels);
                dataList.add(new JobProxyAnonymousBean(levelName));
            }
        }
        dataList.add(new JobDescCompleteBean(job.responsibility));
        if (!job.hidePositionWhenEdit) {
            dataList.add(new JobClassCompleteBean(job.positionClassName));
        }
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            dataList.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        if (job.blueCollar) {
            dataList.add(new JobRecruitNumBean(job));
        }
        dataList.add(new JobWorkLocationCompleteBean(job.workAddress));
        if (needProxyCompany) {
            dataList.add(new JobDepartmentCompleteBean(job.department));
            dataList.add(new JobReportObjectCompleteBean(job.reportObject));
        }
        dataList.add(new ExchangePhoneBean(job));
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            dataList.add(new JobExtraAreaTitleBean());
        }
        if (job.extShowRequireIndustry) {
            dataList.add(new JobIndustryRequireBean(job));
        }
        if (job.extShowTrainingPlan) {
            dataList.add(new JobTrainPlanBean(job));
        }
        if (job.extShowJobGrade) {
            dataList.add(new JobStaffLevelBean(job));
        }
        return dataList;
    }

    // ========== Cell 回调：头部提示 ==========
    @Override
    public void onWebTipsClick() {
        // The analytics value p is 1 when the boss has no jobs, or when no login user or boss info
        // exists, and 0 otherwise; the scan page opens after it is sent.
        int count = 0;
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            count = LList.getCount(userBean.bossInfo.jobList);
        }
        String params = count == 0 ? "1" : "0";
        AnalyticsTracker.create() // 记录 Web 发布提示点击，p 区分是否尚无职位
                .setAction("post-job-web-tips")
                .put("p", params)
                .send();
        ScanZxingActivity.start(this, "2");
    }

    // ========== Cell 回调：职位类型选择 ==========
    @Override
    public void onJobTypeClick() {
        // The dialog starts on the current type; a null selection is ignored, and a real one
        // switches type state before the form is rebuilt.
        JobTypeNewView dialog = new JobTypeNewView(this);
        dialog.setCallback(new JobTypeNewView.JobTypeCallback() {
            @Override
            public void onJobTypeSelected(JobTypeInfoBean bean) {
                if (bean == null) {
                    return;
                }
                setJobType(true, bean.code); // 切换职位类型后需同步刷新经验/岗位等联动字段
                refreshUi(); // 同步刷新 Adapter 及底部按钮状态
            }
        });
        dialog.show(job.jobType, getJobTypes());
    }

    // ========== Cell 回调：职位名称输入 ==========
    @Override
    public void onJobNameClick() {
        // Opens the job-name page with the current name and type; its result comes back under
        // request code 1 and may also carry a chosen category and the auto-fill switch.
        if (job == null) {
            return;
        }
        AnalyticsTracker.create()
                .setAction("choose-job-title")
                .put("p4", "2")
                .send();
        Intent intent = new Intent(this, BossJobNameEditActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, job.positionName);
        intent.putExtra(AppConstants.DATA_INT, job.jobType);
        ActivityUtils.startActivityForResult(this, intent, 1);
    }

    // ========== Cell 回调：兼职时间 ==========
    @Override
    public void onPartTimeClick() {
        // Opens the part-time schedule page seeded with working days, period type and period; the
        // result returns under request code 14.
        if (job == null) {
            return;
        }
        SubPageTransferActivity.startForResult(this, PartTimeTimeFragment.class,
                PartTimeTimeFragment.buildArguments(job.workday, job.periodType, job.period), 14);
    }

    // ========== Cell 回调：职位分类选择 ==========
    @Override
    public void onPositionClassClick() {
        // Searches suggested categories for the current name, using an empty string when no name
        // is set yet, and hands the result list to onPositionPicked.
        if (job == null) {
            return;
        }
        String name = TextUtils.isEmpty(job.positionName) ? "" : job.positionName;
        new JobSuggestLoader(this, job.jobType)
                .searchJobClasses(name, it -> onPositionPicked(it));
    }

    // 有推荐岗位时进入推荐列表，否则进入三级岗位选择页
    private void onPositionPicked(List<ServerJobClassSuggestBean> items) {
        AnalyticsTracker.create() // 记录是否有推荐岗位
                .setAction("choose-job-position")
                .put("p", LList.isEmpty(items) ? "0" : "1")
                .put("p4", "2")
                .send();
        // The suggestion list returns under request code 2; its result can ask for the full
        // three-level picker instead, which applyPositionResult then opens.
        if (LList.isEmpty(items)) {
            ThreeLevelPositionPickForBossActivity.start(this, job.jobType, 2);
        } else {
            Intent intent = new Intent(BossF3CreatePositionActivity2.this, BossJobClassSelectActivity.class);
            intent.putExtra(AppConstants.DATA_ENTITY, (Serializable) items);
            intent.putExtra(AppConstants.DATA_INT, job.jobType);
            ActivityUtils.startActivityForResult(BossF3CreatePositionActivity2.this, intent, 2);
        }
    }

    // ========== Cell 回调：岗位关键词 ==========
    @Override
    public void onSkillRequireClick() {
        // Keywords depend on a chosen category, so without one a tip dialog is shown instead. On a
        // first edit the description is passed so the page can work from it; once keywords exist,
        // an empty description is passed with them. The result returns under request code 3.
        if (job == null) {
            return;
        }
        if (job.positionClassIndex <= 0) {
            showSelectPositionTypeTip();
            return;
        }
        if (LText.empty(job.skillRequire)) {
            SubPageTransferActivity.startForResult(this, PositionSKillFragment.class,
                    PositionSKillFragment.buildArguments(job.positionClassIndex, job.skillRequire, job.responsibility, job.id, 4), 3);
        } else {
            SubPageTransferActivity.startForResult(this, PositionSKillFragment.class,
                    PositionSKillFragment.buildArguments(job.positionClassIndex, job.skillRequire, "", job.id, 4), 3);
        }
    }

    // ========== Cell 回调：工作地点 ==========
    @Override
    public void onWorkLocationClick() {
        if (job == null) {
            return;
        }
        // The analytics value p is 2 before any business-area info exists and 1 after; the page
        // result comes back under request code 4.
        AnalyticsTracker.create()
                .setAction("job-position-click")
                .put("p", jobAreaInfo == null ? "2" : "1")
                .send();
        ActivityUtils.startActivityForResult(this,
                SelectWorkLocationConfirmActivity.newIntent(this, job, false, locationPrefilled), 4);
    }

    // ========== Cell 回调：绩效工资 ==========
    @Override
    public void onPayPerformanceClick() {
        if (job == null) {
            return;
        }
        // Request code 6 brings back the pay-for-performance text.
        SubPageTransferActivity.startForResult(this, PayPerformanceFragment.class, PayPerformanceFragment.buildArguments(job.payForPerformance), 6);
    }

    @Override
    public void onInternRequireClick() {
        // The dialog starts from the current months and days per week, and a confirmed pair goes
        // through setInternRequire.
        InternRequireDialog dialog = new InternRequireDialog(this);
        dialog.setListener((leastMonth, daysPerWeek) -> {
            setInternRequire(leastMonth, daysPerWeek);
        });
        dialog.setCounts(job.leastMonth, job.daysPerWeek);
        dialog.show();
    }


    /**
     * Stores both values, rebuilds the form and records step 13; validateIntern requires both to
     * be positive.
     */
    private void setInternRequire(int leastMonth, int daysPerWeek) {
        job.daysPerWeek = daysPerWeek;
        job.leastMonth = leastMonth;
        refreshUi();
        trackStep(13);
    }

    @Override
    public void onPhoneSwitchClick() {
        if (job == null) {
            return;
        }
        // Switching is delegated to the lazily created helper, which receives the adapter and job.
        getPhoneSwitchHelper().switchPhoneSwitch(adapter, job, false);
    }

    @Override
    public void onProxyCompanyClick() {
        if (job == null) {
            return;
        }
        // Opens the company picker under request code 7, passing true only while the
        // company-selected latch is still open.
        HProxyComSelectActivity.startForResult(this, 7, !proxyCompanySelected);
    }

    @Override
    public void onAnonymousClick() {
        if (job == null) {
            return;
        }
        // Opens the anonymous-visibility page with the current value and the configured levels;
        // the choice comes back under request code 10.
        SubPageTransferActivity.startForResult(this, PositionAnonymousSelectFragment.class,
                PositionAnonymousSelectFragment.buildArguments(2, job.jobType, job.anonymous, anonymousLevels), 10);
    }

    @Override
    public void onExperienceClick() {
        // A picked level's code is parsed into experienceIndex, then showNextMissingField opens
        // the next empty wheel. Example on a blank form: after experience, degree is 0 so the
        // degree wheel opens; after degree, a non-part-time job with lowSalary 0 gets the salary
        // wheel; after salary all three are set and the chain stops.
        ExperienceWheel dialog = new ExperienceWheel(this);
        dialog.setOnExperienceSelectListener(new ExperienceWheel.OnExperienceSelectListener() {
            @Override
            public void onLevelSelected(LevelBean bean) {
                job.experienceIndex = LText.getInt(bean.code);
                job.experienceName = bean.name;
                refreshUi();
                showNextMissingField();
            }
        });
        dialog.show(job.blueCollar, job.experienceIndex, getExperienceLevels());
    }

    @Override
    public void onDegreeClick() {
        // Same pattern as experience: the degree code is parsed to an int and the next missing
        // wheel is opened.
        EducationView dialog = new EducationView(this);
        dialog.setCallback(new EducationView.LevelCallback() {
            @Override
            public void onLevelSelected(LevelBean bean) {
                job.degreeIndex = LText.getInt(bean.code);
                job.degreeName = bean.name;
                refreshUi();
                showNextMissingField();
            }
        });
        dialog.show(job.blueCollar, job.degreeIndex);
    }

    @Override
    public void onSalaryClick() {
        // Interns pick a daily low and high salary; every other type goes through the monthly
        // wheel, which also sets how many months are paid. Either way salaryDesc is rebuilt by
        // PositionEditHelper from the new values before the next missing wheel is checked.
        if (job != null && JobBean.isInternJob(job.jobType)) {
            SalaryDayWheelDialog dialog = new SalaryDayWheelDialog(BossF3CreatePositionActivity2.this);
            dialog.setOnSalarySelectedListener(new SalaryDayWheelDialog.OnSalarySelectedListener() {
                @Override
                public void onSalarySelected(int lowSalary, int highSalary) {
                    job.lowSalary = lowSalary;
                    job.highSalary = highSalary;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    refreshUi();
                    showNextMissingField();
                }
            });
            dialog.show(job.blueCollar, job.lowSalary, job.highSalary);

        } else {
            JobSalaryMonthView dialog = new JobSalaryMonthView(this);
            dialog.setCallback(new JobSalaryMonthView.SalaryCallback() {
                @Override
                public void onSalarySelected(int lowSalary, int highSalary, int salaryMonthCount) {
                    job.lowSalary = lowSalary;
                    job.highSalary = highSalary;
                    job.salaryMonthCount = salaryMonthCount;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    refreshUi();
                    showNextMissingField();
                }
            });
            dialog.show(job.blueCollar, job.lowSalary, job.highSalary, job.salaryMonthCount);
        }
    }

    @Override
    public void onSalaryTypeClick() {
        // Changing the settlement type clears the salary type, description and range, because the
        // salary levels offered afterwards are filtered by acType; a range picked under the old
        // type is not kept alongside the new one.
        SalaryTypeWheel wheel = new SalaryTypeWheel(this);
        wheel.setOnSalaryTypeSelectListener(new SalaryTypeWheel.OnSalaryTypeSelectListener() {
            @Override
            public void onSalaryTypeSelected(SalaryTypeBean salaryTypeBean) {
                job.acType = salaryTypeBean.code;
                job.acTypeDesc = salaryTypeBean.name;
                job.salaryType = 0;
                job.salaryTypeDesc = "";
                job.salaryDesc = "";
                job.lowSalary = 0;
                job.highSalary = 0;
                refreshUi();
            }
        });
        wheel.show(job.acType, PositionEditHelper.getAcTypes(preInfo));
    }

    @Override
    public void onSalaryDetailClick() {
        // Needs a settlement type first, since acType 0 means none is chosen and the wheel's
        // levels come from filterSalaryLevels for that type. The chosen range is stored with its
        // salary type and described with the unit the wheel returns.
        if (job.acType == 0) {
            ToastUtils.showText("请先选择结算方式");
            return;
        }
        ParttimeSalaryWheel dialog = new ParttimeSalaryWheel(BossF3CreatePositionActivity2.this);
        dialog.setOnSalarySelectListener(new ParttimeSalaryWheel.OnSalarySelectListener() {
            @Override
            public void onSalarySelected(int minSalary, int maxSalary, int salaryType, String unit) {
                job.lowSalary = minSalary;
                job.highSalary = maxSalary;
                job.salaryType = salaryType;
                job.salaryDesc = PositionEditHelper.formatRange(minSalary, maxSalary, unit);
                refreshUi();
            }
        });
        dialog.show(job.lowSalary, job.highSalary, job.salaryType,
                PositionEditHelper.filterSalaryLevels(preInfo, job.acType));
    }

    // 选择完一个字段后自动弹出下一个未填项
    private void showNextMissingField() {
        // Opens at most one wheel, checking experience, then degree, then salary. Part-time jobs
        // skip the salary step because their salary needs a settlement type first and uses
        // separate cells. Each of these wheels calls back here after a pick, which forms the
        // chain.
        if (job == null) {
            return;
        }
        if (job.experienceIndex <= 0) {
            onExperienceClick();
            return;
        }
        if (job.degreeIndex <= 0) {
            onDegreeClick();
            return;
        }
        if (!JobBean.isPartTimeJob(job.jobType) && job.lowSalary <= 0) {
            onSalaryClick();
            return;
        }
    }

    @Override
    public void onGraduateYearClick() {
        // Stores the year and its display text; validateGraduate only checks that the year is not
        // 0.
        GraduationYearView dialog = new GraduationYearView(this);
        dialog.setCallback(new GraduationYearView.YearCallback() {
            @Override
            public void onYearSelected(int year) {
                job.graduateYear = year;
                job.graduateYearDesc = PositionEditHelper.formatYears(year);
                refreshUi();
            }
        });
        dialog.show(job.graduateYear);
    }

    @Override
    public void onRecruitEndTimeClick() {
        // The picked date is stored twice, as formatted text that validateGraduate checks for
        // emptiness and as Chinese display text.
        DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                job.recruitEndTime = PositionEditHelper.formatDate(year, month, day);
                job.recruitEndTimeDesc = PositionEditHelper.formatChineseDate(year, month, day);
                refreshUi();
            }
        });
        dialog.show(job.recruitEndTime);
    }

    @Override
    public void onDeadlineClick() {
        // Same two-form storage as the recruitment end date, for the part-time deadline.
        DeadlineDatePickerDialog dialog = new DeadlineDatePickerDialog(this);
        dialog.setOnDateSelectedListener(new DeadlineDatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                job.deadline = PositionEditHelper.formatDate(year, month, day);
                job.deadlineDesc = PositionEditHelper.formatChineseDate(year, month, day);
                refreshUi();
            }
        });
        dialog.show(job.deadline);
    }

    @Override
    public void onDepartmentClick() {
        if (job == null) {
            return;
        }
        // Department text returns under request code 8.
        JobDepartmentActivity.start(BossF3CreatePositionActivity2.this, job.department, 8);
    }

    // ========== Cell 回调：汇报对象 ==========
    @Override
    public void onReportObjectClick() {
        if (job == null) {
            return;
        }
        // Report-object text returns under request code 9.
        JobReportObjectActivity.start(this, job.reportObject, 9);
    }

    @Override
    public void onRecruitNumClick() {
        if (job == null) {
            return;
        }
        // The picked minimum and maximum are stored directly; part-time jobs and blue-collar jobs
        // need both to be positive to pass validation.
        RecruitNumWheel dialog = new RecruitNumWheel(this);
        dialog.setCallback(new RecruitNumWheel.OnRecruitNumSelectedListener() {
            @Override
            public void onRecruitNumSelected(int min, int max) {
                job.lowRecruitNum = min;
                job.highRecruitNum = max;
                refreshUi();
            }
        });
        dialog.show(job.lowRecruitNum, job.highRecruitNum);
    }

    @Override
    public void onIndustryClick() {
        if (job == null) {
            return;
        }
        // Current industries are passed in so the chooser can start from them; descriptions and
        // codes return under request code 12.
        MultiIndustryChooserForSeniorActivity.startForResult(this, 12, job.requireIndustries);
    }

    @Override
    public void onTrainPlanClick() {
        if (job == null) {
            return;
        }
        // Training plan text returns under request code 13.
        SubPageTransferActivity.startForResult(this, TrainPlanFragment.class, TrainPlanFragment.buildArguments(job.trainingPlan), 13);
    }

    @Override
    public void onJobGradeClick() {
        // Grades come from the configuration; the chosen code is parsed to an int and step 17 is
        // recorded.
        LevelWheelDialog dialog = new LevelWheelDialog(this);
        dialog.setOnLevelSelectedListener(new LevelWheelDialog.OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(LevelBean bean) {
                job.jobGrade = LText.getInt(bean.code);
                job.jobGradeDesc = bean.name;
                trackStep(17);
                refreshUi();
            }
        });
        JobUpdatePreInfoResponse info = preInfo;
        dialog.show(job.jobGrade, PositionEditHelper.getJobGrades(info));
    }

    @Override
    public final void onApprovedJobsClick() {
        // Nothing happens without approved jobs. With exactly one the detail page opens for it,
        // with more the list page opens; both return the chosen job under request code 11, which
        // applyPassedJob copies into the form.
        if (LList.isEmpty(approvedJobsHolder.approvedJobs)) {
            return;
        }
        reportApprovedJobClick();
        if (LList.getCount(approvedJobsHolder.approvedJobs) == 1) {
            SubPageTransferActivity.startForResult(this, PositionApprovedDetailFragment.class,
                    PositionApprovedDetailFragment.buildArguments(2, job.jobType, LList.getElement(approvedJobsHolder.approvedJobs, 0)), 11);
        } else {
            SubPageTransferActivity.startForResult(this, PositionApprovedListFragment.class,
                    PositionApprovedListFragment.buildArguments(2, job.jobType, approvedJobsHolder.approvedJobs), 11);
            AnalyticsTracker.create().setAction("system-newguide-jobexpect-clicklist").send();
        }
    }

    private void reportApprovedJobClick() {
        // Reported only when a third-level category has been picked, using its code.
        if (selectedPositionLevel == null) {
            return;
        }
        AnalyticsTracker.create()
                .setAction("system-newguide-jobexpect-showclick")
                .put("p", String.valueOf(selectedPositionLevel.code))
                .send();
    }

    // ========== Cell 回调：职位描述 ==========
    @Override
    public final void onDescribeClick() {
        // The category passed to the description page comes from job when one is set, else from
        // selectedPositionLevel, else id 0 and an empty name. The text returns under request code
        // 5, which then triggers a category prediction.
        if (job == null) {
            return;
        }
        int id;
        String name;
        if (job.positionClassIndex > 0) {
            id = job.positionClassIndex;
            name = job.positionClassName;
        } else {
            LevelBean level = selectedPositionLevel;
            id = level == null ? 0 : (int) selectedPositionLevel.code;
            name = level == null ? "" : selectedPositionLevel.name;
        }
        SubPageTransferActivity.startForResult(this, PositionDescribeFragment.class,
                PositionDescribeFragment.buildArguments(job.responsibility, name, job.jobType, id, 2), 5);
    }


    // ========== 结果回调 ==========
    private void applyPositionSelection(String skillName, LevelBean firstLevelBean, LevelBean secondLevelBean, LevelBean thirdLevelBean, long customPositionId, String reportPositionName) {
        // reportPositionName, when non-empty, replaces skillName as the job name. With a
        // third-level category, approved jobs and category flags are loaded for its code; without
        // one only the name changes.
        selectedPositionLevel = thirdLevelBean;
        job.positionName = skillName;
        if (!TextUtils.isEmpty(reportPositionName)) {
            job.positionName = reportPositionName;
        }
        if (thirdLevelBean != null) {
            loadPassedJobs(thirdLevelBean.code);
            changePosition(thirdLevelBean.code);
        }
    }

    // 处理来自职位选择/技能编辑等 Activity 返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled page or missing data changes nothing and skips the refresh. Request code
        // 1300 belongs to the presenter and is forwarded without a refresh; every other code
        // writes its fields into job and falls through to one refreshUi, and name, category and
        // location results also refresh the phone switch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1300) {
            if (jobUpdatePresenter != null) {
                jobUpdatePresenter.handleActivityResult(requestCode, data);
            }
            return;
        }
        //职位名称
        if (requestCode == 1) {
            long customPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            String reportPositionName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
            LevelBean firstLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean secondLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean thirdLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            String skillName = data.getStringExtra(AppConstants.DATA_STRING);
            boolean blueCollar = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            autoFillEnabled = data.getBooleanExtra(AppConstants.DATA_BOOLEAN2, true);
            // The picked category is applied here only when the boss turned auto-fill off and
            // category auto-fill has not been banned. Example: the page returns DATA_BOOLEAN2
            // false with a third-level item, so job takes its name, code and blue-collar flag, and
            // the later predictPosition call returns at once because autoFillEnabled is false.
            if (!job.extBanAutoFillPositionCode && !autoFillEnabled && thirdLevelBean != null) {
                job.blueCollar = blueCollar;
                job.positionClassName = thirdLevelBean.name;
                job.positionClassIndex = (int) thirdLevelBean.code;
            }
            applyPositionSelection(skillName, firstLevelBean, secondLevelBean, thirdLevelBean, customPositionId, reportPositionName);
            // With auto-fill on and a description already written, the server prediction decides
            // the category unless a hand pick has banned automatic fills.
            predictPosition();
        }
        //职位类型
        else if (requestCode == 2) {
            long customPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            boolean isThreeLevel = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            LevelBean firstLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean secondLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean thirdLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            // A category picked by hand is reported under p and bans later automatic category
            // fills on this job.
            trackPositionCode(1, thirdLevelBean != null ? thirdLevelBean.code : 0L);
            setAutoFillBanned(true);
            applyPositionResult(firstLevelBean, secondLevelBean, thirdLevelBean, customPositionId, isThreeLevel);
        }
        // 技能标签
        else if (requestCode == 3) {
            job.skillRequire = data.getStringExtra(AppConstants.DATA_STRING);
            trackSkillTags(job.skillRequire);
        }
        //工作地点
        else if (requestCode == 4) {
            // Any location result drops the prefilled marker that is passed to the location page.
            locationPrefilled = false;
            ServerTranslatedPoiAddressBean translatePoiAddressBean = (ServerTranslatedPoiAddressBean) data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
            // Coordinates and region fields are copied only when the page returns a translated
            // POI; the address text, house number and vague flag are always replaced, the strings
            // with null when absent.
            if (translatePoiAddressBean != null) {
                job.province = translatePoiAddressBean.poiProvince;
                job.city = translatePoiAddressBean.poiCity;
                job.latitude = translatePoiAddressBean.poiLatitude;
                job.longitude = translatePoiAddressBean.poiLongitude;
                job.officeStreet = translatePoiAddressBean.poiStreet;
                job.poiTitle = translatePoiAddressBean.poiTitle;

                job.areaDistrict = translatePoiAddressBean.poiArea;
                job.area = translatePoiAddressBean.poiArea;
                job.poiType = translatePoiAddressBean.poiType;

            }
            job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
            job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
            job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);
            // The business area is replaced only when the page returns one; otherwise the earlier
            // jobAreaInfo, possibly from auto-fill, is kept.
            if (data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA") != null) {
                jobAreaInfo = (GetBusinessAreaResponse.JobAreaListBean) data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
                job.businessDistrict = jobAreaInfo.businessName;
            }
            // Choosing a location also closes the company-selected latch.
            setProxyCompanySelected(true);
            // p15 is left empty when there is no business-area info or its index is not positive.
            AnalyticsTracker.create()
                    .setAction("boss-add-job")
                    .put("p", String.valueOf(3))
                    .put("p7", TextUtils.isEmpty(job.houseNumber) ? "0" : "1")
                    .put("p9", translatePoiAddressBean != null ? translatePoiAddressBean.poiType : "")
                    .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                    .put("p15", jobAreaInfo == null || jobAreaInfo.index <= 0 ? "" : String.valueOf(jobAreaInfo.index))
                    .send();
        }
        //岗位简介
        else if (requestCode == 5) {
            trackStep(9);
            // extNotAcceptRecommend defaults to 0 when absent; the new description may change the
            // predicted category.
            job.responsibility = data.getStringExtra(AppConstants.DATA_STRING);
            job.extNotAcceptRecommend = data.getIntExtra(AppConstants.DATA_INT, 0);
            predictPosition();
        }
        //绩效工资
        else if (requestCode == 6) {
            job.payForPerformance = data.getStringExtra(AppConstants.DATA_STRING);
            trackStep(12);
        }
        //选择代招公司
        else if (requestCode == 7) {
            ProxyCompanyBean proxyCompanyBean = (ProxyCompanyBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (proxyCompanyBean != null) {
                if (job.comId != proxyCompanyBean.comId) { // 更换了公司，匿名选择需重置
                    job.anonymous = -1;
                }
                job.comId = proxyCompanyBean.comId;
                AgentCompanyBean agentCompanyBean = new AgentCompanyBean();
                agentCompanyBean.brandId = proxyCompanyBean.brandId;
                agentCompanyBean.name = proxyCompanyBean.name4Hunter;
                job.brand = agentCompanyBean;
            }
            boolean showAnonymous = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            // When the picker says the anonymous option applies, an existing choice is kept and an
            // unset one takes the first configured level's code, or -1 if no levels were loaded;
            // otherwise the choice is cleared to -1 and the anonymous cell disappears.
            if (showAnonymous) {
                if (job.anonymous < 0) {
                    LevelBean levelBean = LList.getElement(anonymousLevels, 0);
                    job.anonymous = levelBean == null ? -1 : (int) levelBean.code;
                }
            } else {
                job.anonymous = -1;
            }
            trackProxyCompany(showAnonymous);
            ProxyAddressSuggestBean proxyAddressSuggestBean = (ProxyAddressSuggestBean) data.getSerializableExtra(AppConstants.DATA_ENTITY1);
            // A suggested address for the chosen company overwrites every location field on job;
            // jobAreaInfo is not touched here.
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
        }
        //部门
        else if (requestCode == 8) {
            job.department = data.getStringExtra(AppConstants.DATA_STRING);
        }
        //汇报对象
        else if (requestCode == 9) {
            job.reportObject = data.getStringExtra(AppConstants.DATA_STRING);
        }
        //匿名可见者
        else if (requestCode == 10) {
            // The visibility value defaults to 0 if the extra is missing.
            job.anonymous = data.getIntExtra(AppConstants.DATA_INT, 0);
        }
        //已通过的同类职位
        else if (requestCode == 11) {
            PassedJobInfoBean addJobBeanData = (PassedJobInfoBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            // The chosen approved job is copied into the form by applyPassedJob.
            applyPassedJob(addJobBeanData);
        }
        //选择行业
        else if (requestCode == 12) {
            job.requireIndustriesDesc = data.getStringExtra(AppConstants.DATA_STRING);
            // The display text and the codes are stored separately; validation checks only the
            // display text.
            job.requireIndustries = data.getStringExtra(AppConstants.DATA_STRING2);
            trackStep(15);
        }
        //培养计划
        else if (requestCode == 13) {
            job.trainingPlan = data.getStringExtra(AppConstants.DATA_STRING);
            trackStep(16);
        }
        //兼职上班时间
        else if (requestCode == 14) {
            // Working days, period, period type and their display texts come back together from
            // the schedule page.
            job.workday = data.getStringExtra(AppConstants.DATA_STRING);
            job.period = data.getStringExtra(AppConstants.DATA_STRING4);
            job.periodType = data.getIntExtra(AppConstants.DATA_INT, 0);
            job.workdayDesc = data.getStringExtra(AppConstants.DATA_STRING2);
            job.periodDesc = data.getStringExtra(AppConstants.DATA_STRING3);
        }
        refreshUi();

        // 选择职位名称、职位类型或地址后刷新手机号切换状态
        if (requestCode == 2 || requestCode == 1 || requestCode == 4) {
            getPhoneSwitchHelper().refreshPhoneSwitch(adapter, job, false);
        }
    }

    private void trackProxyCompany(boolean showAnonymous) {
        // Only a company choice that shows the anonymous option is reported.
        if (showAnonymous) {
            AnalyticsTracker.create()
                    .setAction("boss-add-job")
                    .put("p", "14")
                    .put("p14", "3")
                    .send();
        }
    }

    private void applyPassedJob(PassedJobInfoBean job) {
        // Copies an approved job's category, name, keywords, salary, requirements, recruit numbers
        // and performance text into the form; the parameter shadows the field, hence this.job
        // throughout. The work location and business area are cleared, so the boss must pick a
        // place again before validation passes, and originalJob is re-baselined so the copy alone
        // is not a draft edit; onActivityResult refreshes afterwards.
        jobUpdatePresenter.setCreateFlag(true);
        this.job.positionClassIndex = job.position;
        // changePosition is asynchronous, so its flags land on job after the remaining fields are
        // copied, and its onComplete refreshes the form again.
        changePosition(this.job.positionClassIndex);
        this.job.positionName = job.positionName;
        this.job.skillRequire = job.skillRequire;
        this.job.lowSalary = job.lowSalary;
        this.job.highSalary = job.highSalary;
        this.job.responsibility = job.postDescription;
        this.job.experienceIndex = job.experience;
        this.job.degreeIndex = job.degree;
        this.job.lowRecruitNum = job.lowRecruitNum;
        this.job.highRecruitNum = job.highRecruitNum;
        this.customPositionId = job.customPositionId;
        this.job.salaryMonthCount = job.salaryMonth;
        this.job.payForPerformance = job.performance;
        this.job.secondCode = job.positionLv2;
        this.job.degreeName = job.degreeName;
        this.job.experienceName = job.experienceName;
        this.job.positionClassName = job.positionCategory;
        this.job.blueCollar = job.blueCollar;
        this.job.hidePositionWhenEdit = false;
        locationPrefilled = true;
        // Emptying the approved jobs hides the tip; lastPositionId is unchanged, so choosing the
        // same category again does not reload them.
        approvedJobsHolder.approvedJobs = null;
        // Clearing autoFillAddress makes a later applyAutoFillAddress call, for example after a
        // configuration refresh, return early until a new auto-fill response arrives.
        autoFillAddress = null;
        this.job.workAddress = null;
        this.job.longitude = 0;
        this.job.latitude = 0;
        this.job.province = null;
        this.job.area = null;
        this.job.city = null;
        this.job.areaDistrict = null;
        this.job.poiTitle = null;
        this.job.locationName = null;
        this.job.houseNumber = null;
        this.job.officeStreet = null;
        this.job.areaCode = 0L;
        this.job.businessDistrict = null;
        jobAreaInfo = null;
        originalJob = DeepCopyUtil.deepCopy(this.job);
        this.jobUpdatePresenter.setJobAreaInfo((GetBusinessAreaResponse.JobAreaListBean) null);
    }

    private void applyPositionResult(LevelBean firstLevel, LevelBean secondBean, LevelBean thirdLevelBean,
                                     long customPositionId, boolean isThreeLevel) {
        // When the suggestion page asks for the full picker, that picker opens and nothing else
        // changes. Otherwise a new second-level code clears the keywords, which belong to the old
        // group: with secondCode 100 and a new group 200, skillRequire becomes empty. A
        // third-level item sets the category, the blue-collar flag from its mark, approved jobs
        // and category flags.
        if (isThreeLevel) {
            ThreeLevelPositionPickForBossActivity.start(this, job.jobType, 2);
            return;
        }

        int newSecondCode = secondBean == null ? 0 : LText.getInt(secondBean.code);
        if (newSecondCode != job.secondCode) {
            job.skillRequire = "";
        }
        job.secondCode = newSecondCode;
        if (thirdLevelBean != null) {
            job.positionClassName = thirdLevelBean.name;
            job.positionClassIndex = LText.getInt(thirdLevelBean.code);
            job.blueCollar = PositionEditHelper.isSpecialJobType(thirdLevelBean.mark);
            loadPassedJobs((long) job.positionClassIndex);
            changePosition(job.positionClassIndex);
        }
        // customPositionId is stored even without a third-level item and is sent to the presenter
        // at submit.
        this.customPositionId = customPositionId;
    }


    // ========== 校验相关 ==========
    private String validateJob() {
        // Returns the first missing or invalid field as a user-facing message, or null when the
        // form is complete; the save button toast shows that message.
        if (JobBean.isInternJob(job.jobType)) {
            return validateIntern();
        }
        if (JobBean.isGraduateJob(job.jobType)) {
            return validateGraduate();
        }
        if (JobBean.isPartTimeJob(job.jobType)) {
            return validatePartTime();
        }
        return validateFullTime();
    }

    /**
     * Checks run in form order and stop at the first failure. Salary needs a positive low strictly
     * below high, so 100 to 100 fails. The location check fails only when both latitude and
     * longitude are not positive, so latitude 0 with longitude 120 passes.
     */
    private String validateIntern() {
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
            return "选择实习要求";
        }
        if (job.blueCollar && (job.lowRecruitNum <= 0 || job.highRecruitNum <= 0)) {
            return "选择招聘人数";
        }
        if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }
        if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) {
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
        return null;
    }

    /**
     * Same as interns, with graduation year and recruitment end date in place of the internship
     * requirements; the year only has to be non-zero.
     */
    private String validateGraduate() {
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
        if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }
        if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) {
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
        return null;
    }

    /**
     * Recruit numbers and a settlement type are always required. The salary check allows a fixed
     * amount: low 20 and high 20 pass here, while the full-time check rejects them. Location is
     * checked after description and keywords, so its message comes later than on other types.
     */
    private String validatePartTime() {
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
        if (job.lowSalary <= 0 || job.lowSalary > job.highSalary) {
            return "请选择职位薪资";
        }
        if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) {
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
        return null;
    }

    /**
     * Covers every type not handled above; blue-collar jobs additionally need positive recruit
     * numbers, checked after keywords and before location.
     */
    private String validateFullTime() {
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
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        }
        if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) {
            return "请填写职位所属公司";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        if (job.blueCollar && (job.lowRecruitNum <= 0 || job.highRecruitNum <= 0)) {
            return "选择招聘人数";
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
        return null;
    }


    // ========== 定位 ==========
    private void requestLocationPermission() {
        // Only fine location is requested. Granting continues to a location attempt and
        // submission; refusing shows the settings dialog and the job is not submitted.
        PermissionRequester requester = new PermissionRequester(this);
        requester.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean permissionGranted, boolean isNewApplication) {
                if (permissionGranted) {
                    requestLocation();
                } else {
                    showLocationPermissionDialog();
                }
            }
        });
    }

    /**
     * 显示定位权限提示框
     */
    private void showLocationPermissionDialog() {
        // The dialog is built unconditionally but shown, and its display reported, only while the
        // activity is not finishing; the positive button opens this app's system details page.
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
        DialogUtils dialog = builder.setDoubleButton()
                .setTitle("申请定位权限")
                .setDesc("发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.create().setAction("setting-gps-popup-click").send();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).build();
        if (!isFinishing()) {
            AnalyticsTracker.create().setAction("setting-gps-popup").send();
            dialog.show();
        }
    }

    private void requestLocation() {
        // The callback forwards the success flag and the location to onLocationResult.
        startLocation((s, locationBean) -> onLocationResult(s, locationBean));
    }

    // 定位结束后无论成功与否都提交职位
    private void onLocationResult(boolean success, LocationService.LocationBean result) {
        // The location outcome is only logged; submission continues on failure too. The presenter
        // receives the current job, customPositionId and jobAreaInfo right before updateJob(2) is
        // called.
        if (success && null != result) {
            L.info("lll", "%s", " s:" + success + "  :" + result.toString());
        } else {
            L.info("lll", "%s", " s:" + success + "  location is null");
        }
        if (this.jobUpdatePresenter == null) {
            return;
        }
        this.jobUpdatePresenter.setJob(job); // 把表单数据交给 Presenter 再发起创建
        this.jobUpdatePresenter.setCustomPositionId(customPositionId);
        this.jobUpdatePresenter.setJobAreaInfo(jobAreaInfo);
        this.jobUpdatePresenter.updateJob(2);
    }

    /**
     * 启动定位
     **/
    private void startLocation(LocationService.LocationCallback callback) {
        // A new LocationService is created for each start, with the callback set before starting.
        LocationService locationService = new LocationService(this);
        locationService.setLocationCallback(callback);
        locationService.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the draft is saved and the screen finishes without passing the
        // key to the base class; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft();
            ActivityUtils.finishActivity((Context) this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ========== 埋点 ==========
    public void trackSkillTags(String tags) {
        // Reports step 5 with the keywords joined by commas, a fixed p12 value and the job type
        // flag.
        AnalyticsTracker.create()
                .setAction("boss-add-job")
                .put("p", String.valueOf(5))
                .put("p11", joinTags(tags))
                .put("p12", "4")
                .put("p14","" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();
    }

    private String joinTags(String raw) {
        // Every item is followed by a comma, including the last: items Java and SQL give
        // "Java,SQL,", and no items give an empty string.
        StringBuilder tags = new StringBuilder();
        for (String item : StringUtils2.splitToList(raw)) {
            tags.append(item).append(",");
        }
        return tags.toString();
    }

    public void trackStep(int step) {
        // Reports one form step with the flag for the current job type; callers use 9, 10, 12, 13,
        // 15, 16 and 17 for description, save, performance, internship requirement, industry,
        // training plan and job grade.
        AnalyticsTracker.create()
                .setAction("boss-add-job")
                .put("p", String.valueOf(step))
                .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();
    }

    private void showSelectPositionTypeTip() {
        // Shown when keywords are requested before a category exists, and only while the activity
        // is not finishing.
        DialogUtils dialog = new DialogUtils.DialogBuilder(this).setSingleButton().setTitle("温馨提示")
                .setDesc("请先选择职位类型。").setPositiveAction("知道了").build();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // ========== 辅助方法 ==========
    private PhoneSwitchHelper getPhoneSwitchHelper() {
        // Created on first use and reused for both switching and refreshing the phone cell.
        if (phoneSwitchHelper == null) {
            phoneSwitchHelper = new PhoneSwitchHelper(this);
        }
        return phoneSwitchHelper;
    }

    private List<JobTypeInfoBean> getJobTypes() {
        // Never returns null; before configuration arrives it installs an empty list, which
        // applyAutoFillAddress still treats as not loaded.
        if (jobTypes == null) {
            jobTypes = new ArrayList<>();
        }
        return jobTypes;
    }

    private List<LevelBean> getExperienceLevels() {
        // Never returns null, so wheels and list builders can use it before any type is set.
        if (experienceLevels == null) {
            experienceLevels = new ArrayList<>();
        }
        return experienceLevels;
    }

    // ========== Setter ==========
    private void setProxyCompanySelected(boolean selected) {
        // Once true the value never returns to false. Example: configuration that requires a proxy
        // company passes false and the value stays false; a later location pick passes true and it
        // stays true from then on.
        if (proxyCompanySelected) {
            return; // 一旦为 true 不再改回
        }
        proxyCompanySelected = selected;
    }

    private void setAutoFillBanned(boolean autoFillBanned) {
        // The same one-way rule for the auto-fill ban, stored on job so a saved draft keeps it.
        if (job.extBanAutoFillPositionCode) {
            return;
        }
        job.extBanAutoFillPositionCode = autoFillBanned;
    }

    private void predictPosition() {
        // Runs only with auto-fill on and both name and description filled; a prediction still
        // pending is cancelled first. The request sends name, description and job type while a
        // progress dialog is shown.
        if (autoFillEnabled && job != null
                && !LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            if (predictRequest != null) {
                predictRequest.cancelRequest();
            }
            predictRequest = new PositionPredictRequest(new ApiRequestCallback<PositionPredictResponse>() {

                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onSuccess(RequestExtras<PositionPredictResponse> requestExtras) {
                    if (requestExtras == null || requestExtras.value == null) {
                        return;
                    }
                    boolean needRefresh = false;
                    // hidePositionWhenEdit can only be lowered here: while the category cell is
                    // hidden, the server's hide value replaces it, and turning visible forces a
                    // refresh.
                    if (job.hidePositionWhenEdit) {
                        job.hidePositionWhenEdit = requestExtras.value.hide;
                        needRefresh = !job.hidePositionWhenEdit;
                    }
                    if (job.extBanAutoFillPositionCode) {
                        // 用户手动选择过职位类型后不再自动覆盖
                    } else if (requestExtras.value.predictResult == null || requestExtras.value.predictResult.config == null) {
                        // No prediction clears the category together with its group and keywords;
                        // changePosition with 0 resets the category flags at once without a
                        // request.
                        job.secondCode = 0;
                        job.skillRequire = "";
                        job.positionClassIndex = 0;
                        job.positionClassName = "";
                        needRefresh = true;
                        changePosition(job.positionClassIndex);
                    } else {
                        // A predicted category replaces the current one and is reported under p2;
                        // a different parent group also clears the keywords before the group code
                        // is stored.
                        LevelBean levelBean = requestExtras.value.predictResult.config;
                        job.positionClassIndex = (int) levelBean.code;
                        job.positionClassName = levelBean.name;
                        trackPositionCode(2, job.positionClassIndex);
                        LevelBean parent = requestExtras.value.predictResult.parentConfig;
                        if (parent != null) {
                            if (job.secondCode != parent.code) {
                                job.skillRequire = "";
                            }
                            job.secondCode = (int) parent.code;
                        }
                        needRefresh = true;
                        loadPassedJobs((long) job.positionClassIndex);
                        changePosition(job.positionClassIndex);
                    }
                    if (needRefresh) {
                        refreshUi();
                    }
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    // On failure a hidden category cell is revealed so the boss can choose the
                    // category by hand.
                    if (job.hidePositionWhenEdit) {
                        job.hidePositionWhenEdit = false;
                        refreshUi();
                    }
                }
            });
            predictRequest.jobName = job.positionName;
            predictRequest.jobDesc = job.responsibility;
            predictRequest.jobType = job.jobType;
            HttpLauncher.execute(predictRequest);
        }
    }

    private void trackPositionCode(int from, long code) {
        // from 1 marks a hand-picked category and is reported as p; any other value, used for
        // predictions, is reported as p2.
        if (from == 1) {
            AnalyticsTracker.create()
                    .setAction("userinfo-job-common-positioncode")
                    .put("p", String.valueOf(code))
                    .send();
        } else {
            AnalyticsTracker.create()
                    .setAction("userinfo-job-common-positioncode")
                    .put("p2", String.valueOf(code))
                    .send();
        }
    }

    private void loadPassedJobs(long position) {
        // Skipped for proxy publishing, for job types other than 0, for non-positive codes and for
        // the code already loaded. Example: code 123 loads successfully, so a second request for
        // 123 returns at once while 456 loads again. A null result empties the list and hides the
        // tip.
        if (job == null || job.extNeedProxyCompany || job.jobType != 0 || position <= 0 || position == lastPositionId) {
            return;
        }
        GetPassedJobsRequest passedJobsRequest = new GetPassedJobsRequest(new ApiRequestCallback<GetPassedJobsResponse>() {

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<GetPassedJobsResponse> requestExtras) {
                if (requestExtras == null || requestExtras.value == null) {
                    return;
                }
                // The code is recorded only on success, so a failed load can be retried with the
                // same code.
                lastPositionId = position;
                approvedJobsHolder.approvedJobs = requestExtras.value.result == null ? null : requestExtras.value.result.jobs;
                refreshUi();
            }
        });
        passedJobsRequest.position = position;
        HttpLauncher.execute(passedJobsRequest);
    }

    private void changePosition(long positionCode) {
        // Code 0 resets the category flags on job at once, without a request or a refresh, leaving
        // the refresh to the caller. Other codes ask the server, apply its flags or reset them on
        // failure, and refresh the form when the request completes.
        if (positionCode == 0) {
            PositionEditHelper.applyPositionFlags(null, job);
            return;
        }
        JobPositionChangeRequest request = new JobPositionChangeRequest(new ApiRequestCallback<JobPositionChangeResponse>() {

            @Override
            public void onFailed(HttpError error) {
                PositionEditHelper.applyPositionFlags(null, job);
            }

            @Override
            public void onComplete() {
                refreshUi();
            }

            @Override
            public void onSuccess(RequestExtras<JobPositionChangeResponse> requestExtras) {
                PositionEditHelper.applyPositionFlags(requestExtras.value, job);
            }
        });
        request.position = positionCode;
        HttpLauncher.execute(request);
    }

}
