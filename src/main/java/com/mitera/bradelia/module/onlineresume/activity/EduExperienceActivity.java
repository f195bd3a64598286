/*
 * Lets the logged-in user add or edit one education entry on their resume, or delete it. onCreate
 * reads the entry from the intent and works on a deep copy of the login user built by loadUser. It
 * then fills the item views, including any flagged-field messages found by findGarbageFields.
 * School, major and in-school experience are picked on sub-pages whose results come back through
 * onActivityResult. Degree and date range are picked with wheel pickers. onSave validates the
 * fields and submits them through EduExperienceUpdater; success or deletion writes the edited list
 * and the recomputed highest degree back through UserManager. Entrance 1006 adds a guided mode
 * whose bottom button submits and then moves on using a stack taken from NavigatorLiveData.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.address.EduExperienceUpdater;
import com.mitera.bradelia.module.my.activity.geek.education.EducationDateUtil;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.sub.AtSchoolExperienceFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.MajorFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.SchoolFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.resume.navigation.NavigatorEvent;
import com.mitera.bradelia.module.resume.entity.edit.BaseResumeEditBean;
import com.mitera.bradelia.module.resume.utils.GarbageResumeDialog;
import com.mitera.bradelia.module.resume.utils.NavigatorLiveData;
import com.mitera.bradelia.module.resume.utils.ResumeEditHelper;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.MScrollView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.adapter.EducationLevelWheelAdapter;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateLevelPicker;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.display.DisplayUtils;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.bradelia.api.GeekDeleteEducationExpRequest;
import net.bradelia.api.GeekDeleteEducationExpResponse;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class EduExperienceActivity extends BaseActivity {
    private AppTitleView titleView;
    private BottomButtonView bottomButtonView;
    private EduBean eduBean;
    private UserBean user;
    /**
     * edited drives the discard prompt in onBackClick; certified is set asynchronously by the
     * authentication check and adds a confirmation before saving or deleting.
     */
    private boolean edited, certified;
    /**
     * Read with a default of -1; submitEdu sends the work-date fields only when this is neither -1
     * nor a zero date per EducationDateUtil.
     */
    private long workDate;
    private ItemView schoolView, degreeView, majorView, duringView, experienceView;
    private EduExperienceUpdater eduRequestHelper;

    /**
     * The DATA_LONG extra is always set to -1 here, so screens opened through this factory never
     * send a work date. showDelete only takes effect when eduBean is non-null; see initItemViews.
     */
    public static Intent newIntent(Context context, EduBean eduBean, boolean showDelete, int entrance) {
        Intent intent = new Intent(context, EduExperienceActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, -1);
        intent.putExtra(AppConstants.DATA_ENTITY, eduBean);
        intent.putExtra(AppConstants.DATA_BOOLEAN, showDelete);
        intent.putExtra("key_from", entrance);
        return intent;
    }
    private int entrance;
    private ResumeEditHelper resumeEditHelper;
    private SubmitClickListener submitListener;
    private MScrollView scrollView;
    private ConstraintLayout bottomLayout;
    private MTextView nextOrFinishText;
    @Override
    public boolean isImmersive() {
        return true;
    }
    /**
     * Filled once from the first NavigatorEvent in guided mode; onSubmitSuccess hands a copy to
     * ResumeEditHelper.navigateNext so later steps can consume it.
     */
    private Stack<BaseResumeEditBean> navigationStack = new Stack<>();
    /**
     * Cleared after the first event is applied, so later LiveData emissions, including a replay
     * after recreation of the observer, do not overwrite the stack or label.
     */
    private boolean pendingNavigation = true;
     private MTextView noProblemCommitText;
    private RelativeLayout noProblemTipLayout;
    /**
     * Shared by the scroll-bottom listener and the delayed visibility check so the bottom bar and
     * the save buttons go through the same onSave validation.
     */
    private  class SubmitClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            onSave(v);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eduRequestHelper = new EduExperienceUpdater();
        setContentView(R.layout.activity_edu_experience);
        //来自不同地方跳转
        entrance = getIntent() != null ? getIntent().getIntExtra("key_from", 0) : 0;
        resumeEditHelper = new ResumeEditHelper();
        bottomButtonView = findViewById(R.id.bottomView);
        titleView = findViewById(R.id.title);
        titleView.setTitle("教育经历");
        titleView.setBackClickListener(this::onBackClick);
        Intent intent = getIntent();
        eduBean = (EduBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        workDate = intent.getLongExtra(AppConstants.DATA_LONG, -1);
        // At this point eduBean is still only the intent value, so a new entry never gets the
        // delete button even if showDelete is true.
        initItemViews(intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false));
        loadUser();
        fillData();
        // After loadUser, eduBean is null only when no login user was found and none was passed
        // in.
        if (eduBean != null) {
            eduRequestHelper.checkEduAuthentication(eduBean.updateId, eduBean.schoolId, this::setCertified);
            // The p3 value maps entrance 1001 or 1002 to "4", 1006 to "3", 1005 to "2" and
            // anything else to "1"; the same mapping is repeated in the log line and in submitEdu.
            AnalyticsTracker.create().setAction("userinfo-microresume-edu-updateinto")
                    .put("p", eduBean.updateId)
                    .put("p3", entrance != 1002 && entrance != 1001
                            ? entrance == 1006 ? "3" : entrance == 1005 ? "2" : "1"
                            : "4")
                    .send();
            TLog.verbose("zl_log", "修改教育经历，edu.updateId=%s, from=%s", eduBean.updateId,
                    entrance != 1002 && entrance != 1001
                            ? entrance == 1006 ? "3" : entrance == 1005 ? "2" : "1"
                            : "4");
        }
        bindViews();
    }

    /**
     * Callback target for checkEduAuthentication; until it reports, certified stays false and
     * onSave skips the re-certification prompt.
     */
    private void setCertified(boolean is) {
        certified = is;
    }

    //无问题入口和智能简历导航入口
    private void bindViews() {
        noProblemTipLayout = findViewById(R.id.rl_resume_edit_no_problem_tip);
        noProblemCommitText = findViewById(R.id.tv_tip_no_problem_commit);
        scrollView = findViewById(R.id.sv);
        bottomLayout = findViewById(R.id.bottom_layout_next_or_finish);
        nextOrFinishText = findViewById(R.id.tv_bottom_layout_next_or_finish);
        submitListener = new SubmitClickListener();
        // Guided mode shows the tip and bottom bar, hides deletion, and clears the title action so
        // the bottom bar is the only way to submit.
        if (entrance == 1006) {
            noProblemTipLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_delete).setVisibility(View.GONE);
            //右上角的保存按钮去掉
            titleView.setActionButton("",null);
        }else {
            noProblemTipLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        //滑动到底部后才可直接提交
        scrollView.setOnScrollBottomListener(
            new MScrollView.OnScrollBottomListener() {
                @Override
                public void onScrollBottom() {
                    nextOrFinishText.setBackground(ContextCompat.getDrawable(EduExperienceActivity.this,R.drawable.bg_selector_corner_3dp_37c2bc_3a8d88));
                    bottomLayout.setOnClickListener(submitListener);
                }
            }
        );
        // After 500 ms, if the experience row is already partly on screen (content too short to
        // need scrolling), the bottom bar is enabled right away. Otherwise it gets the faded
        // background and no click listener until the scroll-bottom callback fires. The liveness
        // check stops this from touching views of a destroyed activity.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityAlive(EduExperienceActivity.this)){
                    return;
                }
                if (isViewVisible(EduExperienceActivity.this , experienceView)){
                    nextOrFinishText.setBackground(ContextCompat.getDrawable(EduExperienceActivity.this,R.drawable.bg_selector_corner_3dp_37c2bc_3a8d88));
                    bottomLayout.setOnClickListener(submitListener);
                }else {

                    nextOrFinishText.setBackground(ContextCompat.getDrawable(EduExperienceActivity.this,R.drawable.bg_3_8037c2bc));
                    bottomLayout.setOnClickListener(null);
                }
            }
        }, 500);
        noProblemCommitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GarbageResumeDialog(EduExperienceActivity.this).show();
            }
        });
        NavigatorLiveData.getInstance().observe(this , new Observer() {
            @Override
            public void onChanged(Object o) {
                handleNavigatorEvent((NavigatorEvent)o);
            }

            public void handleNavigatorEvent(NavigatorEvent navigatorEvent) {
                if (navigatorEvent == null || !pendingNavigation){
                    return;
                }
                 if (entrance == 1006){
                     // Shows the finish label when this is the last step, otherwise the next-step
                     // label.
                     nextOrFinishText.setText(navigatorEvent.isLast ? "完成" : "下一步");
                     navigationStack.clear();
                    navigationStack.addAll(navigatorEvent.editBeans);
                    pendingNavigation = false;
                }
            }
        });
    }

    /**
     * Reports empty only while the major row is visible, so junior and high-school degrees, which
     * hide the row, pass validation without a major.
     */
    private boolean isMajorEmpty() {
        if (majorView.getVisibility() == View.VISIBLE) {
            return LText.empty(eduBean.major);
        }
        return false;
    }

    /**
     * Always re-shows the major row with its hint first, then hides it and wipes eduBean.major for
     * junior or high-school levels. Calling it with any other degree restores the row.
     */
    private void onDegreeChanged(long favouriteDegree) {
        majorView.setVisibility(View.VISIBLE);
        majorView.setHint("请填写专业名称");
        if (favouriteDegree == EducateExpUtil.EducateExperience.JUNIOR.index
                || favouriteDegree == EducateExpUtil.EducateExperience.High.index) {
            majorView.clearContent();
            eduBean.major = "";
            majorView.setVisibility(View.GONE);
        }
    }


    @SuppressWarnings("ConstantConditions")
    private void initItemViews(boolean showDelete) {
        schoolView = findViewById(R.id.iv_school);
        schoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubPageTransferActivity.startForResult(EduExperienceActivity.this, SchoolFragment.class,
                        SchoolFragment.createArguments(schoolView.getContent()), 100);
            }
        });
        degreeView = findViewById(R.id.iv_degree);
        degreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EducationLevelWheelAdapter wheelAdapter = new EducationLevelWheelAdapter(EduExperienceActivity.this);
                // The picker returns a top level and an optional sub-level, which is used as the
                // full-time/part-time type.
                wheelAdapter.setOnOkClickListener((lastLevel, subLevel) -> onDegreeSelected(lastLevel, subLevel));
                wheelAdapter.setMaxLevel(4);
                LevelBean levelBean = null;
                if (eduBean != null && !LText.empty(eduBean.degreeName) && eduBean.degreeIndex != 0) {
                    levelBean = new LevelBean();
                    levelBean.name = eduBean.degreeName;
                    levelBean.code = eduBean.degreeIndex;
                }
                wheelAdapter.show(0, "学历");
            }

            private void onDegreeSelected(LevelBean last, LevelBean sub) {
                edited = true;
                // edited is set even when the picker returns no level, so cancelling out this way
                // still triggers the exit prompt.
                if (last == null) {
                    return;
                }
                int lastCode = LText.getInt(last.code);
                // A different degree clears the date range because the range picker is configured
                // by degreeIndex. For example, switching from index 3 to 4 resets startDate and
                // endDate to 0 and empties duringView.
                if (eduBean.degreeIndex != lastCode) {
                    onDegreeChanged(lastCode);
                    duringView.clearContent();
                    eduBean.startDate = 0;
                    eduBean.endDate = 0;
                }
                if (sub != null) {
                    degreeView.setContent(last.name + "·" + sub.name);
                    // The sub-level code is stored as eduType; fillData shows type 1 as full-time
                    // and 2 as part-time, and any other value as the bare degree name.
                    eduBean.eduType = (int) sub.code;
                } else {
                    degreeView.setContent(last.name);
                    eduBean.eduType = 0;
                }
                eduBean.degreeName = last.name;
                eduBean.degreeIndex = lastCode;
                // The whole major group is toggled here in addition to the row itself hidden in
                // onDegreeChanged.
                updateGroupMajorVisibility(lastCode);
            }
        });
        majorView = findViewById(R.id.iv_major);
        majorView.setErrorMessage("*未填写专业字段");
        majorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubPageTransferActivity.startForResult(EduExperienceActivity.this, MajorFragment.class,
                        MajorFragment.createArguments(majorView.getContent()),
                        101);
            }
        });
        duringView = findViewById(R.id.iv_during);
        duringView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range picker depends on the degree, so a degree must be chosen first;
                // degreeIndex 0 or below counts as unset.
                if (eduBean.degreeIndex <= 0) {
                    ErrorTipUtils.showError(degreeView, "请先选择学历");
                    return;
                }
                EducateLevelPicker picker = new EducateLevelPicker(EduExperienceActivity.this);
                picker.setOnOkClickListener((start, end) -> onTimeSelected(start, end));
                picker.setExperienceIndex(eduBean.degreeIndex);
                // The current start and end are combined into the picker's preset position; 0 and
                // 0 for a new entry.
                picker.show(EducateExpUtil.combineYearCode(eduBean.startDate, eduBean.endDate), "教育经历");
            }

            private void onTimeSelected(LevelBean start, LevelBean end) {
                edited = true;
                // Codes are narrowed to int for EduBean's date fields.
                eduBean.startDate = (int) start.code;
                eduBean.endDate = (int) end.code;
                duringView.setContent(EducateExpUtil.formatYearRange(eduBean.startDate, eduBean.endDate));
            }
        });
        experienceView = findViewById(R.id.iv_experience);
        experienceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubPageTransferActivity.startForResult(EduExperienceActivity.this, AtSchoolExperienceFragment.class,
                        AtSchoolExperienceFragment.createArguments(eduBean.schoolExperience),
                        102);
            }
        });
        // Editing an existing entry uses the bottom delete/save pair; otherwise saving is a title
        // action and the delete area is hidden.
        boolean isEdit = eduBean != null && showDelete;
        if (isEdit) {
            bottomButtonView.setLeftButton(R.string.string_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
            bottomButtonView.setRightButton(R.string.string_save, this::onSave);
            findViewById(R.id.rl_delete).setVisibility(View.VISIBLE);
        } else {
            titleView.setActionTextRes(R.string.string_save, this::onSave);
            findViewById(R.id.rl_delete).setVisibility(View.GONE);
        }
    }

    /**
     * Finishes the screen when there is no login user. A geekInfo created here has no eduList set
     * by this code. A missing eduList is only created when geekInfo already existed. A new EduBean
     * is appended to the copied list so that later writes put it in place.
     */
    private void loadUser() {
        UserBean bean = UserManager.getLoginUser();
        if (bean == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity(this);
            return;
        }
        user = DeepCopyUtil.deepCopy(bean);
        if (user.geekInfo == null) {
            user.geekInfo = new GeekInfoBean();
        } else if (user.geekInfo.eduList == null) {
            user.geekInfo.eduList = new ArrayList<>();
        }
        if (eduBean == null) {
            eduBean = new EduBean();
            user.geekInfo.eduList.add(eduBean);
        }
    }

    /**
     * Returns early when the activity is finishing, so a screen that is closing does not populate
     * its views.
     */
    private void fillData() {
        if (isFinishing()) {
            return;
        }
        schoolView.setContent(eduBean.school);
       // The codes "41" to "45" select flagged messages for school, degree, major, date range and
       // experience, matched against this entry's updateId.
       schoolView.setErrorMessages(findGarbageFields("41", eduBean.updateId));
        if (eduBean.eduType == 1) {
            degreeView.setContent(eduBean.degreeName + "·" + getString(R.string.string_full_time));
        } else if (eduBean.eduType == 2) {
            degreeView.setContent(eduBean.degreeName + "·" + getString(R.string.string_part_time));
        } else {
            degreeView.setContent(eduBean.degreeName);
        }
        degreeView.setErrorMessages(findGarbageFields("42", eduBean.updateId));
        long favouriteCode = eduBean.degreeIndex;
        // Applying the stored degree here hides the major row for junior or high-school entries
        // and clears their major before it is shown below.
        onDegreeChanged(favouriteCode);
        // A saved entry (entityId non-zero) with no major shows the missing-major error rather
        // than blank content.
        if (LText.isEmptyOrNull(eduBean.major) && eduBean.entityId != 0) {
            majorView.setErrorMessage("*未填写专业字段");
        } else {
            majorView.setContent(eduBean.major);
            majorView.setErrorMessages(findGarbageFields("43", eduBean.updateId));
        }
        experienceView.setContent(eduBean.schoolExperience);
        experienceView.setErrorMessages(findGarbageFields("45", eduBean.updateId));
        updateGroupMajorVisibility(eduBean.degreeIndex);
        // The range is shown only when both dates are positive; otherwise duringView stays empty
        // and onSave will ask for it.
        if (eduBean.startDate > 0 && eduBean.endDate > 0) {
            duringView.setContent(EducateExpUtil.formatYearRange(eduBean.startDate, eduBean.endDate));
            duringView.setErrorMessages(findGarbageFields("44", eduBean.updateId));
        }
    }

    private boolean isJuniorOrHigh(long favouriteCode) {
        return favouriteCode == EducateExpUtil.EducateExperience.High.index
                || favouriteCode == EducateExpUtil.EducateExperience.JUNIOR.index;
    }

    /**
     * Validation stops at the first failure in this order: school, degree, major (only if its row
     * is visible), date range. Each failure marks the offending row.
     */
    private void onSave(View view) {
        String school = schoolView.getContent();
        String degree = degreeView.getContent();
        String during = duringView.getContent();
        if (LText.empty(school)) {
            ErrorTipUtils.showError(schoolView, "请填写学校名称");
            return;
        }
        if (LText.empty(degree)) {
            ErrorTipUtils.showError(degreeView, "请选择学历");
            return;
        }
        if (isMajorEmpty()) {
            ErrorTipUtils.showError(majorView, "请选择专业");
            return;
        }
        if (LText.empty(during)) {
            ErrorTipUtils.showError(duringView, "请选择时间段");
            return;
        }
        // Editing a certified entry needs explicit confirmation because saving resubmits it for
        // certification.
        if (certified) {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                    .setDesc("该教育经历已认证，修改需重新提交认证审核,确定保存？")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, this::onConfirmSave).build().show();
        } else {
            submitEdu();
        }
    }

    private void onConfirmSave(View view) {
        submitEdu();
    }

    /**
     * Builds the form from eduBean rather than from the views; onActivityResult and the picker
     * callbacks keep the two in step.
     */
    private void submitEdu() {
        Map<String, String> params = new HashMap<>();
        params.put("eduId", eduBean.updateId + "");
        params.put("school", TextUtils.isEmpty(eduBean.school) ? "" : eduBean.school);
        params.put("schoolId", String.valueOf(eduBean.schoolId));
        params.put("degree", eduBean.degreeIndex + "");
        params.put("major", eduBean.major);
        params.put("startDate", eduBean.startDate + "");
        // An end date of 0 or below is sent as an empty string rather than "0".
        if (eduBean.endDate <= 0) {
            params.put("endDate", "");
        } else {
            params.put("endDate", eduBean.endDate + "");
        }
        params.put("eduDescription", eduBean.schoolExperience);
        params.put("eduType", String.valueOf(eduBean.eduType));
        // Same mapping as the analytics tag: for example entrance 1005 sends "2" and 1001 sends
        // "4".
        params.put("entrance", entrance != 1002 && entrance != 1001
                ? entrance == 1006 ? "3" : entrance == 1005 ? "2" : "1"
                : "4");
        if (workDate != -1 && !EducationDateUtil.isZeroDate(workDate)) {
            params.put("freshGraduate", "0");
            params.put("workDate8", String.valueOf(workDate));
            // The local user copy is updated to match the submitted fresh-graduate flag and work
            // date so the saved user agrees with the server.
            user.geekInfo.graduate = 0;
            user.geekInfo.workDate8 = workDate;
        }

        eduRequestHelper.updateEduExperience(this, params, (eduId, wapShareUrl, shareText) -> onSubmitSuccess(eduId, wapShareUrl, shareText));
    }
    /**
     * The returned id becomes eduBean.updateId before the list search, so the edited bean replaces
     * the first entry with that id. A bean created by loadUser is already in the list, so for it
     * this is a no-op.
     */
    private void onSubmitSuccess(long eduId, String wapShareUrl, ShareTextBean shareText) {
        eduBean.updateId = eduId;
        user.geekInfo.wapShareUrl = wapShareUrl;
        user.geekInfo.shareText = shareText;
        for (int index = 0; index < user.geekInfo.eduList.size(); index++) {
            if (user.geekInfo.eduList.get(index).updateId == eduBean.updateId) {
                user.geekInfo.eduList.set(index, eduBean);
                break;
            }
        }
        // The user's highest degree is recomputed from every entry using strict greater-than, so
        // the first entry with the top index wins ties. For example, indices 3, 5, 5 give 5 with
        // the first 5-entry's name. An empty list gives 0 and an empty name.
        int maxFavouriteCode = 0;
        String maxFavouriteDegree = "";
        for (EduBean eduBean : user.geekInfo.eduList) {
            if (eduBean.degreeIndex > maxFavouriteCode) {
                maxFavouriteCode = eduBean.degreeIndex;
                maxFavouriteDegree = eduBean.degreeName;
            }
        }
        user.geekInfo.degreeIndex = maxFavouriteCode;
        user.geekInfo.degreeName = maxFavouriteDegree;
        // A negative result from saveLoginUser means the local save failed; the server update has
        // already happened at this point.
        if (UserManager.saveLoginUser(user) >= 0) {
            if (entrance != 1006 || resumeEditHelper == null || navigationStack == null){
                ActivityUtils.finishActivity(this);
            }else {
                // The stack is copied so navigateNext can consume it without emptying
                // navigationStack. edited is reset so a later back press does not prompt about
                // changes already saved.
                Stack<BaseResumeEditBean> finalStack = new Stack<>();
                finalStack.addAll(navigationStack);
                resumeEditHelper.navigateNext(this , finalStack);
                edited = false;
            }
        } else {
            T.ss("数据错误，信息提交失败");
        }
    }

    public void showDeleteDialog() {
        // The message warns about re-certification when the entry is certified; either way
        // deletion only starts after confirmation.
        String message = certified ? "该教育经历已认证，修改需重新提交认证审核,确定删除？" : "确定删除这条教育经历吗？";
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc(message)
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteEdu();
                    }
                }).build().show();
    }

    private void deleteEdu() {
        GeekDeleteEducationExpRequest request = new GeekDeleteEducationExpRequest(new ApiRequestCallback<GeekDeleteEducationExpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除教育经历, 请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<GeekDeleteEducationExpResponse> extras) {
                GeekDeleteEducationExpResponse response = extras.value;
                if (response != null) {
                    user.geekInfo.wapShareUrl = response.shareUrl;
                    try {
                        // Share text arrives as a JSON string. A parse failure is logged and
                        // ignored, so the share URL is still updated and deletion proceeds.
                        ServerShareTextBean shareTextBean = GsonUtils.getGson().fromJson(response.shareText, ServerShareTextBean.class);
                        if (shareTextBean != null) {
                            ShareTextBean tmp = new ShareTextBean();
                            tmp.parse(shareTextBean);
                            user.geekInfo.shareText = tmp;
                        }
                    } catch (Exception ex) {
                        L.d("解析错误");
                    }
                    // Only the first entry whose updateId matches is removed.
                    for (int i = 0; i < user.geekInfo.eduList.size(); i++) {
                        if (user.geekInfo.eduList.get(i).updateId == eduBean.updateId) {
                            user.geekInfo.eduList.remove(i);
                            break;
                        }
                    }
                    // Same highest-degree recomputation as after a save, now over the list without
                    // the deleted entry.
                    int maxFavouriteCode = 0;
                    String maxFavouriteDegree = "";
                    for (EduBean eduBean : user.geekInfo.eduList) {
                        if (eduBean.degreeIndex > maxFavouriteCode) {
                            maxFavouriteCode = eduBean.degreeIndex;
                            maxFavouriteDegree = eduBean.degreeName;
                        }
                    }
                    user.geekInfo.degreeIndex = maxFavouriteCode;
                    user.geekInfo.degreeName = maxFavouriteDegree;
                    // The screen closes only if the local save succeeds; if it fails, the screen
                    // stays open with no message.
                    if (UserManager.saveLoginUser(user) >= 0) {
                        ActivityUtils.finishActivity(EduExperienceActivity.this);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Runs after success and after failure, so the progress dialog from onStart is
                // always dismissed.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.eduId = eduBean.updateId;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // edited is set for any OK result, even when the returned text turns out empty and the
        // case returns early. Request codes 100, 101 and 102 match the sub-pages opened from the
        // school, major and experience rows.
        if (resultCode == RESULT_OK && data != null) {
            edited = true;
            switch (requestCode) {
                case 100:
                    String school = data.getStringExtra(AppConstants.DATA_STRING);
                    long schoolCode = data.getLongExtra(AppConstants.DATA_LONG, 0);
                    // An empty school name leaves both the view and eduBean unchanged; otherwise
                    // the name and its id are stored together.
                    if (LText.empty(school)) {
                        return;
                    }
                    schoolView.setContent(school);
                    eduBean.school = school;
                    eduBean.schoolId = schoolCode;
                    break;
                case 101:
                    String major = data.getStringExtra(AppConstants.DATA_STRING);
                    if (LText.empty(major)) {
                        return;
                    }
                    majorView.setContent(major);
                    eduBean.major = major;
                    isMajorEmpty();
                    ((ZPUIConstraintLayout) majorView.findViewById(R.id.cl_error_section)).setVisibility(View.GONE);
                    break;
                case 102:
                    // Unlike school and major, an empty experience text is accepted and overwrites
                    // the previous one.
                    String expt = data.getStringExtra(AppConstants.DATA_STRING);
                    experienceView.setContent(expt);
                    eduBean.schoolExperience = expt;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the whole major group for junior or high-school levels and shows it for any other
     * index, including 0.
     */
    private void updateGroupMajorVisibility(int degreeIndex) {
        findViewById(R.id.group_major).setVisibility(isJuniorOrHigh(degreeIndex) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed so it goes through the same unsaved-changes prompt as
        // the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only edited decides whether to prompt; it does not compare the values with those loaded.
     */
    private void onBackClick(View view) {
        if (edited) {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                    .setDesc(R.string.string_dialog_delete_tip)
                    .setNegativeAction(R.string.string_dialog_cancel)
                    .setPositiveAction(R.string.string_dialog_exit, this::exitActivity).build().show();
        } else {
            ActivityUtils.finishActivity(this);
        }
    }

    private void exitActivity(View view) {
        ActivityUtils.finishActivity(this);
    }
    /**
     * Searches every flagged education entry with this id and returns the messages of the first
     * field whose code matches. It returns null when geekInfo, the flagged data or its education
     * list is missing, or when nothing matches; ItemView.setErrorMessages then receives null. It
     * reads this.user, so it must not run before loadUser.
     */
    public List<String> findGarbageFields(String code , long id){
        UserBean user = this.user;
        if (user.geekInfo == null || user.geekInfo.garbageResume == null || LList.isEmpty(user.geekInfo.garbageResume.eduExp)){
            return null;
        }
        for (GarbageResumeBean.ArrayMessage info : user.geekInfo.garbageResume.eduExp) {
            if (info == null || info.id != id){
                continue;
            }
            for (GarbageResumeBean.Message m : info.fieldList) {
                if (m == null || !TextUtils.equals(code , m.code)){
                    continue;
                }
                return m.message;
            }
        }
        return null;
    }
    /**
     * The screen-sized Rect is overwritten by getLocalVisibleRect, whose boolean result alone
     * decides the answer. Any visible part of the target counts as visible, and a view entirely
     * off screen gives false.
     */
    private Boolean isViewVisible(Context context, View target) {
        // 此 Rect 为屏幕可视矩形
        int displayHeight = DisplayUtils.getScreenHeight(context);
        int displayWidth = DisplayUtils.getScreenWidth(context);

        Rect displayRect = new Rect(0, 0, displayWidth, displayHeight);

        // 获取 target 在窗口内的位置
        final int[] location = new int[2];
        target.getLocationInWindow(location);
        boolean containRect = target.getLocalVisibleRect(displayRect);
        boolean result = true;
        if (!containRect) {
            return false;
        }

        return result;
    }
}
