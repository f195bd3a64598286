/*
 * Edits one education record of the current boss, or adds one, and sends it to the server. The
 * record arrives as a serialized bean in the launching intent and is edited in place as
 * currentBean. When no bean is passed, a blank one is created and the screen switches to add mode,
 * which hides the delete button. bindData fills the three rows and then deep-copies the bean into
 * originalBean; hasChanges compares the two. School and major come back through onActivityResult
 * and the year range comes from a picker. Save and delete each post one request and, on success,
 * finish with RESULT_OK.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.MajorFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.SchoolFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateLevelPicker;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.BossEduExpDeleteRequest2;
import net.bradelia.api.BossEduExpUpdateRequest2;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.base.ApiRequestCallback;

public class BossEditEduExpActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * 0 means an existing record is being edited and 1 means a new one is being added. It is set
     * only in onCreate, before initViews reads it to decide whether to show the delete button.
     */
    private int mode = 0; // 0: 编辑, 1: 添加

    /**
     * Holds every edit made on screen; the school, major and time callbacks all write into this
     * object.
     */
    private ServerBossEduBean currentBean;
    /**
     * Snapshot taken at the end of bindData and never modified afterwards; hasChanges measures
     * edits against it.
     */
    private ServerBossEduBean originalBean;

    private ItemView schoolItemView;
    private ItemView majorItemView;
    private ItemView timeRangeItemView;

    // ==================== 启动方法 ====================

    public static void start(Context context, ServerBossEduBean bean, int requestCode) {
        // A null bean is stored as a missing extra, so onCreate opens the screen in add mode.
        Intent intent = new Intent(context, BossEditEduExpActivity2.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives a fresh bean and mode 1. Both must be set before setContentView
        // and initViews, because initViews reads mode.
        currentBean = (ServerBossEduBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        if (currentBean == null) {
            currentBean = new ServerBossEduBean();
            mode = 1;
        }
        setContentView(R.layout.activity_boss_edit_edu_exp2);
        initViews();
        bindData();
    }

    // ==================== 初始化 ====================

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("教育背景");
        titleView.setActionButton(R.string.string_save, saveClickListener);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unsaved-changes dialog appears only when the bean differs from the snapshot;
                // otherwise the screen closes at once.
                if (hasChanges()) {
                    confirmExit();
                } else {
                    ActivityUtils.finishActivity((Context) BossEditEduExpActivity2.this);
                }
            }
        });

        schoolItemView = findViewById(R.id.edu_school_item_view);
        majorItemView = findViewById(R.id.edu_major_item_view);
        timeRangeItemView = findViewById(R.id.edu_time_range_item_view);

        schoolItemView.setOnClickListener(this);
        majorItemView.setOnClickListener(this);
        timeRangeItemView.setOnClickListener(this);

        //删除按钮
        MButton btnConfirm = findViewById(R.id.btn_confirm);
        // The delete button appears only in edit mode, and only then gets this activity as its
        // click listener.
        if (mode == 1) {
            btnConfirm.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setOnClickListener(this);
        }
    }

    private void bindData() {
        if (currentBean == null) return;

        schoolItemView.setContent(currentBean.school);
        majorItemView.setContent(currentBean.major);
        // Dates are stored as strings; they are read as ints and passed to EducateExpUtil to build
        // the row text.
        int startYear = LText.getInt(currentBean.startDate);
        int endYear = LText.getInt(currentBean.endDate);
        String rangeText = EducateExpUtil.formatYearRange(startYear, endYear);
        timeRangeItemView.setContent(rangeText);
        // The deep copy is taken after binding, so later field writes on currentBean leave the
        // snapshot untouched.
        originalBean = DeepCopyUtil.deepCopy(currentBean);
    }

    // ==================== 点击事件 ====================

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edu_school_item_view) {
            // Request codes 1 and 2 here must match the cases in onActivityResult. The row's
            // current text is passed in as the starting value.
            SubPageTransferActivity.startForResult(this, SchoolFragment.class, SchoolFragment.createArguments(schoolItemView.getContent()), 1);
        } else if (id == R.id.edu_major_item_view) {
            SubPageTransferActivity.startForResult(this, MajorFragment.class, MajorFragment.createArguments(majorItemView.getContent()), 2);
        } else if (id == R.id.edu_time_range_item_view) {
            EducateLevelPicker picker = new EducateLevelPicker(this);
            picker.setOnOkClickListener((startBean, endBean) -> BossEditEduExpActivity2.this.onTimeRangeSelected(startBean, endBean));
            picker.setExperienceIndex(EducateExpUtil.EducateExperience.University.index);
            // The picker opens on the current start and end years, combined into one code by
            // EducateExpUtil, with the experience index fixed to University.
            picker.show(EducateExpUtil.combineYearCode(LText.getInt(currentBean.startDate), LText.getInt(currentBean.endDate)), "时间段");
        } else if (id == R.id.btn_confirm) {
            confirmDelete();
        }
    }

    private void onTimeRangeSelected(LevelBean startBean, LevelBean endBean) {
        // The picked codes are stored as strings, the same form that LText.getInt reads back in
        // bindData and in the picker setup.
        currentBean.startDate = String.valueOf(startBean.code);
        currentBean.endDate = String.valueOf(endBean.code);
        String rangeText = EducateExpUtil.formatYearRange(LText.getInt(currentBean.startDate), LText.getInt(currentBean.endDate));
        timeRangeItemView.setContent(rangeText);
    }

    // ==================== 保存逻辑 ====================

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In edit mode an unchanged record closes without a request. In add mode save always
            // goes on to validation, so an empty form shows the fill-in toast.
            if (!hasChanges() && mode == 0) {
                ActivityUtils.finishActivity((Context) BossEditEduExpActivity2.this);
                return;
            }
            trySave();
        }
    };

    private void trySave() {
        // School, major and start date are required; an empty end date is still accepted and sent
        // as "".
        if (TextUtils.isEmpty(currentBean.school)
                || TextUtils.isEmpty(currentBean.major)
                || TextUtils.isEmpty(currentBean.startDate)) {
            T.ss("请填写完成所有内容");
            return;
        }
        submitUpdate();
    }

    private void submitUpdate() {
        Map<String, String> map = new HashMap<>();
        map.put("eduExpId", String.valueOf(currentBean.eduExpId));
        map.put("bossId", getBossId());
        // Null or empty text fields are replaced with "", so none of the text entries in the map
        // is null. Numeric fields are sent through String.valueOf.
        map.put("school", TextUtils.isEmpty(currentBean.school) ? "" : currentBean.school);
        map.put("schoolId", String.valueOf(currentBean.schoolId));
        map.put("degree", String.valueOf(currentBean.degree));
        map.put("major", TextUtils.isEmpty(currentBean.major) ? "" : currentBean.major);
        map.put("startDate", TextUtils.isEmpty(currentBean.startDate) ? "" : currentBean.startDate);
        map.put("endDate", TextUtils.isEmpty(currentBean.endDate) ? "" : currentBean.endDate);
        map.put("eduDesc", !TextUtils.isEmpty(currentBean.eduDesc) ? currentBean.eduDesc : "");

        BossEduExpUpdateRequest2 request = new BossEduExpUpdateRequest2(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                // The progress dialog opens in onStart and closes in onComplete. A failure only
                // shows the error reason, which leaves the form open with its edits so the user
                // can try again.
                showProgressDialog("正在保存中");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                T.ss("保存成功");
                // RESULT_OK is set before finishing so the launching screen's result callback sees
                // success.
                setResult(RESULT_OK);
                ActivityUtils.finishActivity((Context) BossEditEduExpActivity2.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.extra_map = map;
        HttpLauncher.execute(request);
    }

    private String getBossId() {
        // The boss id sent with both requests is the logged-in user's uid, converted to a string.
        return String.valueOf(UserManager.getUid());
    }

    // ==================== 删除逻辑 ====================

    private void confirmDelete() {
        // Nothing is deleted unless the positive button of this dialog is tapped.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "确定删除这段教育背景经历吗？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDelete();
                    }
                }).build().show();
    }

    private void submitDelete() {
        BossEduExpDeleteRequest2 request = new BossEduExpDeleteRequest2(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                T.ss("删除成功");
                setResult(RESULT_OK);
                ActivityUtils.finishActivity((Context) BossEditEduExpActivity2.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        // The record is identified by its eduExpId together with the current uid.
        request.eduExpId = currentBean.eduExpId;
        request.bossId = getBossId();
        HttpLauncher.execute(request);
    }

    // ==================== 结果回调 ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the form unchanged.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case 1:// 学校
                String schoolName = data.getStringExtra(AppConstants.DATA_STRING);
                long schoolId = data.getLongExtra(AppConstants.DATA_LONG, 0);
                // An empty school name leaves both the row and the bean as they were. A missing id
                // extra defaults to 0.
                if (TextUtils.isEmpty(schoolName)) return;

                schoolItemView.setContent(schoolName);
                currentBean.school = schoolName;
                currentBean.schoolId = schoolId;
                break;
            case 2: // 专业
                // The major is applied as returned, without the emptiness check used for the
                // school.
                String major = data.getStringExtra(AppConstants.DATA_STRING);
                majorItemView.setContent(major);
                currentBean.major = major;
                break;
        }

    }

    // ==================== 返回/退出 ====================

    private boolean hasChanges() {
        // Every serialized field counts. For example, picking the same school name with a
        // different schoolId makes the two JSON strings differ, so this returns true.
        return !TextUtils.equals(GsonUtils.getGson().toJson(originalBean), GsonUtils.getGson().toJson(currentBean));
    }

    private void confirmExit() {
        // Only the negative "confirm" action finishes the activity; the positive "keep editing"
        // action has no listener here.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("确定退出吗？")
                .setDesc((CharSequence) "当前更改的内容未保存")
                .setNegativeAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity((Context) BossEditEduExpActivity2.this);
                    }
                })
                .setPositiveAction("继续编辑")
                .build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved changes the dialog is shown and false is returned, so the key does not
        // close the screen. Without changes the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                confirmExit();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Turns on swipe-back for this screen through the BaseActivity hook.
        return true;
    }
}
