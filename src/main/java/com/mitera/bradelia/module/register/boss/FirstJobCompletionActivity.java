/*
 * Runs the screen where a recruiter fills in and publishes a first job posting. Every answer is
 * kept in one job bean, and the list rows and the save button are rebuilt from it after each
 * change. Start-up sets a default city, configures the presenter with launch parameters and a
 * brand id, then starts the pre-info and DH-position requests; the DH prefill waits until job
 * types are known, so it is applied once both replies have arrived. Row clicks open wheel dialogs
 * or sub-screens. Their results come back through onActivityResult, keyed by request code, and
 * several of them trigger a position-class prediction and a position-flag request. Saving
 * validates the fields for the current job type, may show a warning that can be switched off, asks
 * for fine location, then hands the job to the presenter.
 */
package com.mitera.bradelia.module.register.boss;

import android.content.Intent;
import android.graphics.Color;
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

import com.mitera.bradelia.R;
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
import com.mitera.bradelia.module.position.BossJobClassSelectActivity;
import com.mitera.bradelia.module.position.BossJobNameEditActivity;
import com.mitera.bradelia.module.position.edit.common.ApprovedJobsHolder;
import com.mitera.bradelia.module.position.edit.common.JobModifyNewAdapter;
import com.mitera.bradelia.module.position.edit.common.JobTypeFlags;
import com.mitera.bradelia.module.position.edit.common.OnJobItemClickListener;
import com.mitera.bradelia.module.position.edit.common.PhoneSwitchHelper;
import com.mitera.bradelia.module.position.edit.common.PositionEditHelper;
import com.mitera.bradelia.module.position.edit.wheelview.DatePickerDialog;
import com.mitera.bradelia.module.position.edit.wheelview.EducationView;
import com.mitera.bradelia.module.position.edit.wheelview.ExperienceWheel;
import com.mitera.bradelia.module.position.edit.wheelview.GraduationYearView;
import com.mitera.bradelia.module.position.edit.wheelview.JobSalaryMonthView;
import com.mitera.bradelia.module.position.edit.wheelview.JobTypeWheelDialog;
import com.mitera.bradelia.module.position.edit.wheelview.LevelWheelDialog;
import com.mitera.bradelia.module.position.edit.wheelview.SalaryDayWheelDialog;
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
import com.mitera.bradelia.module.register.boss.entity.JobProxyAnonymousBean;
import com.mitera.bradelia.module.register.boss.entity.JobProxyCompanyBean;
import com.mitera.bradelia.module.register.boss.entity.JobRecruitEndTimeBean;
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
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.component.position.subpage.PositionAnonymousSelectFragment;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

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
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Acts as the progress view handed to the presenter and as the click listener for every row the
 * adapter shows. The job field is the single model that all handlers write to and that all
 * builders and validators read.
 */
public class FirstJobCompletionActivity extends BaseCompletionActivity<JobBean> implements ProgressView, OnJobItemClickListener {
    /**
     * Created once and never replaced, so every callback, including late network replies, edits
     * this same instance; it is also what the presenter receives on save.
     */
    private final JobBean job = new JobBean();
    /**
     * Anonymous-publishing options from pre-info. The row label is looked up in this list, and the
     * first entry's code becomes the default when the proxy-company screen returns the anonymous
     * flag.
     */
    private List<LevelBean> anonymousList;
    /**
     * Business area returned with a work-location result. It is passed to the presenter on save,
     * and its presence changes the tracking value sent when the location row is opened (1 with an
     * area, 2 without).
     */
    private GetBusinessAreaResponse.JobAreaListBean businessArea;
    /**
     * Set to true only when a sub-screen returns RESULT_OK with data; it decides whether back asks
     * for confirmation before discarding.
     */
    private boolean edited;
    private LinearLayout contentView;
    private RelativeLayout emptyView;
    private TextView refreshText;
    private PhoneSwitchHelper editor; // 电话交换开关
    /**
     * Reply from the DH-position request, kept so that applyDhPosition can run again once job
     * types arrive.
     */
    private GetDHPositionResponse dhPosition;
    /**
     * Code returned with a position-class result (request 2) and sent to the presenter as the
     * custom position id on save; it stays 0 if that path is never taken.
     */
    private long reportedPositionId;
    /**
     * Third-level item returned by the name editor; the description screen uses it as the fallback
     * position when no class is set.
     */
    private LevelBean pickedPosition;
    /**
     * Title of the job-type row, recomputed from the job-type list by setJobType and
     * applyDhPosition.
     */
    private String jobChangeTitle;
    private ZPUIRoundButton saveButton;
    /**
     * Per-type form state, handed to the helper whenever the job type actually changes.
     */
    private final ApprovedJobsHolder formState = new ApprovedJobsHolder();
    /**
     * Read once from preferences, defaulting to true; the "no longer remind" button writes false
     * to both this field and the stored flag.
     */
    private boolean showWarning = SP.get().getBoolean(AppConstants.SHOW_FIRST_TIME_JOB_POST_DIALOG, true);
    private JobUpdatePresenter presenter;
    private JobModifyNewAdapter adapter;
    /**
     * Copied from pre-info. When true, it adds the company, anonymous, department and report rows,
     * and it makes the company mandatory in every validator.
     */
    private boolean needProxyCompany = false;
    /**
     * Only ever moves from false to true (see setProxySelected); its negation is passed to the
     * proxy-company chooser.
     */
    private boolean proxySelected = false;
    /**
     * Whole pre-info reply, kept so the job-grade dialog can read its grades; it is null until
     * pre-info succeeds.
     */
    private JobUpdatePreInfoResponse preInfo;
    private List<JobTypeInfoBean> jobTypes;
    /**
     * Experience levels allowed for the current job type, filtered from jobTypes.
     */
    private List<LevelBean> levelList;
    private PositionEditHelper positionChangeHelper = new PositionEditHelper();
    /**
     * Set from the name editor's result. When false, predictPosition returns at once and the
     * editor's third-level class may be applied directly.
     */
    private boolean autoPredict = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_job_post_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshFooter inside this call reads saveButton, which only initViews assigns, so the
        // views must already be set up when it runs.
        initJobDefaults();
    }

    @Override
    protected void initViews() {
        contentView = findViewById(R.id.ll_content_view);
        emptyView = findViewById(R.id.rl_empty_view);
        refreshText = findViewById(R.id.tv_refresh);
        // The retry link on the empty view repeats only the pre-info request; a DH-position reply
        // that is already stored is then applied again from the pre-info success handler.
        refreshText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestPreInfo();
            }
        });

        AppTitleView titleBar = findViewById(R.id.title_view);
        // The back arrow and the hardware back key both go through confirmExit, so both warn about
        // losing edits.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        titleBar.applyDefaultStyle();

        saveButton = findViewById(R.id.btn_save);
        saveButton.setText(R.string.string_complete);
        // Save flow: log the click as event 10, validate, then show either the publish warning or
        // go straight to the permission request. Both warning buttons also lead to the same
        // permission step.
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //埋点：点击完成
                trackAddJob(10);

                String msg = validateMessage();
                if (TextUtils.isEmpty(msg)) {
                    if (showWarning) {
                        showPublishWarning();
                    } else {
                        checkLocationPermission();
                    }
                } else {
                    // Shows only the first failing rule's message, in the order the type's
                    // validator checks them.
                    T.ss(msg);
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // The footer carries the publishing-rules notice; LinkMovementMethod is what lets the
        // clickable span inside it receive taps.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.view_footer_job_modify_new, null);
        if (bottomView != null) {
            MTextView textView = bottomView.findViewById(R.id.tv_protocol);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(buildProtocolText());
        }
        // The activity is passed as the row click listener, so every row tap lands in one of the
        // on...Click methods below.
        adapter = new JobModifyNewAdapter(this);
        adapter.addFooterView(bottomView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks the server for a prefill job; a failure leaves the form as it is. The reply is stored
     * and applied here only if job types are already known; otherwise the pre-info handler applies
     * it later.
     */
    private void requestDhPosition() {
        HttpLauncher.execute(new GetDHPositionRequest(new ApiRequestCallback<GetDHPositionResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetDHPositionResponse> res) {
                if (res != null && res.value != null) {
                    dhPosition = res.value;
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

    private void initJobDefaults() {
        // 设置默认地址
        if (job.locationIndex <= 0) {
            // Fixed default city code and its name, used only when no location index has been set
            // yet (zero or negative).
            job.locationIndex = 101010100;
            job.locationName = "北京";
        }
        // First build of the rows and button state, before any server data; the later replies
        // rebuild both.
        refreshFooter();

        // Presenter and brand are set up first, then both requests start, and their replies may
        // arrive in either order.
        initPresenterAndBrand();
        requestPreInfo();
        requestDhPosition();
    }

    private void initPresenterAndBrand() {
        // The presenter gets this activity both as its context and as its progress view.
        presenter = new JobUpdatePresenter(this, this);

        Intent intent = getIntent();
        JobExtraParamBean paramBean = (JobExtraParamBean) intent.getSerializableExtra(BossExportKeys.paramsBeanKey);
        if (paramBean != null) {
            // Only the launch source "safe" turns on the presenter's login requirement.
            presenter.setNeedLogin("safe".equals(paramBean.getFrom()));
            if (!LText.empty(paramBean.zpParams)) {
                String json = paramBean.zpParams;
                Map<String, String> map = new HashMap<>();
                try {
                    // The extra parameters arrive URL-encoded. They are decoded as UTF-8 and
                    // parsed as one flat JSON object, and each value is read with optString, so
                    // nested values are stored as their JSON text.
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(json, "UTF-8"));
                    Iterator<String> keys = jsonObject.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jsonObject.optString(key);
                            map.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    // A decode or parse failure is only printed; the map, empty or partly filled,
                    // is still given to the presenter.
                    e.printStackTrace();
                }
                presenter.setExtraParams(map);
            }
        }

        UserBean user = UserManager.getLoginUser();
        if (user != null && user.bossInfo != null) {
            // The logged-in boss's first brand supplies the id; with no brand, a recommended one
            // is fetched instead. Without a logged-in user or boss info, neither happens.
            BrandInfoBean brand = LList.getElement(user.bossInfo.brandList, 0);
            if (brand != null) {
                presenter.setBrandId(brand.brandId);
            } else {
                requestRecommendBrand();
            }
        }
    }

    /**
     * Content and empty view are shown one at a time; true shows the empty view with its retry
     * link.
     */
    private void setContentVisible(boolean isEmpty) {
        contentView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the rules notice, with the bracketed rule title coloured green and clickable to open
     * the rules web page.
     */
    private SpannableStringBuilder buildProtocolText() {
        String fullText = "发布职位即表示同意遵守" +
                "《优才网职位信息发布规则》" +
                "，如违反规则将可能导致您的账号被锁定";
        // 11 is the length of the leading text before the opening bracket. The bracketed title is
        // 13 characters long, so both spans cover indices 11 to 24, end exclusive. These indices
        // must follow any change to the wording.
        int startContentIndex = 11;
        int endContentIndex = startContentIndex + "《优才网职位信息发布规则》".length();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullText);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)),
                startContentIndex,
                endContentIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without this override the clickable span would draw the default link colour and an
        // underline; updateDrawState keeps the same green and removes the underline.
        stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(ContextCompat.getColor(FirstJobCompletionActivity.this, R.color.app_green_dark));
                    }

                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                        SingleWebPageActivity.show(ApiUrls.jobIntroducePage);
                    }
                },
                startContentIndex,
                endContentIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Fallback brand lookup behind a progress dialog. Only the first recommended brand is
     * converted and supplies the id; a reply without brands leaves the presenter's brand id unset.
     */
    private void requestRecommendBrand() {
        HttpLauncher.execute(new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("获取品牌中");
            }

            @Override
            public void onSuccess(RequestExtras<GetRecommendBrandResponse> res) {
                GetRecommendBrandResponse response = res.value;
                if (response != null) {
                    ServerBrandInfoBean server = LList.getElement(response.brandList, 0);
                    if (server != null) {
                        BrandInfoBean info = BrandInfoBean.transfer(server);
                        presenter.setBrandId(info.brandId);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error reason, and the form stays usable.
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * Loads job types and publishing options. An empty type list is treated like a failure and
     * shows the empty view.
     */
    private void requestPreInfo() {
        JobUpdatePreInfoRequest request = new JobUpdatePreInfoRequest(new ApiRequestCallback<JobUpdatePreInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<JobUpdatePreInfoResponse> res) {
                if (res != null && res.value != null) {
                    boolean isEmpty = LList.isEmpty(res.value.jobTypeList);
                    setContentVisible(isEmpty);
                    // Returns before storing anything, so an empty reply leaves the earlier
                    // pre-info state untouched.
                    if (isEmpty) return;

                    // 是否需要代招
                    preInfo = res.value;
                    // Order matters here: jobTypes must be set before applyDhPosition, which
                    // returns early while the list is empty.
                    needProxyCompany = res.value.needProxyCom;
                    jobTypes = res.value.jobTypeList;
                    anonymousList = preInfo.anonymous;

                    job.extNeedProxyCompany = needProxyCompany;
                    // With no proxy requirement the chooser latch becomes true from the start;
                    // otherwise it waits for a location or company choice.
                    setProxySelected(!needProxyCompany);

                    applyDhPosition();
                    // Passing the current type to itself skips the state switch but still fills
                    // the type title and experience levels from the new type list. It runs after
                    // applyDhPosition so that a prefilled type is the one used.
                    setJobType(false, job.jobType);
                    refreshFooter();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                setContentVisible(true);
            }

            @Override
            public void onComplete() {
            }
        });
        // The job id is sent as it is; for this newly created bean it is whatever JobBean defaults
        // to.
        if (job != null) {
            request.jobId = job.id;
        }
        request.source = 1;
        HttpLauncher.execute(request);
    }


    /**
     * 切换职位类型
     *
     * @param fromManual true：用户手动选择职位类型
     * @param nextType   选择的职位类型
     */
    private void setJobType(boolean fromManual, int nextType) {
        // Title and levels are refreshed even when the type stays the same, so a same-type call
        // simply reloads them from the latest type list.
        int prevType = job.jobType;
        job.jobType = nextType;
        jobChangeTitle = "发布" + PositionEditHelper.findJobTypeTitle(getJobTypes(), nextType);
        levelList = PositionEditHelper.filterExperienceLevels(getJobTypes(), nextType);

        if (prevType == job.jobType) {
            return;
        }

        // The helper receives the new type, the previous type, the manual flag and formState, and
        // switches the job's fields between types. Callers rebuild the rows afterwards, as
        // onJobTypeClick and requestPreInfo do.
        positionChangeHelper.switchJobTypeState(fromManual, job.jobType, prevType, job, formState);
    }

    /**
     * 刷新底部按钮状态&刷新列表
     */
    private void refreshFooter() {
        // The null check lets this run before the adapter exists; saveButton has no such guard.
        if (adapter != null) {
            adapter.setNewData(buildItems());
        }
        // The button is enabled exactly when the validator for the current job type returns an
        // empty or null message.
        if (TextUtils.isEmpty(validateMessage())) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Type checks are ordered: intern first, then graduate, and every other type gets the
     * full-time rows. validateMessage follows the same order.
     */
    private List<JobCompleteBaseBean> buildItems() {
        if (JobBean.isInternJob(job.jobType)) {
            return buildInternItems();
        } else if (JobBean.isGraduateJob(job.jobType)) {
            return buildGraduateItems();
        } else {
            return buildFullTimeItems();
        }
    }

    /**
     * Rows are built fresh from job on every call, so a row appears or disappears as soon as
     * refreshFooter runs. Intern rows add the internship-schedule row and have no performance-pay
     * row.
     */
    private List<JobCompleteBaseBean> buildInternItems() {
        List<JobCompleteBaseBean> jobCompleteBaseBeans = new ArrayList<>();

        // 0 职位类型更改项
        jobCompleteBaseBeans.add(new JobChangeTypeBean(jobChangeTitle));

        // 1 职位名称
        jobCompleteBaseBeans.add(new JobNameCompleteBean(job.positionName));

        // 2 经验要求 //经验是否展示，经验是否必填
        boolean needSetDegree = PositionEditHelper.applySingleExperience(job, getLevels());
        // applySingleExperience runs on every rebuild with the type's level list, and its boolean
        // result is passed to the experience row.
        jobCompleteBaseBeans.add(new JobExpComleteBean(job, needSetDegree));

        // 3 学历要求
        jobCompleteBaseBeans.add(new JobDegreeComleteBean(job));

        // 4 实习时间安排
        jobCompleteBaseBeans.add(new InternRequireBean(job.leastMonth, job.daysPerWeek));

        // 5 起止薪资
        jobCompleteBaseBeans.add(new JobSalaryComleteBean(job));

        // Company and anonymous rows appear only in proxy mode; a missing brand shows an empty
        // company name instead of failing.
        if (needProxyCompany) {
            String companyName = job.brand == null ? "" : job.brand.name;
            // 6.职位所属企业
            jobCompleteBaseBeans.add(new JobProxyCompanyBean(companyName, true));

            // The anonymous row needs a non-negative code; onActivityResult uses -1 to mean no
            // anonymous publishing.
            if (job.anonymous >= 0) {
                // 7 匿名发布
                String brandHideName = PositionEditHelper.findLevelName(job.anonymous, anonymousList);
                jobCompleteBaseBeans.add(new JobProxyAnonymousBean(brandHideName));
            }
        }

        // 8 职位描述
        jobCompleteBaseBeans.add(new JobDescCompleteBean(job.responsibility));

        // 9 职位分类
        if (!job.hidePositionWhenEdit) {
            jobCompleteBaseBeans.add(new JobClassCompleteBean(job.positionClassName));
        }

        //10 技能标签
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            jobCompleteBaseBeans.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        // 11 工作地点
        jobCompleteBaseBeans.add(new JobWorkLocationCompleteBean(job.workAddress));

        // Department and report rows appear only in proxy mode, and no validator checks them.
        if (needProxyCompany) {
            // 部门
            jobCompleteBaseBeans.add(new JobDepartmentCompleteBean(job.department));

            // 汇报对象
            jobCompleteBaseBeans.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        // 交换手机号和微信
        jobCompleteBaseBeans.add(new ExchangePhoneBean(job));

        // 12 附加区域
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            // The section header is added only when the helper finds extended requirements; the
            // three rows below are shown by their own ext flags, independently of this header.
            jobCompleteBaseBeans.add(new JobExtraAreaTitleBean());
        }

        // 13 行业要求
        if (job.extShowRequireIndustry) {
            jobCompleteBaseBeans.add(new JobIndustryRequireBean(job));
        }

        // 14 是否培养计划
        if (job.extShowTrainingPlan) {
            jobCompleteBaseBeans.add(new JobTrainPlanBean(job));
        }

        // 15 是否填写职级
        if (job.extShowJobGrade) {
            jobCompleteBaseBeans.add(new JobStaffLevelBean(job));
        }

        return jobCompleteBaseBeans;
    }

    /**
     * Graduate rows add graduation year and recruitment end time in place of the internship
     * schedule, and include performance pay when the job's own check allows it.
     */
    private List<JobCompleteBaseBean> buildGraduateItems() {
        List<JobCompleteBaseBean> jobCompleteBaseBeans = new ArrayList<>();
        // 0 职位类型更改项
        jobCompleteBaseBeans.add(new JobChangeTypeBean(jobChangeTitle));

        // 1 职位名称
        jobCompleteBaseBeans.add(new JobNameCompleteBean(job.positionName));

        // 2 经验要求 //经验是否展示，经验是否必填
        boolean needSetDegree = PositionEditHelper.applySingleExperience(job, getLevels());
        jobCompleteBaseBeans.add(new JobExpComleteBean(job, needSetDegree));

        // 3 学历要求
        jobCompleteBaseBeans.add(new JobDegreeComleteBean(job));

        // 4 毕业年份
        jobCompleteBaseBeans.add(new JobDataGraduateBean(job.graduateYearDesc));

        // 5 截止时间
        jobCompleteBaseBeans.add(new JobRecruitEndTimeBean(job.recruitEndTime));

        // 6 起止薪资
        jobCompleteBaseBeans.add(new JobSalaryComleteBean(job));

        // 7 绩效奖金
        if (job.checkShowPayForPerformance()) {
            // Added only when the job bean's own check allows performance pay.
            jobCompleteBaseBeans.add(new PayForPerformanceBean(job.payForPerformance));
        }

        if (needProxyCompany) {
            String companyName = job.brand == null ? "" : job.brand.name;
            // 8.职位所属企业
            jobCompleteBaseBeans.add(new JobProxyCompanyBean(companyName, true));
            if (job.anonymous >= 0) {
                // 9 匿名发布
                String brandHideName = PositionEditHelper.findLevelName(job.anonymous, anonymousList);
                jobCompleteBaseBeans.add(new JobProxyAnonymousBean(brandHideName));
            }
        }

        // 10 职位描述
        jobCompleteBaseBeans.add(new JobDescCompleteBean(job.responsibility));

        // 11 职位分类
        if (!job.hidePositionWhenEdit) {
            jobCompleteBaseBeans.add(new JobClassCompleteBean(job.positionClassName));
        }

        //12 技能标签
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            jobCompleteBaseBeans.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        // 13 工作地点
        jobCompleteBaseBeans.add(new JobWorkLocationCompleteBean(job.workAddress));

        if (needProxyCompany) {
            // 14 部门
            jobCompleteBaseBeans.add(new JobDepartmentCompleteBean(job.department));
            //汇报对象
            jobCompleteBaseBeans.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        // 交换手机号和微信
        jobCompleteBaseBeans.add(new ExchangePhoneBean(job));

        // 15 附加区域
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            jobCompleteBaseBeans.add(new JobExtraAreaTitleBean());
        }

        // 16 行业要求
        if (job.extShowRequireIndustry) {
            jobCompleteBaseBeans.add(new JobIndustryRequireBean(job));
        }

        // 17是否培养计划
        if (job.extShowTrainingPlan) {
            jobCompleteBaseBeans.add(new JobTrainPlanBean(job));
        }

        // 18 是否填写职级
        if (job.extShowJobGrade) {
            jobCompleteBaseBeans.add(new JobStaffLevelBean(job));
        }
        return jobCompleteBaseBeans;
    }

    /**
     * Full-time rows are the graduate set without graduation year and end time.
     */
    private List<JobCompleteBaseBean> buildFullTimeItems() {
        List<JobCompleteBaseBean> jobCompleteBaseBeans = new ArrayList<>();
        // 0 职位类型更改项
        jobCompleteBaseBeans.add(new JobChangeTypeBean(jobChangeTitle));

        // 1 职位名称
        jobCompleteBaseBeans.add(new JobNameCompleteBean(job.positionName));

        // 2 经验要求 //经验是否展示，经验是否必填
        boolean needSetDegree = PositionEditHelper.applySingleExperience(job, getLevels());
        jobCompleteBaseBeans.add(new JobExpComleteBean(job, needSetDegree));

        // 3 学历要求
        jobCompleteBaseBeans.add(new JobDegreeComleteBean(job));

        // 4 起止薪资
        jobCompleteBaseBeans.add(new JobSalaryComleteBean(job));

        // 5 绩效奖金
        if (job.checkShowPayForPerformance()) {
            jobCompleteBaseBeans.add(new PayForPerformanceBean(job.payForPerformance));
        }

        if (needProxyCompany) {
            String companyName = job.brand == null ? "" : job.brand.name;
            // 6.职位所属企业
            jobCompleteBaseBeans.add(new JobProxyCompanyBean(companyName, true));
            if (job.anonymous >= 0) {
                // 7 匿名发布
                String brandHideName = PositionEditHelper.findLevelName(job.anonymous, anonymousList);
                jobCompleteBaseBeans.add(new JobProxyAnonymousBean(brandHideName));
            }
        }

        // 8 职位描述
        jobCompleteBaseBeans.add(new JobDescCompleteBean(job.responsibility));

        // 9 职位分类
        if (!job.hidePositionWhenEdit) {
            jobCompleteBaseBeans.add(new JobClassCompleteBean(job.positionClassName));
        }

        //10 技能标签
        if (!LText.empty(job.positionName) && !LText.empty(job.responsibility)) {
            jobCompleteBaseBeans.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        // 11 工作地点
        jobCompleteBaseBeans.add(new JobWorkLocationCompleteBean(job.workAddress));
        if (needProxyCompany) {
            // 部门
            jobCompleteBaseBeans.add(new JobDepartmentCompleteBean(job.department));

            // 汇报对象
            jobCompleteBaseBeans.add(new JobReportObjectCompleteBean(job.reportObject));
        }

        // 交换手机号和微信
        jobCompleteBaseBeans.add(new ExchangePhoneBean(job));

        // 12 附加区域
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            jobCompleteBaseBeans.add(new JobExtraAreaTitleBean());
        }

        // 13 行业要求
        if (job.extShowRequireIndustry) {
            jobCompleteBaseBeans.add(new JobIndustryRequireBean(job));
        }

        // 14 是否培养计划
        if (job.extShowTrainingPlan) {
            jobCompleteBaseBeans.add(new JobTrainPlanBean(job));
        }

        // 15 是否填写职级
        if (job.extShowJobGrade) {
            jobCompleteBaseBeans.add(new JobStaffLevelBean(job));
        }
        return jobCompleteBaseBeans;
    }

    @Override
    public void onJobTypeClick() {
        // The type picker preselects the current type. A null selection is ignored; a real one is
        // applied as a manual change before the rows are rebuilt.
        final JobTypeWheelDialog wheelHandler = new JobTypeWheelDialog(this);
        wheelHandler.setOnJobTypeSelectedListener(new JobTypeWheelDialog.OnJobTypeSelectedListener() {
            @Override
            public void onJobTypeSelected(JobTypeInfoBean jobTypeInfoBean) {
                if (jobTypeInfoBean == null) return;
                setJobType(true, jobTypeInfoBean.code);
                refreshFooter();
            }
        });
        wheelHandler.show(job.jobType, getJobTypes());
    }

    @Override
    public void onJobNameClick() {
        if (job == null) return;
        // Sends the tracking event first, then opens the name editor with the current name and
        // type; its result arrives under request code 1.
        AnalyticsTracker.create()
                .setAction("choose-job-title")
                .put("p4", "2")
                .send();

        Intent intent = new Intent(this, BossJobNameEditActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, job.positionName);
        intent.putExtra(AppConstants.DATA_INT, job.jobType);
        ActivityUtils.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onJobClassClick() {
        if(job == null) {
            return;
        }
        // The current name, or an empty string, is the search keyword; the loader's list then
        // decides which picker opens.
        String keyword = TextUtils.isEmpty(job.positionName) ? "" : job.positionName;
        new JobSuggestLoader(this, job.jobType)
                .searchJobClasses(keyword, jobClassList -> showPositionPicker(jobClassList));
    }

    /**
     * Takes a raw List, and the list itself is cast to Serializable so it can go into the intent
     * extra.
     */
    private void showPositionPicker(List jobClassList) {
        AnalyticsTracker.create()
                .setAction("choose-job-position")
                .put("p", LList.isEmpty(jobClassList) ? "0" : "1")
                .put("p4", "2")
                .send();

        // With no suggestions the full three-level picker opens, otherwise the suggestion list;
        // tracking sends 0 or 1 for the same condition. Both pass 2, the number onActivityResult
        // handles as a class result.
        if (LList.isEmpty(jobClassList)) {
            ThreeLevelPositionPickForBossActivity.start(this, job.jobType, 2);
        } else {
            Intent intent = new Intent(this, BossJobClassSelectActivity.class);
            intent.putExtra(AppConstants.DATA_ENTITY, (Serializable) jobClassList);
            intent.putExtra(AppConstants.DATA_INT, job.jobType);
            ActivityUtils.startActivityForResult(this, intent, 2);
        }
    }

    @Override
    public void onKeywordClick() {
        if (job == null) return;
        // Skill tags require a position class; without one, only a tip dialog is shown.
        if (job.positionClassIndex <= 0) {
            showSelectJobTypeTip();
            return;
        }

        // With no skills yet, the description is passed to the skill screen; once skills exist, an
        // empty description is passed instead. Results return as request code 3.
        if (LText.empty(job.skillRequire)) {
            SubPageTransferActivity.startForResult(this,
                    PositionSKillFragment.class,
                    PositionSKillFragment.buildArguments(job.positionClassIndex, job.skillRequire, job.responsibility, job.id, 4),
                    3);
        } else {
            SubPageTransferActivity.startForResult(this,
                    PositionSKillFragment.class,
                    PositionSKillFragment.buildArguments(job.positionClassIndex, job.skillRequire, "", job.id, 4),
                    3);
        }
    }

    @Override
    public void onExperienceClick() {
        // Picking a level stores its numeric code and name, rebuilds the rows, then moves on to
        // the next empty required field.
        ExperienceWheel experienceWheel = new ExperienceWheel(this);
        experienceWheel.setOnExperienceSelectListener(new ExperienceWheel.OnExperienceSelectListener() {
            @Override
            public void onLevelSelected(LevelBean levelBean) {
                job.experienceIndex = LText.getInt(levelBean.code);
                job.experienceName = levelBean.name;
                refreshFooter();
                showNextIncompleteField();
            }
        });
        // The picker gets the blue-collar flag, the current index and the level list for the
        // current type.
        experienceWheel.show(job.blueCollar, job.experienceIndex, getLevels());
    }

    @Override
    public void onDegreeClick() {
        // Same pattern as experience; the dialog receives the blue-collar flag and the current
        // degree index.
        EducationView data = new EducationView(this);
        data.setCallback(new EducationView.LevelCallback() {
            @Override
            public void onLevelSelected(LevelBean levelBean) {
                job.degreeIndex = LText.getInt(levelBean.code);
                job.degreeName = levelBean.name;
                refreshFooter();
                showNextIncompleteField();
            }
        });
        data.show(job.blueCollar, job.degreeIndex);
    }

    @Override
    public void onSalaryClick() {
        // 实习
        if (job != null && JobBean.isInternJob(job.jobType)) {
            SalaryDayWheelDialog data = new SalaryDayWheelDialog(this);
            data.setOnSalarySelectedListener(new SalaryDayWheelDialog.OnSalarySelectedListener() {
                @Override
                public void onSalarySelected(int minSalary, int maxSalary) {
                    job.lowSalary = minSalary;
                    job.highSalary = maxSalary;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    refreshFooter();
                    showNextIncompleteField();
                }
            });
            data.show(job.blueCollar, job.lowSalary, job.highSalary);
        } else {
            JobSalaryMonthView data = new JobSalaryMonthView(this);
            data.setCallback(new JobSalaryMonthView.SalaryCallback() {
                @Override
                public void onSalarySelected(int minSalary, int maxSalary, int month) {
                    job.lowSalary = minSalary;
                    job.highSalary = maxSalary;
                    job.salaryMonthCount = month;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    refreshFooter();
                    showNextIncompleteField();
                }
            });
            data.show(job.blueCollar, job.lowSalary, job.highSalary, job.salaryMonthCount);
        }
    }

    /**
     * Opens the first unfilled picker, in the order experience, degree, salary. Each of those
     * pickers calls this again from its callback, so one choice chains into the next until all
     * three are set. Example: with experience and degree set and lowSalary 0, the salary picker
     * opens.
     */
    private void showNextIncompleteField() {
        if (job == null) {
            return;
        }
        if (job.experienceIndex <= 0) {
            onExperienceClick();
        } else if (job.degreeIndex <= 0) {
            onDegreeClick();
        } else if (job.lowSalary <= 0) {
            onSalaryClick();
        }
    }

    @Override
    public void onWorkLocationClick() {
        if (job == null) return;
        // Sends tracking value 1 when a business area has already been returned and 2 otherwise;
        // the result returns as request code 4.
        AnalyticsTracker.create()
                .setAction("job-position-click")
                .put("p", businessArea == null ? "2" : "1")
                .send();

        Intent intent = SelectWorkLocationConfirmActivity.newIntent(this, job, false);
        ActivityUtils.startActivityForResult(this, intent, 4);
    }

    @Override
    public void onPayForPerformanceClick() {
        if (job == null) return;
        // The current performance text is passed in, and the edited text returns as request code
        // 6.
        SubPageTransferActivity.startForResult(this,
                PayPerformanceFragment.class,
                PayPerformanceFragment.buildArguments(job.payForPerformance),
                6);
    }

    @Override
    public void onInternRequireClick() {
        // The dialog is prefilled with the current months and days; its listener stores both,
        // rebuilds the rows and logs event 13.
        InternRequireDialog dialog = new InternRequireDialog(this);
        dialog.setListener((least, days) -> setLeastMonthAndDays(least, days));
        dialog.setCounts(job.leastMonth, job.daysPerWeek);
        dialog.show();
    }

    private void setLeastMonthAndDays(int least, int days) {
        job.daysPerWeek = days;
        job.leastMonth = least;
        refreshFooter();
        //埋点：实习要求
        trackAddJob(13);
    }

    @Override
    public void onProxyCompanyClick() {
        if (job == null) return;
        // The result comes back as request code 7; the negated proxySelected latch is passed as
        // the chooser's flag.
        HProxyComSelectActivity.startForResult(this, 7, !proxySelected);
    }

    @Override
    public void onAnonymousClick() {
        if (job == null) return;
        // Passes the current anonymous code and the option list; the chosen code returns as
        // request code 10.
        SubPageTransferActivity.startForResult(this,
                PositionAnonymousSelectFragment.class,
                PositionAnonymousSelectFragment.buildArguments(2, job.jobType, job.anonymous, anonymousList),
                10);
    }

    @Override
    public void onExchangePhoneClick() {
        if (job == null) return;
        // The helper toggles the switch and updates the adapter directly; no list rebuild happens
        // here.
        getEditor().switchPhoneSwitch(adapter, job, false);
    }

    @Override
    public void onGraduateYearClick() {
        // Stores the year and its formatted label; unlike experience, it does not chain on to the
        // next field.
        GraduationYearView data = new GraduationYearView(this);
        data.setCallback(new GraduationYearView.YearCallback() {
            @Override
            public void onYearSelected(int year) {
                job.graduateYear = year;
                job.graduateYearDesc = PositionEditHelper.formatYears(year);
                refreshFooter();
            }
        });
        data.show(job.graduateYear);
    }

    @Override
    public void onDepartmentClick() {
        if (job == null) return;
        // The department and report-object editors return text as request codes 8 and 9.
        JobDepartmentActivity.start(this, job.department, 8);
    }

    @Override
    public void onReportObjectClick() {
        if (job == null) return;
        JobReportObjectActivity.start(this, job.reportObject, 9);
    }

    @Override
    public void onDesignatedPersonClick() {
    }

    @Override
    public void onRequireIndustryClick() {
        if (job == null) return;
        // The current industry codes prefill the chooser, and the result returns as request code
        // 12.
        MultiIndustryChooserForSeniorActivity.startForResult(this, 12, job.requireIndustries);
    }

    @Override
    public void onTrainPlanClick() {
        if (job == null) return;
        // Training-plan text is edited in a sub-page, and the result returns as request code 13.
        SubPageTransferActivity.startForResult(this,
                TrainPlanFragment.class,
                TrainPlanFragment.buildArguments(job.trainingPlan),
                13);
    }

    @Override
    public void onJobGradeClick() {
        // Grade options come from pre-info. The chosen code and name are stored and logged as
        // event 17.
        LevelWheelDialog data = new LevelWheelDialog(this);
        data.setOnLevelSelectedListener(new LevelWheelDialog.OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(LevelBean levelBean) {
                job.jobGrade = LText.getInt(levelBean.code);
                job.jobGradeDesc = levelBean.name;
                //埋点：点击职级
                trackAddJob(17);
                refreshFooter();
            }
        });
        // preInfo is passed as it is, and it is still null before pre-info succeeds.
        data.show(job.jobGrade, PositionEditHelper.getJobGrades(preInfo));
    }

    @Override
    public void onJobDescClick() {
        if (job == null) return;
        String positionName = "";
        int positionId = 0;
        // Position for the description screen: the chosen class if there is one, else the third
        // level from the name editor, else an empty name and 0. The result returns as request code
        // 5.
        if (job.positionClassIndex > 0) {
            positionName = job.positionClassName;
            positionId = job.positionClassIndex;
        } else if (pickedPosition != null) {
            positionName = pickedPosition.name;
            positionId = (int) pickedPosition.code;
        }
        SubPageTransferActivity.startForResult(this,
                PositionDescribeFragment.class,
                PositionDescribeFragment.buildArguments(job.responsibility,
                        positionName,
                        job.jobType,
                        positionId,
                        1),
                5);
    }

    @Override
    public void onRecruitEndTimeClick() {
        final DatePickerDialog datePicker = new DatePickerDialog(this);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Stores the date both in a machine format and as a Chinese label; the graduate
                // validator checks the machine-format field.
                job.recruitEndTime = PositionEditHelper.formatDate(year, month, day);
                job.recruitEndTimeDesc = PositionEditHelper.formatChineseDate(year, month, day);
                refreshFooter();
            }
        });
        datePicker.show(job.recruitEndTime);
    }

    @Override
    public void onOtherExperienceClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data changes nothing, including the edited flag.
        if (resultCode == RESULT_OK && data != null) {
            edited = true;
            if (requestCode == 1) {
                // 重新选择职位名称
                long newPositionCode = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                String newPositionName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
                LevelBean firstPositionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                LevelBean secondPositionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                LevelBean thirdPositionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                String positionName = data.getStringExtra(AppConstants.DATA_STRING);
                boolean isBlueCollar = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                // A missing extra defaults to true, so prediction stays on unless the editor turns
                // it off.
                autoPredict = data.getBooleanExtra(AppConstants.DATA_BOOLEAN2, true);
                // The editor's class is applied directly only when prediction is off and auto-fill
                // is not locked; otherwise the prediction call below decides the class.
                if (!job.extBanAutoFillPositionCode && !autoPredict && thirdPositionBean != null) {
                    job.blueCollar = isBlueCollar;
                    job.positionClassName = thirdPositionBean.name;
                    job.positionClassIndex = (int) thirdPositionBean.code;
                }
                // Name and position-flag request come first, then prediction, which needs the new
                // name.
                applyPositionSelection(positionName, firstPositionBean, secondPositionBean, thirdPositionBean, newPositionCode, newPositionName);
                predictPosition(); //根据职位名称预测职位类别
            } else if (requestCode == 2) {
                // 重新选择职位类型 点击职位类别
                long newPositionCode = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                boolean isBlueCollar = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                LevelBean firstPositionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                LevelBean secondPositionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                LevelBean thirdPositionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                trackPositionCode(1, thirdPositionBean != null ? thirdPositionBean.code : 0);
                // A class picked by hand locks auto-fill, so later predictions leave it alone.
                setAutoFillBan(true);
                applyPositionClass(firstPositionBean, secondPositionBean, thirdPositionBean, newPositionCode, isBlueCollar);
            } else if (requestCode == 3) {
                // 职位关键词
                job.skillRequire = data.getStringExtra(AppConstants.DATA_STRING);
                trackJobSkill(job.skillRequire);
            } else if (requestCode == 4) {
                // 工作地点
                ServerTranslatedPoiAddressBean addressBean = (ServerTranslatedPoiAddressBean) data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
                // POI fields are copied only when the bean is present; the address text, house
                // number and vague flag are read regardless, and the two strings become null when
                // their extras are missing.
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

                job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
                job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
                job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);

                businessArea = (GetBusinessAreaResponse.JobAreaListBean) data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
                if (businessArea != null) {
                    job.businessDistrict = businessArea.businessName;
                }
                // A chosen location latches proxySelected to true.
                setProxySelected(true);
                // Event 3 records whether a house number exists, the POI type, the type flag and
                // the business-area index, which is sent empty when the area is missing or its
                // index is not positive.
                AnalyticsTracker.create()
                        .setAction("boss-add-job")
                        .put("p", String.valueOf(3))
                        .put("p7", TextUtils.isEmpty(job.houseNumber) ? "0" : "1")
                        .put("p9", addressBean != null ? addressBean.poiType : "")
                        .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                        .put("p15", businessArea == null || businessArea.index <= 0 ? "" : String.valueOf(businessArea.index))
                        .send();
            } else if (requestCode == 5) {
                // 职位描述
                trackAddJob(9);
                job.responsibility = data.getStringExtra(AppConstants.DATA_STRING);
                // Reads an extra flag from the description screen, 0 when absent; prediction then
                // reruns with the new description.
                job.extNotAcceptRecommend = data.getIntExtra(AppConstants.DATA_INT, 0);
                predictPosition();
            } else if (requestCode == 6) {
                job.payForPerformance = data.getStringExtra(AppConstants.DATA_STRING);
                trackAddJob(12);
            } else if (requestCode == 7) {
                // 品牌和代招地址
                ProxyCompanyBean proxyCompanyBean = (ProxyCompanyBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (proxyCompanyBean != null) {
                    // A different company invalidates the old anonymous choice. Example: comId
                    // changing from 5 to 8 sets anonymous to -1, and if the anonymous flag is on
                    // it then becomes the first option's code.
                    if (job.comId != proxyCompanyBean.comId) {
                        job.anonymous = -1;
                    }
                    job.comId = proxyCompanyBean.comId;
                    AgentCompanyBean company = new AgentCompanyBean();
                    company.brandId = proxyCompanyBean.brandId;
                    company.name = proxyCompanyBean.name4Hunter;
                    job.brand = company;
                }

                // 匿名
                boolean proxyAnonymous = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                // Flag on: keep an existing code, otherwise default to the first option, or -1 if
                // there are no options. Flag off: -1, which hides the anonymous row.
                if (proxyAnonymous) {
                    if (job.anonymous < 0) {
                        LevelBean defaultAnonymous = LList.getElement(anonymousList, 0);
                        job.anonymous = defaultAnonymous != null ? (int) defaultAnonymous.code : -1;
                    }
                } else {
                    job.anonymous = -1;
                }

                // 工作地址
                ProxyAddressSuggestBean proxyAddressSuggestBean = (ProxyAddressSuggestBean) data.getSerializableExtra(AppConstants.DATA_ENTITY1);
                // A suggested address replaces all work-location fields at once, including the
                // city name.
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
                // 部门
                job.department = data.getStringExtra(AppConstants.DATA_STRING);
            } else if (requestCode == 9) {
                // 汇报对象
                job.reportObject = data.getStringExtra(AppConstants.DATA_STRING);
            } else if (requestCode == 10) {
                // 匿名项选择
                job.anonymous = data.getIntExtra(AppConstants.DATA_INT, 0);
            } else if (requestCode == 12) {
                // 行业要求
                job.requireIndustriesDesc = data.getStringExtra(AppConstants.DATA_STRING);
                job.requireIndustries = data.getStringExtra(AppConstants.DATA_STRING2);
                //埋点：点击行业要求
                trackAddJob(15);
            } else if (requestCode == 13) {
                job.trainingPlan = data.getStringExtra(AppConstants.DATA_STRING);
                //埋点：点击培养计划
                trackAddJob(16);
            }

            // Every accepted result rebuilds the rows and button state; name, class and location
            // results also refresh the phone-exchange switch through the helper.
            refreshFooter();
            if (requestCode == 2 || requestCode == 1 || requestCode == 4) {
                getEditor().refreshPhoneSwitch(adapter, job, true);
            }
        }
    }


    @Override
    protected boolean isDataValid(JobBean job) {
        // Always returns true, so the base class's data check never rejects the job.
        return true;
    }

    /**
     * Stores the picked third level for later, sets the name with the custom label taking
     * precedence over the plain one, and requests flags for the third level's code when it is
     * present.
     */
    private void applyPositionSelection(String label, LevelBean firstLevel, LevelBean secondLevel, LevelBean thirdLevel, long positionCode, String customLabel) {
        pickedPosition = thirdLevel;
        job.positionName = label;
        if (!TextUtils.isEmpty(customLabel)) {
            job.positionName = customLabel;
        }
        if (thirdLevel != null) {
            requestPositionChange(thirdLevel.code);
        }
    }

    private void applyPositionClass(LevelBean firstLevel, LevelBean secondLevel, LevelBean thirdLevel, long positionCode, boolean isBlueCollar) {
        // Blue-collar picks reopen the three-level picker instead of being applied.
        if (isBlueCollar) {
            ThreeLevelPositionPickForBossActivity.start(this, job.jobType, 2);
        } else {
            int sId = secondLevel == null ? 0 : LText.getInt(secondLevel.code);
            // A new second-level code clears the skill tags. Example: secondCode changing from 3
            // to 7 empties skillRequire, while the same code keeps it.
            if (sId != job.secondCode) {
                job.skillRequire = "";
            }
            job.secondCode = sId;
            if (thirdLevel != null) {
                job.positionClassName = thirdLevel.name;
                job.positionClassIndex = LText.getInt(thirdLevel.code);
                job.blueCollar = PositionEditHelper.isSpecialJobType(thirdLevel.mark);
                requestPositionChange(job.positionClassIndex);
            }
            // Reached only for non-blue-collar picks.
            reportedPositionId = positionCode;
        }
    }

    /**
     * Returns null or the message for the first missing field; the three types differ both in
     * which fields they check and in what order.
     */
    private String validateMessage() {
        if (JobBean.isInternJob(job.jobType)) {
            return validateInternJob();
        } else if (JobBean.isGraduateJob(job.jobType)) {
            return validateGraduateJob();
        } else {
            return validateFullTimeJob();
        }
    }

    private String validateInternJob() {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        } else if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        } else if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        } else if (job.degreeIndex <= 0) {
            return "请选择学历";
        } else if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请选择日薪范围";
        } else if (job.leastMonth <= 0 || job.daysPerWeek <= 0) {
            return "选择实习要求";
        } else if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        } else if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0L || job.comId <= 0L)) {
            return "请填写职位所属公司";
        } else if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        } else if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }

        // These checks apply only when the matching flags show the rows, so hidden rows are never
        // required.
        if (job.extShowRequireIndustry) {
            if (TextUtils.isEmpty(job.requireIndustriesDesc)) {
                return "选择行业要求";
            }
        }

        if (job.extShowTrainingPlan) {
            if (TextUtils.isEmpty(job.trainingPlan)) {
                return "请填写培养计划";
            }
        }

        if (job.extShowJobGrade) {
            if (TextUtils.isEmpty(job.jobGradeDesc)) {
                return "请选择职级";
            }
        }
        return null;
    }

    private String validateGraduateJob() {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        } else if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        } else if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        } else if (job.degreeIndex <= 0) {
            return "请选择学历";
        } else if (job.graduateYear == 0) {
            return "请选择毕业时间";
        } else if (LText.empty(job.recruitEndTime)) {
            return "请选择招聘截止时间";
        } else if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        } else if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        } else if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0L || job.comId <= 0L)) {
            return "请填写职位所属公司";
        } else if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        } else if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }

        if (job.extShowRequireIndustry) {
            if (TextUtils.isEmpty(job.requireIndustriesDesc)) {
                return "选择行业要求";
            }
        }

        if (job.extShowTrainingPlan) {
            if (TextUtils.isEmpty(job.trainingPlan)) {
                return "请填写培养计划";
            }
        }

        if (job.extShowJobGrade) {
            if (TextUtils.isEmpty(job.jobGradeDesc)) {
                return "请选择职级";
            }
        }

        return null;
    }

    /**
     * Full-time checks location last among the base fields, after keywords, so a missing location
     * is reported later than in the other two validators.
     */
    private String validateFullTimeJob() {
        if (job == null) {
            return "请完善职位发布的信息";
        } else if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        } else if (job.positionClassIndex <= 0) {
            return "请选择职位类型";
        } else if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        } else if (job.degreeIndex <= 0) {
            return "请选择学历";
        } else if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        } else if (needProxyCompany && (job.brand == null || job.brand.brandId <= 0L || job.comId <= 0L)) {
            return "请填写职位所属公司";
        } else if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        } else if (TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        } else if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }

        if (job.extShowRequireIndustry) {
            if (TextUtils.isEmpty(job.requireIndustriesDesc)) {
                return "选择行业要求";
            }
        }

        if (job.extShowTrainingPlan) {
            if (TextUtils.isEmpty(job.trainingPlan)) {
                return "请填写培养计划";
            }
        }

        if (job.extShowJobGrade) {
            if (TextUtils.isEmpty(job.jobGradeDesc)) {
                return "请选择职级";
            }
        }

        return null;
    }

    private void checkLocationPermission() {
        // Only fine location is requested. If granted, the flow goes on to locating and then
        // publishing; if refused, the settings prompt is shown and publishing stops.
        new PermissionRequester(this).requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean granted, boolean userInputNoRemind) {
                if (granted) {
                    requestLocation();
                } else {
                    showLocationPermissionDialog();
                }
            }
        });
    }

    private void showLocationPermissionDialog() {
        // The negative button only closes the dialog; the positive one logs and opens the system
        // settings root screen. The dialog is skipped if the activity is finishing.
        DialogUtils data = new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle("申请定位权限")
                .setDesc("发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点：点击去设置
                        AnalyticsTracker.create().setAction("setting-gps-popup-click").send();
                        startActivity(new Intent("android.settings.SETTINGS"));
                    }
                })
                .build();
        if (!isFinishing()) {
            //埋点：弹窗展示
            AnalyticsTracker.create().setAction("setting-gps-popup").send();
            data.show();
        }
    }

    private void requestLocation() {
        startLocation((ok, data) -> {
            onLocationResult(ok, data);
        });
    }

    /**
     * The location result is only logged; publishing goes ahead whether locating succeeded or not.
     */
    private void onLocationResult(boolean success, LocationService.LocationBean result) {
        if (success && result != null) {
            L.info("lll", "%s", " s:" + success + "  :" + result.toString());
        } else {
            L.info("lll", "%s", " s:" + success + "  location is null");
        }

        if (presenter != null) {
            // The presenter receives the final job, the custom position id and the business area
            // right before updateJob is called with 1.
            presenter.setJob(job);
            presenter.setCustomPositionId(reportedPositionId);
            presenter.setJobAreaInfo(businessArea);
            presenter.updateJob(1);
        }
    }


    private void startLocation(LocationService.LocationCallback callback) {
        // A new LocationService is created for each save, and its callback drives the publish.
        LocationService locationService = new LocationService(this);
        locationService.setLocationCallback(callback);
        locationService.start();
    }

    private void showPublishWarning() {
        String msg = "职位名称和工作地城市发布后不可修改，请您确保信息正确";
        // The warning also names the position type when the class row is shown.
        if (!this.job.hidePositionWhenEdit) {
            msg = "职位类型，职位名称和工作城市发布后不可修改，请您确保信息正确";
        }
        DialogUtils data = new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(msg)
                .setPositiveAction(R.string.string_confirm, new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        checkLocationPermission();
                    }
                })
                .setNegativeAction("不再提示", new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Both buttons continue to the permission step; this one also stores the
                        // choice, so later saves skip the dialog.
                        showWarning = false;
                        SP.get().putBoolean(AppConstants.SHOW_FIRST_TIME_JOB_POST_DIALOG, false);
                        checkLocationPermission();
                    }
                })
                .build();
        data.show();
    }

    @Override
    public void onJobTypeStat() {
    }

    @Override
    public void onJobNameStat() {
    }

    @Override
    public void onJobClassStat() {
    }

    @Override
    public void onSalaryStat() {
    }

    @Override
    public void onLocationStat() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it always goes through the exit confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Event 5 carries the comma-joined tag list, the fixed source value 4 and the job-type flag.
     */
    public void trackJobSkill(String jobSkill) {
        AnalyticsTracker.create().setAction("boss-add-job")
                .put("p", String.valueOf(5))
                .put("p11", joinWithComma(jobSkill))
                .put("p12", "4")
                .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();
    }

    /**
     * Each tag is followed by a comma, including the last one: tags Java and Kotlin give
     * "Java,Kotlin,". An empty split gives an empty string.
     */
    private String joinWithComma(String jobSkill) {
        StringBuilder builder = new StringBuilder();
        for (String tag : StringUtils2.splitToList(jobSkill)) {
            builder.append(tag);
            builder.append(",");
        }
        return builder.toString();
    }

    // 埋点
    public void trackAddJob(int typeLocationDesc) {
        // Shared event for form steps: the step code goes in p and the job-type flag in p14.
        AnalyticsTracker.create()
                .setAction("boss-add-job")
                .put("p", String.valueOf(typeLocationDesc))
                .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();
    }

    /**
     * 点击返回询问是否退出
     */
    private void confirmExit() {
        // With no accepted sub-screen result yet, back closes at once; otherwise the user must
        // confirm discarding the edits.
        if (edited) {
            new DialogUtils.DialogBuilder(this)
                    .setTitle(R.string.warm_prompt)
                    .setDesc("退出后，将废弃编辑内容 \n 是否确认退出？")
                    .setPositiveAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity(FirstJobCompletionActivity.this);
                        }
                    })
                    .setNegativeAction("取消").setDoubleButton().build()
                    .show();
        } else {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * The helper is created lazily on first phone-switch use and then reused.
     */
    private PhoneSwitchHelper getEditor() {
        if (editor == null)
            editor = new PhoneSwitchHelper(this);
        return editor;
    }

    /**
     * Never returns null, so helper calls get an empty list until pre-info arrives; the field
     * itself stays an empty list, which still blocks applyDhPosition.
     */
    private List<JobTypeInfoBean> getJobTypes() {
        if (jobTypes == null) {
            jobTypes = new ArrayList<>();
        }
        return jobTypes;
    }

    private List<LevelBean> getLevels() {
        if (levelList == null) {
            levelList = new ArrayList<>();
        }
        return levelList;
    }

    /**
     * Latch: once true it stays true, so later calls with false are ignored. Example: pre-info
     * without a proxy requirement sets it to true, and a later call cannot clear it.
     */
    private void setProxySelected(boolean isSelected) {
        if (proxySelected) return;
        proxySelected = isSelected;
    }

    private void setAutoFillBan(boolean isBan) {
        // The same latch pattern within this class for the job's auto-fill ban; once it is set,
        // predictions and name-editor classes no longer overwrite the class.
        if (job.extBanAutoFillPositionCode) return;
        job.extBanAutoFillPositionCode = isBan;
    }

    private void applyDhPosition() {
        // Waits for both the DH reply and a non-empty type list; whichever of the two callbacks
        // comes second applies the prefill.
        if (dhPosition == null || LList.isEmpty(jobTypes)) {
            return;
        }
        if (dhPosition.hasJob && dhPosition.job != null) {
            GetDHPositionResponse.JobBean dhJob = dhPosition.job;
            // Copies the prefilled job into the form field by field and makes the class row
            // visible.
            job.positionName = dhJob.positionName;
            job.positionClassIndex = dhJob.position;
            // The flag request is sent with the prefilled class code before the class name is
            // copied; a code of 0 applies empty flags right away.
            requestPositionChange(job.positionClassIndex);
            job.secondCode = dhJob.positionLv2;
            job.positionClassName = dhJob.positionCatgroy;
            job.hidePositionWhenEdit = false;
            if (job.positionClassIndex > 0 && !LText.empty(job.positionClassName)) {
                // A complete prefilled class locks auto-fill, so prediction will not replace it.
                setAutoFillBan(true);
            }
            job.degreeIndex = dhJob.degree;
            job.degreeName = dhJob.degreeName;
            job.experienceIndex = dhJob.experience;
            job.experienceName = dhJob.experienceName;
            job.lowSalary = dhJob.lowSalary;
            job.highSalary = dhJob.highSalary;
            job.salaryMonthCount = dhJob.salaryMonth;
            job.payForPerformance = dhJob.performance;
            // This overwrites jobType directly without going through setJobType, so the form
            // state is not switched. jobChangeTitle and levelList are recomputed for the new type.
            job.jobType = dhJob.jobType;
            jobChangeTitle = "发布" + PositionEditHelper.findJobTypeTitle(getJobTypes(), job.jobType);
            levelList = PositionEditHelper.filterExperienceLevels(getJobTypes(), job.jobType);
            job.brandId = dhJob.brandId;
            job.responsibility = dhJob.postDescription;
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
            // Rebuilds the rows and button state from the copied fields.
            refreshFooter();
        }
    }

    /**
     * The last prediction request, kept so that a newer one can cancel it.
     */
    PositionPredictRequest predictRequest;

    private void predictPosition() {
        // Skipped when prediction is off or when either the name or the description is empty.
        if (!autoPredict) return;
        if (job == null || LText.empty(job.positionName) || LText.empty(job.responsibility))
            return;
        if (predictRequest != null) {
            // Cancels the older request so that only the newest name and description's prediction
            // applies.
            predictRequest.cancelRequest();
        }
        predictRequest = new PositionPredictRequest(new ApiRequestCallback<PositionPredictResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<PositionPredictResponse> res) {
                if (res != null && res.value != null) {
                    boolean isChange = false;
                    // hidePositionWhenEdit changes here only when it is true, and then takes the
                    // server's value; a reveal counts as a change.
                    if (job.hidePositionWhenEdit) {
                        job.hidePositionWhenEdit = res.value.hide;
                        isChange = !job.hidePositionWhenEdit;
                    }
                    if (!job.extBanAutoFillPositionCode) {
                        // No prediction clears the class, the secondary code and the skill tags,
                        // and resets the flags through a 0 code.
                        if (res.value.predictResult == null || res.value.predictResult.config == null) {
                            job.secondCode = 0;
                            job.skillRequire = "";
                            job.positionClassIndex = 0;
                            job.positionClassName = "";
                            requestPositionChange(job.positionClassIndex);
                        } else {
                            LevelBean config = res.value.predictResult.config;
                            job.positionClassIndex = (int) config.code;
                            job.positionClassName = config.name;
                            trackPositionCode(2, job.positionClassIndex);
                            LevelBean parentConfig = res.value.predictResult.parentConfig;
                            if (parentConfig != null) {
                                // A different parent code clears the skill tags before the new
                                // code is stored.
                                if (job.secondCode != parentConfig.code) {
                                    job.skillRequire = "";
                                }
                                job.secondCode = (int) parentConfig.code;
                            }
                            requestPositionChange(job.positionClassIndex);
                        }
                        isChange = true;
                    }
                    // Rows rebuild only when visibility or the class changed; flag requests
                    // rebuild on their own when they finish.
                    if (isChange) {
                        refreshFooter();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the class row is revealed so the user can pick a class by hand.
                if (job.hidePositionWhenEdit) {
                    job.hidePositionWhenEdit = false;
                    refreshFooter();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        predictRequest.jobName = job.positionName;
        predictRequest.jobDesc = job.responsibility;
        predictRequest.jobType = job.jobType;
        HttpLauncher.execute(predictRequest);
    }

    private void trackPositionCode(int from, long positionCode) {
        // Codes picked by the user go under p and predicted ones under p2, both in the same event.
        if (from == 1) { // from selected position
            AnalyticsTracker.create()
                    .setAction("userinfo-job-common-positioncode")
                    .put("p", String.valueOf(positionCode))
                    .send();
        } else { // from predict position
            AnalyticsTracker.create()
                    .setAction("userinfo-job-common-positioncode")
                    .put("p2", String.valueOf(positionCode))
                    .send();
        }
    }

    private void showSelectJobTypeTip() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setSingleButton()
                .setTitle("温馨提示")
                .setDesc("请先选择职位类型。")
                .setPositiveAction("知道了")
                .build();
        // Single-button tip, skipped if the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void requestPositionChange(long positionCode) {
        // A 0 code applies empty flags synchronously and does not refresh, so the caller must
        // rebuild the rows.
        if (positionCode == 0) {
            PositionEditHelper.applyPositionFlags(null, job);
            return;
        }
        // Any request that finishes rebuilds the rows on completion; a failure applies the flags
        // as null.
        JobPositionChangeRequest request = new JobPositionChangeRequest(new ApiRequestCallback<JobPositionChangeResponse>() {
            @Override
            public void onSuccess(RequestExtras<JobPositionChangeResponse> res) {
                PositionEditHelper.applyPositionFlags(res.value, job);
            }

            @Override
            public void onFailed(HttpError error) {
                PositionEditHelper.applyPositionFlags(null, job);
            }

            @Override
            public void onComplete() {
                refreshFooter();
            }
        });
        request.position = positionCode;
        HttpLauncher.execute(request);
    }
}
