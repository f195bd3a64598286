/*
 * Lets a boss create or edit one work-experience entry and send it to the server. onCreate takes
 * the entry from the intent, or starts a blank one and marks it as new. initView then wires the
 * rows, and fillContent shows the values and takes a snapshot of them. Tapping a row opens a
 * company page, a sub-page fragment or a date picker, and each result is written straight into
 * workBean and its row. Save validates through checkInput and then posts every field through
 * saveWorkExp. The title back button and the back key compare workBean with the snapshot as JSON
 * to decide whether to warn about unsaved changes.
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
import com.mitera.bradelia.module.onlineresume.activity.sub.BossWorkDescFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionNameFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.wheelview.date.DateLevelPicker;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.BossWorkExpDeleteRequest2;
import net.bradelia.api.BossWorkExpUpdateRequest2;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBossWorkBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 编辑工作经历
 * <p>
 * 功能：
 * 1. 新增或编辑工作经历
 * 2. 支持公司、职位选择
 * 3. 时间选择（开始/结束时间）
 * 4. 工作描述输入
 * 5. 自动验证时间范围
 * 6. 删除工作经历
 * <p>
 */
public class BossEditWorkExpActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that pair each sub-page opened from onClick with its branch in
     * onActivityResult, so they only need to differ from one another.
     */
    private static final int REQUEST_CODE_PICK_COMPANY = 1;
    private static final int REQUEST_CODE_PICK_JOB = 2;
    private static final int REQUEST_CODE_WORK_DESC = 3;

    private ItemView companyItemView;
    private ItemView jobItemView;
    private ItemView startTimeItemView;
    private ItemView endTimeItemView;
    private ItemView descItemView;
    /**
     * Every picker and result handler writes into this bean, and both the save request and the
     * delete request read from it.
     */
    private ServerBossWorkBean workBean;//新增或编辑的工作经历
    /**
     * Deep copy taken at the end of fillContent; it is the baseline that isModified compares
     * against and is assigned nowhere else.
     */
    private ServerBossWorkBean originalWorkBean;//原始的工作经历
    /**
     * Set to 1 when no entry was passed in; this hides the delete button and makes save always run
     * validation, even when nothing has changed.
     */
    private int isNewWork = 0;

    /**
     * Passing a null workBean opens the screen in create mode; the caller receives RESULT_OK after
     * a successful save or delete.
     */
    public static void launch(Context context, ServerBossWorkBean workBean, int requestCode) {
        Intent intent = new Intent(context, BossEditWorkExpActivity2.class);
        intent.putExtra(AppConstants.DATA_INT, 0);
        intent.putExtra(AppConstants.DATA_ENTITY, workBean);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传入的工作经历，新增时则为 null
        workBean = (ServerBossWorkBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (workBean == null) {
            //是否是新增的工作经历
            isNewWork = 1;
            workBean = new ServerBossWorkBean();

        }
        // The layout is inflated only after workBean and isNewWork are settled, because initView
        // reads isNewWork to decide whether the delete button is shown.
        setContentView(R.layout.activity_boss_edit_work_exp2);
        initView();
        fillContent();
    }

    private void initView() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("职业背景");
        titleView.setActionButton(R.string.string_save, saveClickListener);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isModified()) {
                    showUnsavedDialog();
                } else {
                    ActivityUtils.finishActivity(BossEditWorkExpActivity2.this);
                }
            }
        });

        companyItemView = findViewById(R.id.work_company_item_view);
        jobItemView = findViewById(R.id.work_job_item_view);
        startTimeItemView = findViewById(R.id.work_start_time_item_view);
        endTimeItemView = findViewById(R.id.work_end_time_item_view);
        descItemView = findViewById(R.id.work_desc_item_view);

        companyItemView.setOnClickListener(this);
        jobItemView.setOnClickListener(this);
        startTimeItemView.setOnClickListener(this);
        endTimeItemView.setOnClickListener(this);
        descItemView.setOnClickListener(this);
        
        MButton deleteButton = findViewById(R.id.btn_confirm);
        // A new entry has nothing on the server to delete, so the button is hidden and never gets
        // a click listener.
        if (isNewWork == 1) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        }
    }

    /**
     * Pushes the current bean into the rows and then snapshots it; it must run after initView,
     * because it writes into the row views initView looked up.
     */
    private void fillContent() {
        if (workBean == null) {
            return;
        }
        companyItemView.setContent(workBean.company);
        jobItemView.setContent(workBean.positionName);
        long startTime = LText.getLong(workBean.startDate);
        long endTime = LText.getLong(workBean.endDate);
        startTimeItemView.setContent(LevelDataUtil.formatDate(startTime));
        // The end row is filled only once a start date exists, and a start without an end date
        // gets endDate rewritten to "-1" here, before the snapshot, so the rewrite is part of the
        // baseline and does not by itself count as an unsaved change.
        if (startTime > 0) {
            if (endTime <= 0) {
                workBean.endDate = String.valueOf(-1);
            }
            endTimeItemView.setContent(LevelDataUtil.formatDate(endTime));
        }
        descItemView.setContent(workBean.workDescription);

        // The copy comes last so it includes the end-date rewrite above, and it is deep so later
        // edits to workBean cannot reach the baseline.
        originalWorkBean = DeepCopyUtil.deepCopy(workBean);
    }

    @Override
    public void onClick(View v) {
        // Each sub-page and picker is handed the current value, so it opens pre-filled; its result
        // comes back through onActivityResult or the picker callbacks below.
        int viewId = v.getId();
        if (viewId == R.id.work_company_item_view) {
            BossInputCompanyActivity.start(this, workBean.company, REQUEST_CODE_PICK_COMPANY);
        } else if (viewId == R.id.work_job_item_view) {
            SubPageTransferActivity.startForResult(this, PositionNameFragment.class, PositionNameFragment.buildArguments(workBean.positionName), REQUEST_CODE_PICK_JOB);
        } else if (viewId == R.id.work_start_time_item_view) {
            DateLevelPicker dateLevelPicker = new DateLevelPicker(this);
            dateLevelPicker.setExcludeCurrent(true);
            dateLevelPicker.setOnOkClickListener((bean1, bean2) -> onStartTimeSet(bean1, bean2));
            dateLevelPicker.show(LText.getInt(workBean.startDate), "工作经历");
        } else if (viewId == R.id.work_end_time_item_view) {
            DateLevelPicker dateLevelPicker = new DateLevelPicker(this);
            dateLevelPicker.setExcludeCurrent(false);
            dateLevelPicker.setOnOkClickListener((bean1, bean2) -> onEndTimeSet(bean1, bean2));
            dateLevelPicker.show(LText.getInt(workBean.endDate), "工作经历");
        } else if (viewId == R.id.work_desc_item_view) {
            SubPageTransferActivity.startForResult(this, BossWorkDescFragment.class, BossWorkDescFragment.buildArguments(workBean.workDescription), REQUEST_CODE_WORK_DESC);
        } else if (viewId == R.id.btn_confirm) {
            deleteDialog();
        }
    }

    //工作经历开始时间选择
    private void onStartTimeSet(LevelBean yearBean, LevelBean monthBean) {
        // The picked year and month are stored as the string that save sends, then parsed back and
        // formatted, so the row shows exactly what will be submitted.
        workBean.startDate = LevelDataUtil.formatYearMonth(yearBean, monthBean);
        long startTime = LText.getLong(workBean.startDate);
        startTimeItemView.setContent(LevelDataUtil.formatDate(startTime));
    }

    //工作经历结束时间选择
    private void onEndTimeSet(LevelBean yearBean, LevelBean monthBean) {
        workBean.endDate = LevelDataUtil.formatYearMonth(yearBean, monthBean);
        long endTime = LText.getLong(workBean.endDate);
        endTimeItemView.setContent(LevelDataUtil.formatDate(endTime));
    }

    //获取值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-page or a missing result intent leaves workBean and the rows unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_COMPANY: {
                    String cp = data.getStringExtra(AppConstants.DATA_STRING);
                    // An empty company name is ignored, which keeps the previous company and brand
                    // id; when the page sends no brand id, it is stored as 0.
                    if (TextUtils.isEmpty(cp)) {
                        return;
                    }
                    long brandId = data.getLongExtra(AppConstants.DATA_LONG, 0);
                    workBean.company = cp;
                    workBean.brandId = brandId;
                    companyItemView.setContent(cp);
                }
                break;
                case REQUEST_CODE_PICK_JOB: {
                    // Unlike the company, the job name and description take whatever comes back,
                    // so an empty or null string overwrites the previous value.
                    String jb = data.getStringExtra(AppConstants.DATA_STRING);
                    workBean.positionName = jb;
                    jobItemView.setContent(jb);
                }
                break;
                case REQUEST_CODE_WORK_DESC: {
                    String ds = data.getStringExtra(AppConstants.DATA_STRING);
                    workBean.workDescription = ds;
                    descItemView.setContent(ds);
                }
                break;
            }
        }
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An existing entry with no changes just closes without a request, but a new entry
            // always goes to validation, so saving an untouched new form shows the company error.
            if (!isModified() && isNewWork == 0) {
                ActivityUtils.finishActivity(BossEditWorkExpActivity2.this);
                return;
            }
            checkInput();
        }
    };

    /**
     * Checks the fields in on-screen order and stops at the first failure, marking that row. The
     * date range is checked last and its error is shown on the start row. The request is sent only
     * when every check passes.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(workBean.company)) {
            ErrorTipUtils.showError(companyItemView, "请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(workBean.positionName)) {
            ErrorTipUtils.showError(jobItemView, "请填写职位名称");
            return;
        }
        if (LText.getInt(workBean.startDate) == 0) {
            ErrorTipUtils.showError(startTimeItemView, "请选择开始时间");
            return;
        }
        if (LText.getInt(workBean.endDate) == 0) {
            ErrorTipUtils.showError(endTimeItemView, "请选择结束时间段");
            return;
        }
        if (!LevelDataUtil.isRangeValid(workBean.startDate, workBean.endDate)) {
            ErrorTipUtils.showError(startTimeItemView, "请选择正确的时间段");
            return;
        }

        saveWorkExp();
    }

    private void saveWorkExp() {
        Map<String, String> paramMap = new HashMap<>();
        long workExpId = workBean.workExpId;
        long bossId = getBossId();
        // Empty or null optional fields are sent as empty strings; positionName was already
        // rejected by checkInput if empty, so valueOf yields the real name.
        String company = TextUtils.isEmpty(workBean.company) ? "" : workBean.company;
        String positionName = String.valueOf(workBean.positionName);
        String workDescription = TextUtils.isEmpty(workBean.workDescription) ? "" : workBean.workDescription;
        String startDate = TextUtils.isEmpty(workBean.startDate) ? "" : workBean.startDate;
        String endDate = TextUtils.isEmpty(workBean.endDate) ? "" : workBean.endDate;
        long brandId = workBean.brandId;

        // Every value goes to the server as a string in extra_map, and workExpId tells the server
        // which entry to update.
        paramMap.put("workExpId", String.valueOf(workExpId));
        paramMap.put("bossId", String.valueOf(bossId));
        paramMap.put("company", company);
        paramMap.put("positionName", positionName);
        paramMap.put("workDescription", workDescription);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        paramMap.put("brandId", String.valueOf(brandId));

        //  执行 保存 请求
        BossWorkExpUpdateRequest2 request = new BossWorkExpUpdateRequest2(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存中");
            }

            // On success the screen sets RESULT_OK so the caller can reload, then closes. On
            // failure onFailed shows the server's reason and the screen stays open with the edits
            // intact. onComplete dismisses the progress dialog in either case.
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> response) {
                T.ss("保存成功");
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditWorkExpActivity2.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError failed) {
                T.ss(failed.getErrorReason());
            }
        });

        request.extra_map = paramMap;
        HttpLauncher.execute(request);
    }

    private long getBossId() {
        return UserManager.getUid();
    }

    //删除工作经历弹框提示
    private void deleteDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton().setTitle(R.string.warm_prompt).setDesc("确定删除吗？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWorkExp();
                    }
                }).build().show();
    }

    //执行删除工作经历请求
    private void deleteWorkExp() {
        BossWorkExpDeleteRequest2 request = new BossWorkExpDeleteRequest2(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                T.ss("删除成功");
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditWorkExpActivity2.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError failed) {
                T.ss(failed.getErrorReason());
            }
        });
        // The entry to delete is identified by its workExpId together with the id of the logged-in
        // user.
        request.workExpId = workBean.workExpId;
        request.bossId = String.valueOf(getBossId());
        HttpLauncher.execute(request);
    }

    /**
     * Compares the two beans by serialising both with the shared Gson and comparing the JSON text,
     * so any serialised field counts. For example, changing the company from "A" to "B" and back
     * to "A" reads as unmodified again.
     */
    private boolean isModified() {
        return !TextUtils.equals(GsonUtils.getGson().toJson(originalWorkBean), GsonUtils.getGson().toJson(workBean));
    }

    private void showUnsavedDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_content_has_not_save)
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(BossEditWorkExpActivity2.this);
                    }
                })
                .build()
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from closing the screen; it
        // then closes only if the user picks the give-up action in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && isModified()) {
            showUnsavedDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

}
