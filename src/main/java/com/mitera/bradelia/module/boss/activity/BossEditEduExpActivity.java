/*
 * Lets a boss add or edit one education record and then save or delete it on the server. A null
 * bean in the launch intent switches the screen to add mode with an empty bean; otherwise the
 * passed bean is edited. Views and pickers write straight into currentEdu. originalEdu is a deep
 * copy taken once the views are filled, and hasChanges compares the two as JSON. That check
 * decides whether save finishes at once or submits, and whether back asks before discarding. A
 * successful save or delete sets RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.common.InputMatchListActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.ShowDataSampleView;
import com.mitera.bradelia.views.wheelview.LevelWheelBase;
import com.mitera.bradelia.views.wheelview.SingleTextWheelDialog;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateLevelPicker;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.listener.KeyboardChangeListener;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossEduExpDeleteRequest;
import net.bradelia.api.BossEduExpUpdateRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 老板端编辑教育经历的页面
 */
public class BossEditEduExpActivity extends BaseActivity implements View.OnClickListener {
    // intent参数
    private static final String INTENT_EDU_BEAN = AppConstants.DATA_ENTITY;
    // startResult
    private static final int START_RESULT_CODE_SCHOOL = 0x01;
    /**
     * Request codes are 1 for the school picker and 2 for the major picker. onActivityResult uses
     * them to route each result to the right field.
     */
    private static final int START_RESULT_CODE_MAJOR = START_RESULT_CODE_SCHOOL + 1;
    private ScrollView parentScrollView;
    private MTextView schoolText;
    private MTextView schoolLabelText;
    private MTextView degreeText;
    private MTextView degreeLabelText;
    private MTextView majorText;
    private MTextView timeRangeText;
    private MEditText descriptionEdit;
    private MTextView currentNumberText;
    private ShowDataSampleView sampleView;
    /**
     * Built with a limit of 300 in onCreate. The description watcher, fillViews and trySave all
     * rely on it, so it must exist before initViews runs.
     */
    private InputLimiter wordLimiter;
    /**
     * Registered in initViews and released in onDestroy.
     */
    private KeyboardChangeListener keyboardListener;
    // 当前编辑的教育经历，如果是新增则是空的
    private ServerBossEduBean currentEdu;
    // 原始的教育经历，不变（如果是新增则刚开始数据为空）
    private ServerBossEduBean originalEdu;
    // 学历要求
    private List<LevelBean> degreeLevels;
    // 用于延迟执行滚动
    private Handler handler = new Handler();
    // 模式 0：编辑模式 1：添加模式
    private int mode = 0;

    /**
     * Passing a null bean opens the screen in add mode. The caller's requestCode gets RESULT_OK
     * only after a successful save or delete.
     */
    public static void start(Context context, ServerBossEduBean bossEduBean, int requestCode) {
        Intent intent = new Intent(context, BossEditEduExpActivity.class);
        intent.putExtra(INTENT_EDU_BEAN, bossEduBean);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Created before initViews and fillViews because the text watcher and the initial count
        // update call it.
        wordLimiter = new InputLimiter(this, 300);
        // 获取教育经历bean
        currentEdu = (ServerBossEduBean) getIntent().getSerializableExtra(INTENT_EDU_BEAN);
        // No bean in the intent means a new record, so mode 1 is set before initViews reads it for
        // the title and the delete button.
        if (currentEdu == null) {
            // 新增模式，创建空的教育经历
            currentEdu = new ServerBossEduBean();
            mode = 1;
        }
        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.activity_boss_edit_edu_exp);
        initViews();
        // 填充
        fillViews();
    }

    @Override
    protected boolean shouldTrackPage() {
        return true;
    }

    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle(mode == 1 ? "添加教育背景" : "编辑教育背景");
        // The title action and the btn_save button share saveListener, so both take the same
        // no-change or validate-and-submit path.
        titleView.setAction(R.string.string_save, saveListener);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsaved edits get a confirmation dialog; otherwise the screen closes directly,
                // the same as the hardware back key in onKeyDown.
                if (hasChanges()) {
                    showDiscardDialog();
                }
                else {
                    ActivityUtils.finishActivity(BossEditEduExpActivity.this);
                }
            }
        });
        parentScrollView = (ScrollView) findViewById(R.id.sv_parent);
        schoolText = (MTextView) findViewById(R.id.tv_school);
        schoolLabelText = findViewById(R.id.tv_school_label);
        degreeText = (MTextView) findViewById(R.id.tv_degree);
        degreeLabelText = findViewById(R.id.tv_degree_label);
        majorText = (MTextView) findViewById(R.id.tv_major);
        timeRangeText = (MTextView) findViewById(R.id.tv_time_range);
        currentNumberText = (MTextView) findViewById(R.id.tv_current_number);
        descriptionEdit = (MEditText) findViewById(R.id.et_exp_description);
        sampleView = (ShowDataSampleView) findViewById(R.id.ssv_sample);
        MButton deleteButton = (MButton) findViewById(R.id.btn_confirm);
        // In add mode the record is not stored yet, so the delete button is hidden. Only edit mode
        // routes btn_confirm to showDeleteDialog.
        if (mode == 1) {
            deleteButton.setVisibility(View.GONE);
        }
        else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(BossEditEduExpActivity.this);
        }
        final LinearLayout inputArea = (LinearLayout) findViewById(R.id.ll_input_area);
        findViewById(R.id.rl_school).setOnClickListener(this);
        findViewById(R.id.rl_degree).setOnClickListener(this);
        findViewById(R.id.rl_major).setOnClickListener(this);
        findViewById(R.id.rl_time_range).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(saveListener);
        findViewById(R.id.tv_show_sample).setOnClickListener(this);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                // The trimmed text goes into currentEdu on every edit, so hasChanges sees
                // description edits right away. Whitespace-only edits leave the stored value the
                // same and count as no change.
                String input = s.toString().trim();
                wordLimiter.updateCount(currentNumberText, input);
                if (currentEdu != null) {
                    currentEdu.eduDesc = input;
                }
            }
        });
        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // On show, the view scrolls by the input area's screen Y minus the scroll view's
                // top. For example, Y 900 and top 120 scroll down by 780 to bring the description
                // box into view.
                if (isShow) {
                    int[] loc = new int[2];
                    inputArea.getLocationOnScreen(loc);
                    int layoutY = loc[1];
                    parentScrollView.smoothScrollBy(0, layoutY - parentScrollView.getTop());
                }
                else {
                    // When the keyboard hides, the view returns to the top.
                    parentScrollView.smoothScrollTo(0, 0);
                }
            }
        });
    }

    private void fillViews() {
        // After onCreate currentEdu is never null, so this guard does not trigger there.
        if (currentEdu == null) return;
        // 学校名称
        schoolText.setText(currentEdu.school);
        // 学历
        degreeText.setText(currentEdu.degreeName);
        // 专业
        majorText.setText(currentEdu.major);
        // 起止时间
        int startTime = LText.getInt(currentEdu.startDate);
        // Dates are stored as numeric strings. A missing value parses to whatever LText.getInt
        // returns, and "0" is what a degree change writes.
        int endTime = LText.getInt(currentEdu.endDate);
        timeRangeText.setText(EducateExpUtil.formatTimeRange(startTime, endTime));
        // 教育描述
        String desc = currentEdu.eduDesc;
        if (!TextUtils.isEmpty(desc)) {
            // setText fires the watcher, which writes the trimmed text back into
            // currentEdu.eduDesc before the baseline copy below is taken.
            descriptionEdit.setText(desc);
        }
        // 设置数字字数
        wordLimiter.updateCount(currentNumberText, currentEdu.eduDesc);
        // clone一个
        originalEdu = DeepCopyUtil.deepCopy(currentEdu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_school:
                // Sends the suggest API, title and current school name as a string array. The
                // extras keyed by e, f, d and c_4 are passed as shown, and the reply comes back
                // under START_RESULT_CODE_SCHOOL.
                Intent input = new Intent(this, InputMatchListActivity.class);
                String[] strs = {ApiUrls.schoolSuggestApi, "填写学校",
                        schoolText.getText().toString().trim()};
                input.putExtra(AppConstants.DATA_STRING, strs);
                //限制学校录入字数为35个字符
                input.putExtra(InputMatchListActivity.e, 35);
                input.putExtra(InputMatchListActivity.f, 2);
                input.putExtra(InputMatchListActivity.d, 1);
                input.putExtra(InputMatchListActivity.c_4, 1);
                ActivityUtils.startActivityForResultWithAnim(this, input,
                        START_RESULT_CODE_SCHOOL, 3);
                break;
            case R.id.rl_degree:
                // The degree list is built once and cached, skipping the "不限" entry. A null list
                // from BaseDataManager leaves an empty cached list that is never rebuilt.
                if (degreeLevels == null) {
                    degreeLevels = new ArrayList<>();
                    List<LevelBean> lb = BaseDataManager.getInstance().getDegreeLevels();
                    if (lb != null) {
                        for (LevelBean l : lb) {
                            if (LText.equal(l.name, "不限")) continue;
                            degreeLevels.add(l);
                        }
                    }
                }
                // A preselection exists only when both a degree name and a non-zero code are
                // stored. New records and records without a degree open the wheel with no current
                // level.
                LevelBean currentLevel = null;
                if (currentEdu != null && !TextUtils.isEmpty(currentEdu.degreeName)) {
                    if (currentEdu.degree != 0) {
                        currentLevel = new LevelBean();
                        currentLevel.name = currentEdu.degreeName;
                        currentLevel.code = currentEdu.degree;
                    }
                }
                SingleTextWheelDialog degreeWheel = new SingleTextWheelDialog(this, R.id.rl_degree);
                degreeWheel.setOnSingleWheelItemSelectedListener(
                        new SingleTextWheelDialog.OnSingleWheelItemSelectedListener() {
                            @Override
                            public void onSingleWheelItemSelectedDone(LevelBean level, int rootId) {
                                // A null level, a different root id or an empty name leaves
                                // currentEdu untouched.
                                if (level == null) return;
                                if (rootId == R.id.rl_degree) {
                                    if (TextUtils.isEmpty(level.name)) return;
                                    int code = LText.getInt(level.code);
                                    degreeText.setText(level.name);
                                    boolean changed =
                                            currentEdu.degree != code
                                                    || !LText.equal(level.name,
                                                    currentEdu.degreeName);
                                    // Date ranges depend on the degree, so any change of code or
                                    // name clears them. For example, stored degree 3 with a pick
                                    // of code 4 gives changed=true: the time text is emptied and
                                    // both dates become "0". Re-picking the same level keeps the
                                    // dates.
                                    if (changed) {
                                        timeRangeText.setText("");
                                        currentEdu.startDate = "0";
                                        currentEdu.endDate = "0";
                                    }
                                    // 设置值
                                    currentEdu.degreeName = level.name;
                                    currentEdu.degree = code;
                                }
                            }
                        });
                degreeWheel.setItems(degreeLevels);
                degreeWheel.setSelectedIndex(3);
                degreeWheel.setTitle("学历要求");
                // setSelectedIndex(3) is applied first and setSelectedLevel follows, with
                // currentLevel possibly null.
                degreeWheel.setSelectedLevel(currentLevel);
                degreeWheel.show();
                break;
            case R.id.rl_major:
                Intent input2 = new Intent(BossEditEduExpActivity.this, InputMatchListActivity.class);
                // Unlike the school text, the current major text is passed without trimming. Its
                // reply returns under START_RESULT_CODE_MAJOR.
                String[] data2 = {ApiUrls.majorSuggestApi, "填写专业", majorText.getText().toString()};
                input2.putExtra(AppConstants.DATA_STRING, data2);
                input2.putExtra(InputMatchListActivity.e, 20);
                input2.putExtra(InputMatchListActivity.c_4, 2);
                ActivityUtils.startActivityForResultWithAnim(BossEditEduExpActivity.this, input2,
                        START_RESULT_CODE_MAJOR, 3);
                break;
            case R.id.rl_time_range:
                // 如果学历没有选择则提示
                if (currentEdu.degree <= 0) {
                    ErrorTipUtils.showErrorTip(degreeLabelText, "请先选择学历");
                    return;
                }
                EducateLevelPicker picker = new EducateLevelPicker(this);
                picker.setOnOkClickListener(new LevelWheelBase.OnOkClickListener() {
                    @Override
                    public void onClickOkListener(LevelBean level1, LevelBean level2) {
                        // 在edu当中设置这个值
                        currentEdu.startDate = String.valueOf(level1.code);
                        currentEdu.endDate = String.valueOf(level2.code);
                        // 然后设置起止时间
                        timeRangeText.setText(EducateExpUtil.formatTimeRange(
                                LText.getInt(currentEdu.startDate),
                                LText.getInt(currentEdu.endDate)));
                    }
                });
                // 设置学历进去
                picker.setExperienceIndex(currentEdu.degree);
                String title = "教育经历";
                // The picker opens on the range for the stored dates; after a degree change both
                // are 0.
                picker.show(EducateExpUtil.getSelectedRange(
                        LText.getInt(currentEdu.startDate),
                        LText.getInt(currentEdu.endDate)
                ), title);
                break;
            case R.id.btn_confirm:
                // 删除
                showDeleteDialog();
                break;
            case R.id.tv_show_sample:
                // The tracking event is sent on every tap, whether the sample is being shown or
                // hidden.
                AnalyticsTracker.create().setAction("boss-profile-example").put("p", "2").send();
                if (sampleView.isSampleShown()) {
                    sampleView.hideSample();
                }
                else {
                    sampleView.showSample(2);
                    // 延迟滚动到底部
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            parentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                break;
        }
    }

    // 保存
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no edits the screen finishes without a request and without setting a result.
            if (!hasChanges()) {
                ActivityUtils.finishActivity(BossEditEduExpActivity.this);
            }
            else {
                trySave();
            }
        }
    };

    private void trySave() {
        String desc = descriptionEdit.getText().toString().trim();
        // Checks run in order (school, then degree, then the 300 limit), and only the first
        // failure shows a tip. Nothing is sent until all three pass.
        if (TextUtils.isEmpty(currentEdu.school)) {
            ErrorTipUtils.showErrorTip(schoolLabelText, "请填写学校名称");
        }
        else if (TextUtils.isEmpty(currentEdu.degreeName)) {
            ErrorTipUtils.showErrorTip(degreeLabelText, "请选择学历");
        }
        else if (wordLimiter.isOverLimit(desc)) {
            ErrorTipUtils.showErrorTip(descriptionEdit, "已超出最大字数限制，请删除不必要的内容。");
        }
        else {
            // The description is read again from the field, so the submitted text matches what the
            // limit check just tested.
            currentEdu.eduDesc = desc;
            // 提交保存
            submitSave();
        }
    }

    private void submitSave() {
        // Every value goes as a string. Null or empty text fields become "", and numeric ids,
        // degree and dates pass through String.valueOf, so a new bean sends its default eduExpId.
        Map<String, String> ps = new HashMap<>();
        ps.put("eduExpId", String.valueOf(currentEdu.eduExpId));
        ps.put("school", TextUtils.isEmpty(currentEdu.school) ? "" : currentEdu.school);
        ps.put("schoolId", String.valueOf(currentEdu.schoolId));
        ps.put("degree", String.valueOf(currentEdu.degree));
        ps.put("major", TextUtils.isEmpty(currentEdu.major) ? "" : currentEdu.major);
        ps.put("startDate", TextUtils.isEmpty(currentEdu.startDate) ? "" : currentEdu.startDate);
        ps.put("endDate", TextUtils.isEmpty(currentEdu.endDate) ? "" : currentEdu.endDate);
        ps.put("eduDesc", TextUtils.isEmpty(currentEdu.eduDesc) ? "" : currentEdu.eduDesc);
        // onStart shows and onComplete dismisses the progress dialog around the request. The
        // success and failure branches only toast and set the result.
        BossEduExpUpdateRequest request = new BossEduExpUpdateRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                T.ss("保存成功");
                // RESULT_OK tells the caller that started this screen via start() to reload.
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditEduExpActivity.this);
            }

            @Override
            public void onFailed(HttpError errorResponse) {
                // On failure the screen stays open with currentEdu unchanged, so the user can
                // retry.
                T.ss(errorResponse.getErrorReason());
            }
        });
        request.extra_map = ps;
        HttpLauncher.execute(request);
    }

    private void showDeleteDialog() {
        // The delete request is sent only from the positive button; cancel just closes the dialog.
        new DialogUtils.DialogBuilder(this)
                .doubleButton().setTitle(R.string.warm_prompt).setDesc("确定删除这段教育背景经历吗？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 提交删除
                        submitDelete();
                    }
                }).build().show();
    }

    private void submitDelete() {
        BossEduExpDeleteRequest request = new BossEduExpDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                T.ss("删除成功");
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditEduExpActivity.this);
            }

            @Override
            public void onFailed(HttpError errorResponse) {
                T.ss(errorResponse.getErrorReason());
            }
        });
        // The record is identified only by eduExpId. This path is reachable only in edit mode,
        // where the bean came from the intent.
        request.experienceId = currentEdu.eduExpId;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers or replies without data leave the current values as they are.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case START_RESULT_CODE_SCHOOL:
                String school = data.getStringExtra(InputMatchListActivity.a);
                long schoolId = data.getLongExtra(InputMatchListActivity.b, 0);
                // An empty school name is ignored, keeping both the previous name and schoolId. A
                // non-empty one replaces both together.
                if (TextUtils.isEmpty(school)) {
                    return;
                }
                schoolText.setText(school);
                currentEdu.school = school;
                currentEdu.schoolId = schoolId;
                break;
            case START_RESULT_CODE_MAJOR:
                String major = data.getStringExtra(InputMatchListActivity.a);
                // The major is stored without an empty check, so an empty or null reply overwrites
                // the stored major.
                majorText.setText(major);
                currentEdu.major = major;
                break;
        }
    }

    private boolean hasChanges() {
        // Both beans go through the same Gson instance and class, so equal JSON means every
        // serialized field matches. For example, changing major from "" to "Law" alters the JSON
        // and returns true; setting it back to "" returns false.
        return !TextUtils.equals(GsonUtils.getGson().toJson(originalEdu), GsonUtils.getGson().toJson(currentEdu));
    }

    private void showDiscardDialog() {
        new DialogUtils.DialogBuilder(this)
                .doubleButton().setTitle(R.string.warm_prompt).setDesc(R.string.string_content_has_not_save)
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(BossEditEduExpActivity.this);
                    }
                }).build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果改变了内容，则返回时弹框确认
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges()) {
            // Returning without calling super skips the default back handling that would finish
            // the activity. The dialog decides whether to leave.
            showDiscardDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate failed before initViews; otherwise the listener is released here.
        if (keyboardListener != null) {
            keyboardListener.destroy();
        }
    }
}
