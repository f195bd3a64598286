/*
 * Runs the second step of posting a first job. The step is a form shown as a RecyclerView of row
 * entities, built from a JobBean that FirstPositionViewModel holds. The rows are rebuilt as a
 * fresh list, and the save button is re-validated, each time the view model's positionChanged
 * emits. Row taps come back through onItemClick as integer action codes, and each code opens a
 * wheel dialog or a page that returns a result. Dialog callbacks write straight into the job and
 * then call resetPositionState, and the experience, degree and salary pickers chain into one
 * another. Saving runs validation, an optional warning dialog, a fine-location permission request
 * and a location fetch, and only then calls viewModel.saveToServer.
 */
package com.mitera.bosszhpin.module_boss.component.position.first;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InternRequireDialog;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.hunter2b.proxycompany.select.HProxyComSelectActivity;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.PayPerformanceFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.TrainPlanFragment;
import com.mitera.bradelia.module.position.edit.common.JobTypeFlags;
import com.mitera.bradelia.module.position.edit.common.PositionEditHelper;
import com.mitera.bradelia.module.position.edit.wheelview.DatePickerDialog;
import com.mitera.bradelia.module.position.edit.wheelview.EducationView;
import com.mitera.bradelia.module.position.edit.wheelview.ExperienceWheel;
import com.mitera.bradelia.module.position.edit.wheelview.GraduationYearView;
import com.mitera.bradelia.module.position.edit.wheelview.JobSalaryMonthView;
import com.mitera.bradelia.module.position.edit.wheelview.LevelWheelDialog;
import com.mitera.bradelia.module.position.edit.wheelview.SalaryDayWheelDialog;
import com.mitera.bradelia.module.register.boss.sub.JobDepartmentActivity;
import com.mitera.bradelia.module.register.boss.sub.JobReportObjectActivity;
import com.mitera.bradelia.module.register.boss.sub.MultiIndustryChooserForSeniorActivity;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.PositionModifyAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseFragment;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionChangePhoneEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionChangeTypeEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionDegreeEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionDepartmentEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionExpEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionExtraAreaTitleEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionFooterEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionGraduateYearEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionHeadStepEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionIndustryRequireEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionInternRequireEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionKeyWordsEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionPayPerformanceEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionProxyAnonymousEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionProxyCompanyEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionRecruitEndEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionReportObjectEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionSalaryEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionStaffLevelEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionTrainPlanEntity;
import com.mitera.bosszhpin.module_boss.component.position.adapter.utils.PositionItemDiffUtil;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;
import com.mitera.bosszhpin.module_boss.component.position.subpage.PositionAnonymousSelectFragment;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Acts as the ActionListener passed to the row entities, so a row reports its taps to this
 * fragment through onItemClick(action).
 */
public class FirstPositionMoreInfoFragment extends PositionBaseFragment implements ActionListener {

    private RecyclerView recyclerView;
    private PositionModifyAdapter adapter;
    /**
     * Assigned in initData from the host activity, so it is null before then. It supplies the job,
     * the level lists, the pickers and the save and submit calls.
     */
    private FirstPositionViewModel viewModel;
    /**
     * Taken once from viewModel.getJob() in initData. Every picker callback here writes into this
     * object, and the builders, validators and analytics read from it.
     */
    private JobBean job;
    private ZPUIRoundButton saveButton;
    /**
     * Read from shared preferences when the fragment instance is created, defaulting to true when
     * the key has never been written. The dialog's opt-out button sets it to false here and also
     * persists false, so later instances start with the warning off.
     */
    private boolean showEditWarning = SP.get().getBoolean(AppConstants.SHOW_FIRST_TIME_JOB_POST_DIALOG, true);

    @Override
    protected int getLayoutId() {
        return ResourceIds.BossLayoutRes.boss_fragment_position_first_more_info;
    }

    @Override
    protected void initView(View rootView) {
        AppTitleView titleView = rootView.findViewById(ResourceIds.BossIdRes.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(v -> navigateBack());
        recyclerView = rootView.findViewById(ResourceIds.BossIdRes.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        saveButton = rootView.findViewById(ResourceIds.BossIdRes.btn_save);
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Flag 10 is tracked before validation, so the event is sent even when the click
                // only ends in a toast.
                trackAddJob(10);
                // The message is recomputed from the current job instead of relying on the
                // button's enabled state, which only changes when refreshData runs.
                String validationMessage = getValidationMessage();
                if (TextUtils.isEmpty(validationMessage)) {
                    // While the warning is enabled, the permission request waits for the dialog.
                    // Both of the dialog's buttons then continue to requestLocationPermission.
                    if (showEditWarning) {
                        showEditWarning();
                    } else {
                        requestLocationPermission();
                    }
                } else {
                    // Only the first failing check's message is shown, so the order of checks in
                    // each validator decides which field the user is sent to first.
                    ToastUtils.showText(validationMessage);
                }
            }
        });
        // refreshData skips the list update while this is null, but it still calls saveButton, so
        // initView must run before any refresh.
        adapter = new PositionModifyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewModel = FirstPositionViewModel.obtain(getActivity());
        job = viewModel.getJob();
        // Observed with this fragment as lifecycle owner. The emitted Integer is ignored, and
        // every emission triggers a full rebuild and re-validation.
        viewModel.positionChanged.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshData();
            }
        });
        // A direct first call, so the list and the button state exist before any emission arrives.
        refreshData();
    }

    /**
     * Hands the adapter a newly built entity list wrapped in PositionItemDiffUtil, then sets the
     * save button from getValidationMessage. The button is enabled only when that message is empty
     * or null. For example, a full-time job with every field set except lowSalary 8 and highSalary
     * 8 leaves the button disabled.
     */
    private void refreshData() {
        if (adapter!=null) {
            adapter.setNewDiffData(new PositionItemDiffUtil(buildEntities()));
        }
        if (!LText.empty(getValidationMessage())) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Chooses the rows by job type, testing intern before graduate, so a jobType accepted by both
     * JobBean checks gets the intern rows; any other type gets the full-time rows.
     * getValidationMessage dispatches in the same order, so the rows shown and the checks applied
     * belong to the same type.
     */
    private List<PositionBaseEntity> buildEntities() {
        if (JobBean.isInternJob(job.jobType)) {
            return buildInternEntities();
        } else if (JobBean.isGraduateJob(job.jobType)) {
            return buildGraduateEntities();
        } else {
            return buildFullTimeEntities();
        }
    }

    /**
     * Returns the first unmet requirement as a user-facing message, or null when the job passes.
     * Callers test the result with TextUtils.isEmpty and LText.empty.
     */
    private String getValidationMessage() {
        if (JobBean.isInternJob(job.jobType)) {
            return internValidationMessage();
        } else if (JobBean.isGraduateJob(job.jobType)) {
            return graduateValidationMessage();
        } else {
            return fullTimeValidationMessage();
        }
    }

    /**
     * Builds the intern rows top to bottom, and list order is display order: the type-switch row
     * comes first and the footer last.
     */
    private List<PositionBaseEntity> buildInternEntities() {
        List<PositionBaseEntity> entities = new ArrayList<>();
        entities.add(new PositionChangeTypeEntity(this, 1, viewModel.publishButtonText));
        entities.add(new PositionHeadStepEntity(1));
        // applySingleExperience runs with the job and the view model's level list on every
        // rebuild, and its boolean result goes to the experience row.
        boolean hasExp = PositionEditHelper.applySingleExperience(job, viewModel.getLevelList());
        entities.add(new PositionExpEntity(this, job, hasExp));
        entities.add(new PositionDegreeEntity(this, job));
        entities.add(new PositionSalaryEntity(this, job));
        entities.add(new PositionKeyWordsEntity(this, job.skillRequire));
        // An intern-only row showing the minimum months and days per week, both of which
        // internValidationMessage requires to be above zero.
        entities.add(new PositionInternRequireEntity(this, job.leastMonth, job.daysPerWeek));
        // Company rows appear only when extNeedProxyCompany is set. A null brand is shown as an
        // empty name instead of being dereferenced.
        if (job.extNeedProxyCompany) {
            String brandName = job.brand == null ? "" : job.brand.name;
            entities.add(new PositionProxyCompanyEntity(this, brandName, true));
            // The anonymity row needs the company block and a non-negative anonymous value.
            // Anonymous -1 hides the row; 0 shows it with the name looked up in
            // viewModel.anonymousLevels.
            if (job.anonymous >= 0) {
                entities.add(new PositionProxyAnonymousEntity(this, PositionEditHelper.findLevelName(job.anonymous, viewModel.anonymousLevels)));
            }
        }
        if (job.extNeedProxyCompany) {
            // The department and report-object rows follow the company rows and are gated by the
            // same flag.
            entities.add(new PositionDepartmentEntity(this, job.department));
            entities.add(new PositionReportObjectEntity(this, job.reportObject));
        }
        entities.add(new PositionChangePhoneEntity(this, job));
        // The section title is added only when hasExtendedRequirements is true. The three optional
        // rows below are each gated by their own ext flag, independently of the title.
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            entities.add(new PositionExtraAreaTitleEntity());
        }
        if (job.extShowRequireIndustry) {
            entities.add(new PositionIndustryRequireEntity(this, job));
        }
        if (job.extShowTrainingPlan) {
            entities.add(new PositionTrainPlanEntity(this, job));
        }
        if (job.extShowJobGrade) {
            entities.add(new PositionStaffLevelEntity(this, job));
        }
        entities.add(new PositionFooterEntity(1));
        return entities;
    }

    /**
     * The graduate list uses the same head, experience, degree and salary rows as the intern list.
     * It then adds an optional pay-for-performance row, keywords, graduation year and recruitment
     * end date instead of the intern requirement row.
     */
    private List<PositionBaseEntity> buildGraduateEntities() {
        List<PositionBaseEntity> entities = new ArrayList<>();
        entities.add(new PositionChangeTypeEntity(this, 1, viewModel.publishButtonText));
        entities.add(new PositionHeadStepEntity(1));
        boolean hasExp = PositionEditHelper.applySingleExperience(job, viewModel.getLevelList());
        entities.add(new PositionExpEntity(this, job, hasExp));
        entities.add(new PositionDegreeEntity(this, job));
        entities.add(new PositionSalaryEntity(this, job));
        // The pay-for-performance row appears only when the job's own check allows it. Tapping it
        // leads to openPayPerformance.
        if (job.checkShowPayForPerformance()) {
            entities.add(new PositionPayPerformanceEntity(this, job.payForPerformance));
        }
        entities.add(new PositionKeyWordsEntity(this, job.skillRequire));
        // The row shows the formatted description, while graduateValidationMessage checks the
        // numeric graduateYear. Both values are written together in openGraduateYearPicker.
        entities.add(new PositionGraduateYearEntity(this, job.graduateYearDesc));
        // Shows recruitEndTime, the same formatted value that graduateValidationMessage tests and
        // that seeds the date dialog.
        entities.add(new PositionRecruitEndEntity(this, job.recruitEndTime));
        if (job.extNeedProxyCompany) {
            String brandName = job.brand == null ? "" : job.brand.name;
            entities.add(new PositionProxyCompanyEntity(this, brandName, true));
            if (job.anonymous >= 0) {
                entities.add(new PositionProxyAnonymousEntity(this, PositionEditHelper.findLevelName(job.anonymous, viewModel.anonymousLevels)));
            }
        }
        if (job.extNeedProxyCompany) {
            entities.add(new PositionDepartmentEntity(this, job.department));
            entities.add(new PositionReportObjectEntity(this, job.reportObject));
        }
        entities.add(new PositionChangePhoneEntity(this, job));
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            entities.add(new PositionExtraAreaTitleEntity());
        }
        if (job.extShowRequireIndustry) {
            entities.add(new PositionIndustryRequireEntity(this, job));
        }
        if (job.extShowTrainingPlan) {
            entities.add(new PositionTrainPlanEntity(this, job));
        }
        if (job.extShowJobGrade) {
            entities.add(new PositionStaffLevelEntity(this, job));
        }
        entities.add(new PositionFooterEntity(1));
        return entities;
    }

    /**
     * The full-time list matches the graduate list except that it has no graduation-year or
     * recruitment-end rows.
     */
    private List<PositionBaseEntity> buildFullTimeEntities() {
        List<PositionBaseEntity> entities = new ArrayList<>();
        entities.add(new PositionChangeTypeEntity(this, 1, viewModel.publishButtonText));
        entities.add(new PositionHeadStepEntity(1));
        boolean hasExp = PositionEditHelper.applySingleExperience(job, viewModel.getLevelList());
        entities.add(new PositionExpEntity(this, job, hasExp));
        entities.add(new PositionDegreeEntity(this, job));
        entities.add(new PositionSalaryEntity(this, job));
        if (job.checkShowPayForPerformance()) {
            entities.add(new PositionPayPerformanceEntity(this, job.payForPerformance));
        }
        entities.add(new PositionKeyWordsEntity(this, job.skillRequire));
        if (job.extNeedProxyCompany) {
            String brandName = job.brand == null ? "" : job.brand.name;
            entities.add(new PositionProxyCompanyEntity(this, brandName, true));
            if (job.anonymous >= 0) {
                entities.add(new PositionProxyAnonymousEntity(this, PositionEditHelper.findLevelName(job.anonymous, viewModel.anonymousLevels)));
            }
        }
        if (job.extNeedProxyCompany) {
            entities.add(new PositionDepartmentEntity(this, job.department));
            entities.add(new PositionReportObjectEntity(this, job.reportObject));
        }
        entities.add(new PositionChangePhoneEntity(this, job));
        if (PositionEditHelper.hasExtendedRequirements(job)) {
            entities.add(new PositionExtraAreaTitleEntity());
        }
        if (job.extShowRequireIndustry) {
            entities.add(new PositionIndustryRequireEntity(this, job));
        }
        if (job.extShowTrainingPlan) {
            entities.add(new PositionTrainPlanEntity(this, job));
        }
        if (job.extShowJobGrade) {
            entities.add(new PositionStaffLevelEntity(this, job));
        }
        entities.add(new PositionFooterEntity(1));
        return entities;
    }

    /**
     * Checks run in order and the first failure wins. For example, a job with a name and class but
     * experienceIndex 0 returns the experience message even if the salary is also missing. Indexes
     * must be above zero, so 0 means nothing has been picked.
     */
    private String internValidationMessage() {
        if (TextUtils.isEmpty(job.positionName)) return "请填写职位名称";
        if (job.positionClassIndex <= 0) return "请选择职位类型";
        if (job.experienceIndex <= 0) return "请选择经验要求";
        if (job.degreeIndex <= 0) return "请选择学历";
        // Fails when the low salary is unset or is not strictly below the high one. Low 100 with
        // high 100 fails; low 100 with high 150 passes.
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) return "请选择日薪范围";
        // Both intern requirements must be positive, so setting only one of them still fails.
        if (job.leastMonth <= 0 || job.daysPerWeek <= 0) return "选择实习要求";
        // Fails only when both coordinates are zero or below. Latitude 0 with longitude 116 passes
        // this check.
        if (job.latitude <= 0 && job.longitude <= 0) return "请选择工作地点";
        // Applies only with extNeedProxyCompany set. The company then needs a non-null brand with
        // a positive brandId and a positive comId.
        if (job.extNeedProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) return "请填写职位所属公司";
        if (TextUtils.isEmpty(job.responsibility)) return "请填写职位描述";
        if (TextUtils.isEmpty(job.skillRequire)) return "请您填写职位关键词";
        // Each of the last three checks applies only when its row is shown, matching the ext flags
        // the builders use.
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) return "选择行业要求";
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) return "请填写培养计划";
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) return "请选择职级";
        return null;
    }

    /**
     * Adds graduation-year and recruitment-end checks ahead of the salary check. graduateYear is
     * compared only with 0, so any other value passes.
     */
    private String graduateValidationMessage() {
        if (TextUtils.isEmpty(job.positionName)) return "请填写职位名称";
        if (job.positionClassIndex <= 0) return "请选择职位类型";
        if (job.experienceIndex <= 0) return "请选择经验要求";
        if (job.degreeIndex <= 0) return "请选择学历";
        if (job.graduateYear == 0) return "请选择毕业时间";
        // Tests the raw recruitEndTime, not recruitEndTimeDesc.
        if (LText.empty(job.recruitEndTime)) return "请选择招聘截止时间";
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) return "请填写薪资范围";
        if (job.latitude <= 0 && job.longitude <= 0) return "请选择工作地点";
        if (job.extNeedProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) return "请填写职位所属公司";
        if (TextUtils.isEmpty(job.responsibility)) return "请填写职位描述";
        if (TextUtils.isEmpty(job.skillRequire)) return "请您填写职位关键词";
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) return "选择行业要求";
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) return "请填写培养计划";
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) return "请选择职级";
        return null;
    }

    /**
     * Runs the intern checks minus the intern requirements, but the location check comes after the
     * keyword check. With both missing, the keyword message wins here, while the other two
     * validators report location first.
     */
    private String fullTimeValidationMessage() {
        if (job == null) return "请完善职位发布的信息";
        if (TextUtils.isEmpty(job.positionName)) return "请填写职位名称";
        if (job.positionClassIndex <= 0) return "请选择职位类型";
        if (job.experienceIndex <= 0) return "请选择经验要求";
        if (job.degreeIndex <= 0) return "请选择学历";
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) return "请填写薪资范围";
        if (job.extNeedProxyCompany && (job.brand == null || job.brand.brandId <= 0 || job.comId <= 0)) return "请填写职位所属公司";
        if (TextUtils.isEmpty(job.responsibility)) return "请填写职位描述";
        if (TextUtils.isEmpty(job.skillRequire)) return "请您填写职位关键词";
        if (job.latitude <= 0 && job.longitude <= 0) return "请选择工作地点";
        if (job.extShowRequireIndustry && TextUtils.isEmpty(job.requireIndustriesDesc)) return "选择行业要求";
        if (job.extShowTrainingPlan && TextUtils.isEmpty(job.trainingPlan)) return "请填写培养计划";
        if (job.extShowJobGrade && TextUtils.isEmpty(job.jobGradeDesc)) return "请选择职级";
        return null;
    }

    /**
     * Entry point for row taps. It forwards the fragment's host activity as the subject.
     */
    @Override
    public void onItemClick(int action) {
        handleItemAction(activity, action);
    }

    /**
     * Maps row action codes to handlers. Codes not listed fall through the switch and do nothing.
     */
    public void handleItemAction(Activity subject, int action) {
        switch (action) {
            case 3:
                submitPosition(subject);
                break;
            case 7:
                openPayPerformance(subject);
                break;
            case 9:
                openWorkTimePicker(subject);
                break;
            case 10:
                openSalaryEditor(subject);
                break;
            case 11:
                openProxyCompanySelect(subject);
                break;
            case 12:
                openExperiencePicker(subject);
                break;
            case 13:
                openDegreePicker(subject);
                break;
            case 14:
                openSalaryPicker(subject);
                break;
            case 15:
                openGraduateYearPicker(subject);
                break;
            case 16:
                openRecruitEndPicker(subject);
                break;
            case 17:
                openDepartmentPicker(subject);
                break;
            case 18:
                openReportObjectPicker(subject);
                break;
            case 22:
                openAnonymousSelect(subject);
                break;
            case 25:
                openIndustryPicker(subject);
                break;
            case 26:
                openJobGradePicker(subject);
                break;
            case 27:
                openTrainingPlan(subject);
                break;
        }
    }

    public void submitPosition(Activity subject) {
        // Passes false as pickPosition's second argument and leaves the rest of the submit flow to
        // the view model.
        viewModel.pickPosition(subject, false);
    }

    public void openPayPerformance(Activity subject) {
        // Opens the pay-for-performance page seeded with the current value. Its result comes back
        // under request code 6.
        SubPageTransferActivity.startForResult(subject, PayPerformanceFragment.class, PayPerformanceFragment.buildArguments(job.payForPerformance), 6);
    }

    public void openWorkTimePicker(Activity subject) {
        // The listener and the current counts are set before show, so the dialog opens on the
        // job's existing months and days.
        InternRequireDialog dialog = new InternRequireDialog(subject);
        dialog.setListener((month, days) -> applyWorkTime(month, days));
        dialog.setCounts(job.leastMonth, job.daysPerWeek);
        dialog.show();
    }

    /**
     * Stores the picked values, resets the view model's position state and tracks flag 13. It does
     * not continue the required-field chain.
     */
    private void applyWorkTime(int month, int days) {
        job.daysPerWeek = days;
        job.leastMonth = month;
        viewModel.resetPositionState();
        trackAddJob(13);
    }

    public void openSalaryEditor(Activity subject) {
        viewModel.getSkillPicker().show(job, false);
    }

    public void openProxyCompanySelect(Activity subject) {
        // Uses request code 7. The third argument is the negation of viewModel.proxyPending.
        HProxyComSelectActivity.startForResult(subject, 7, !viewModel.proxyPending);

    }

    public void openAnonymousSelect(Activity subject) {
        // Passes 2, the job type, the current anonymous value and the anonymity level list. The
        // result comes back under request code 11.
        SubPageTransferActivity.startForResult(subject, PositionAnonymousSelectFragment.class, PositionAnonymousSelectFragment.buildArguments(2, job.jobType, job.anonymous, viewModel.anonymousLevels), 11);
    }

    public void openExperiencePicker(Activity subject) {
        // On selection, the level code is parsed into experienceIndex and the name is stored
        // beside it. ensureRequiredPicked may then open the next missing picker.
        ExperienceWheel dialog = new ExperienceWheel(subject);
        dialog.setOnExperienceSelectListener(new ExperienceWheel.OnExperienceSelectListener() {
            @Override
            public void onLevelSelected(LevelBean bean) {
                job.experienceIndex = LText.getInt(bean.code);
                job.experienceName = bean.name;
                viewModel.resetPositionState();
                // For example, with experience now set to 3 and degreeIndex still 0, the degree
                // picker opens next.
                ensureRequiredPicked();
            }
        });
        // Seeded with the current index and the same level list that applySingleExperience
        // receives during rebuilds.
        dialog.show(job.blueCollar, job.experienceIndex, viewModel.getLevelList());
    }

    public void openDegreePicker(Activity subject) {
        EducationView dialog = new EducationView(subject);
        dialog.setCallback(new EducationView.LevelCallback() {
            @Override
            public void onLevelSelected(LevelBean bean) {
                // Follows the same pattern as experience: the code is parsed into an index and the
                // name is kept for display.
                job.degreeIndex = LText.getInt(bean.code);
                job.degreeName = bean.name;
                viewModel.resetPositionState();
                ensureRequiredPicked();
            }
        });
        dialog.show(job.blueCollar, job.degreeIndex);
    }

    public void openSalaryPicker(Activity subject) {
        // Intern jobs pick a daily salary pair. Every other type picks a monthly pair plus a
        // salary month count.
        if (job != null && JobBean.isInternJob(job.jobType)) {
            SalaryDayWheelDialog dialog = new SalaryDayWheelDialog(subject);
            dialog.setOnSalarySelectedListener(new SalaryDayWheelDialog.OnSalarySelectedListener() {
                @Override
                public void onSalarySelected(int lowSalary, int highSalary) {
                    job.lowSalary = lowSalary;
                    job.highSalary = highSalary;
                    // salaryDesc is formatted after low and high are assigned; formatting first
                    // would describe the previous range.
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    viewModel.resetPositionState();
                    ensureRequiredPicked();
                }
            });
            dialog.show(job.blueCollar, job.lowSalary, job.highSalary);
        } else {
            JobSalaryMonthView dialog = new JobSalaryMonthView(subject);
            dialog.setCallback(new JobSalaryMonthView.SalaryCallback() {
                @Override
                public void onSalarySelected(int lowSalary, int highSalary, int salaryMonthCount) {
                    job.lowSalary = lowSalary;
                    job.highSalary = highSalary;
                    // The month count is stored before formatting, so formatSalary sees it as
                    // well.
                    job.salaryMonthCount = salaryMonthCount;
                    job.salaryDesc = PositionEditHelper.formatSalary(job);
                    viewModel.resetPositionState();
                    ensureRequiredPicked();
                }
            });
            dialog.show(job.blueCollar, job.lowSalary, job.highSalary, job.salaryMonthCount);
        }
    }

    // Opens the next picker whose required value is still missing.
    private void ensureRequiredPicked() {
        // Checks run in a fixed order, experience, then degree, then salary, and only the first
        // missing one is opened. Each of those pickers calls back here, so completing one leads
        // straight into the next. Salary counts as missing only when lowSalary is 0 or below, so a
        // range whose low is not below its high is not reopened here.
        if (job == null) {
            return;
        }
        if (job.experienceIndex <= 0) {
            // Uses the fragment's activity field, not the subject the previous picker was opened
            // with.
            openExperiencePicker(activity);
        } else if (job.degreeIndex <= 0) {
            openDegreePicker(activity);
        } else if (job.lowSalary <= 0) {
            openSalaryPicker(activity);
        }
    }

    public void openGraduateYearPicker(Activity subject) {
        GraduationYearView dialog = new GraduationYearView(subject);
        dialog.setCallback(new GraduationYearView.YearCallback() {
            @Override
            public void onYearSelected(int year) {
                // Stores the raw year and its formatted description together. Unlike the
                // experience, degree and salary callbacks, this one does not continue the
                // required-field chain.
                job.graduateYear = year;
                job.graduateYearDesc = PositionEditHelper.formatYears(year);
                viewModel.resetPositionState();
            }
        });
        dialog.show(job.graduateYear);
    }

    public void openRecruitEndPicker(Activity subject) {
        DatePickerDialog dialog = new DatePickerDialog(subject);
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Two strings are built from the same date. recruitEndTime feeds validation, the
                // row and the next dialog's initial value, while recruitEndTimeDesc is a
                // separately formatted description.
                job.recruitEndTime = PositionEditHelper.formatDate(year, month, day);
                job.recruitEndTimeDesc = PositionEditHelper.formatChineseDate(year, month, day);
                viewModel.resetPositionState();
            }
        });
        dialog.show(job.recruitEndTime);
    }

    public void openDepartmentPicker(Activity subject) {
        // Started with the current department under request code 8. The report-object page below
        // uses request code 9 the same way.
        JobDepartmentActivity.start(subject, job.department, 8);
    }

    public void openReportObjectPicker(Activity subject) {
        JobReportObjectActivity.start(subject, job.reportObject, 9);
    }

    public void openIndustryPicker(Activity subject) {
        // Returns without opening anything when no job is loaded.
        if (job == null) {
            return;
        }
        // Uses request code 12, seeded with the job's current required industries.
        MultiIndustryChooserForSeniorActivity.startForResult(subject, 12, job.requireIndustries);
    }

    public void openTrainingPlan(Activity subject) {
        if (job == null) {
            return;
        }
        // Uses request code 13, seeded with the current training plan text.
        SubPageTransferActivity.startForResult(subject, TrainPlanFragment.class, TrainPlanFragment.buildArguments(job.trainingPlan), 13);
    }

    public void openJobGradePicker(Activity subject) {
        // The grade choices come from viewModel.preInfoResponse through getJobGrades. A pick
        // stores the parsed code and the name, and jobGradeDesc is what the validator needs when
        // extShowJobGrade is set.
        LevelWheelDialog dialog = new LevelWheelDialog(subject);
        dialog.setOnLevelSelectedListener(new LevelWheelDialog.OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(LevelBean bean) {
                job.jobGrade = LText.getInt(bean.code);
                job.jobGradeDesc = bean.name;
                // Tracks flag 17 before resetting the state, with the new grade already written
                // into the job.
                trackAddJob(17);
                viewModel.resetPositionState();
            }
        });
        dialog.show(job.jobGrade, PositionEditHelper.getJobGrades(viewModel.preInfoResponse));
    }

    private void showEditWarning() {
        // Chooses one of two warning texts from hidePositionWhenEdit; the first text is used when
        // that flag is false.
        String warning = !job.hidePositionWhenEdit ? "职位类型，职位名称和工作城市发布后不可修改，请您确保信息正确" : "职位名称和工作地城市发布后不可修改，请您确保信息正确";
        new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc(warning)
                .setPositiveAction(R.string.string_confirm, new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Confirm continues the save without touching the preference, so the
                        // warning appears again on the next save.
                        requestLocationPermission();
                    }
                })
                .setNegativeAction("不再提示", new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The opt-out clears both the in-memory flag and the stored preference
                        // before continuing, so neither this fragment nor later instances show the
                        // dialog again.
                        showEditWarning = false;
                        SP.get().putBoolean(AppConstants.SHOW_FIRST_TIME_JOB_POST_DIALOG, false);
                        requestLocationPermission();
                    }
                })
                .build()
                .show();
    }

    private void requestLocationPermission() {
        // Requests fine location through a PermissionRequester bound to this fragment. isNoMoreAsk
        // is not consulted, so any denial leads to the settings dialog.
        new PermissionRequester(this).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean allow, boolean isNoMoreAsk) {
                if (allow) {
                    fetchLocation();
                } else {
                    showLocationSettingsDialog();
                }
            }
        });
    }

    private void showLocationSettingsDialog() {
        // The dialog is built before the finishing check. Cancel only dismisses it, while the
        // positive button logs a click event and opens this app's details page in system settings
        // through a package URI.
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("申请定位权限")
                .setDesc("发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.create().setAction("setting-gps-popup-click").send();
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .build();
        // When the activity is finishing, both the impression event and show are skipped, and the
        // built dialog is simply dropped.
        if (!activity.isFinishing()) {
            AnalyticsTracker.create().setAction("setting-gps-popup").send();
            dialog.show();
        }
    }

    private void fetchLocation() {
        requestLocation((s, locationBean) ->
                onLocationResult(s, locationBean));
    }

    /**
     * Whatever the outcome, the location is only logged and saveToServer runs, so a failed or null
     * location does not block saving.
     */
    private void onLocationResult(boolean s, LocationService.LocationBean locationBean) {
        if (s && locationBean != null) {
            TLog.info("lll","%s"," s:" + s + "  :"+locationBean.toString());
        } else {
            TLog.info("lll","%s"," s:" + s + "  location is null");
        }
        viewModel.saveToServer();
    }

    private void requestLocation(LocationService.LocationCallback callback) {
        // Each request creates a new LocationService. The callback is set before start, so a
        // result cannot arrive without a listener.
        LocationService locationService = new LocationService(activity);
        locationService.setLocationCallback(callback);
        locationService.start();
    }

    /**
     * Sends a boss-add-job event with the caller's flag as p and the job type's flag as p14. Call
     * sites here use 10 on save, 13 after the work-time pick and 17 after the grade pick. It reads
     * job.jobType, so the job must already be loaded.
     */
    public void trackAddJob(int flag) {
        AnalyticsTracker.create()
                .setAction("boss-add-job")
                .put("p", String.valueOf(flag))
                .put("p14", "" + JobTypeFlags.getJobTypeFlag(job.jobType))
                .send();
    }
}
