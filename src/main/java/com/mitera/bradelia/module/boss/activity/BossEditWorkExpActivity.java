/*
 * Edits or adds one work-experience entry (company, position, start and end dates, description),
 * then submits it or deletes it. A null entity in the intent puts the screen in add mode with a
 * fresh bean and hides delete; otherwise the passed bean is edited in place. fillData renders the
 * bean and then deep-copies it as a baseline. isModified compares the two as JSON to decide
 * whether save needs a request and whether leaving asks first. Company and position come back from
 * sub-screens (request codes 1 and 2), dates from wheel pickers and the description from a text
 * watcher, all written straight into workExp. Save validates the visible fields in order, then
 * sends every field as a string map.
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
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.InputActivity;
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
import com.mitera.bradelia.views.wheelview.date.DateLevelPicker;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.listener.KeyboardChangeListener;
import com.lordera.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.BossWorkExpDeleteRequest;
import net.bradelia.api.BossWorkExpUpdateRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBossWorkBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 编辑BOSS的工作经历
 */
public class BossEditWorkExpActivity extends BaseActivity implements View.OnClickListener {

    private MTextView companyName;
    private MTextView companyNameLabel;
    private MTextView bossTitle;
    private MTextView bossTitleLabel;
    private MTextView timeRangeLabel;
    private MEditText descriptionEdit;
    private ShowDataSampleView sampleView;
    private MTextView currentNumber;
    private MTextView startView;
    private MTextView endView;
    private KeyboardChangeListener keyboardListener;
    private ScrollView scrollView;
    /**
     * Shared by the live counter under the description and by the over-limit check in save, so
     * both use the same limit.
     */
    private InputLimiter textLimiter;

    /**
     * Working copy that every input writes into. It is the object that gets submitted.
     */
    private ServerBossWorkBean workExp;
    /**
     * Snapshot taken at the end of fillData and never changed afterwards. It is the baseline for
     * isModified.
     */
    private ServerBossWorkBean originalWorkExp;

    /**
     * Created during field initialization on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Always passes a bean for edit mode. A null bean still leads onCreate into add mode.
     */
    public static void start(Context context, ServerBossWorkBean bean, int requestCode) {
        Intent intent = new Intent(context, BossEditWorkExpActivity.class);
        intent.putExtra(AppConstants.DATA_INT, 0);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Decided in onCreate before initViews, which reads it for the title and the delete button.
     */
    private int mode = 0;  // 0 是编辑， 1 是添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textLimiter = new InputLimiter(this, 100);
        workExp = (ServerBossWorkBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // No entity means a new entry. The empty bean becomes the working copy and mode switches
        // to add.
        if (workExp == null) {
            mode = 1;
            workExp = new ServerBossWorkBean();
        }
        // The layout must be set before initViews looks up views. fillData runs after initViews so
        // those views exist to receive the data.
        setContentView(R.layout.activity_boss_edit_work_exp);
        initViews();
        fillData();
    }

    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle(mode == 1 ? "添加职业背景" : "编辑职业背景");
        appTitleView.setActionButton(R.string.string_save, saveClickListener);
        // The title back button uses the same modified check as the hardware back key.
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isModified()) {
                    showGiveUpDialog();
                } else {
                    ActivityUtils.finishActivity(BossEditWorkExpActivity.this);
                }
            }
        });
        scrollView = (ScrollView) findViewById(R.id.sv_parent);
        companyName = (MTextView) findViewById(R.id.tv_company_name);
        companyNameLabel = (MTextView) findViewById(R.id.tv_company_name_label);
        bossTitle = (MTextView) findViewById(R.id.tv_boss_title);
        bossTitleLabel = (MTextView) findViewById(R.id.tv_boss_title_label);
        timeRangeLabel = (MTextView) findViewById(R.id.tv_time_range_label);
        descriptionEdit = (MEditText) findViewById(R.id.et_work_description);
        currentNumber = (MTextView) findViewById(R.id.tv_current_number);
        startView = (MTextView) findViewById(R.id.tv_start);
        endView = (MTextView) findViewById(R.id.tv_end);
        sampleView = (ShowDataSampleView) findViewById(R.id.ssv_sample);
        MButton deleteBtn = (MButton) findViewById(R.id.btn_confirm);
        // Delete only applies to an existing entry, so in add mode the button is hidden and never
        // wired.
        if (mode == 1) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(this);
        }

        final LinearLayout inputArea = (LinearLayout) findViewById(R.id.ll_input_area);
        findViewById(R.id.rl_company_name).setOnClickListener(this);
        findViewById(R.id.rl_boss_title).setOnClickListener(this);
        findViewById(R.id.tv_show_sample).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(saveClickListener);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps workDescription equal to the trimmed text on every change, so isModified
                // notices description edits before save. It also fires when fillData sets the
                // text, which happens before the baseline copy, so loading does not count as a
                // change.
                if (s == null) return;
                String content = s.toString().trim();
                textLimiter.updateCount(currentNumber, content);
                if (workExp != null) {
                    workExp.workDescription = content;
                }
            }
        });

        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyBoardHeight) {
                // Scrolls by the input area's screen Y minus the scroll view's top. For example,
                // an area at 900 with a top of 100 scrolls by 800 pixels. Hiding the keyboard
                // scrolls back to the start.
                if (isShow) {
                    final int[] loc = new int[2];
                    inputArea.getLocationOnScreen(loc);
                    final int move = loc[1];
                    scrollView.smoothScrollBy(0, move - scrollView.getTop());
                } else {
                    scrollView.smoothScrollTo(0, 0);
                }

            }
        });
    }

    private void fillData() {
        if (workExp == null) return;
        companyName.setText(workExp.company);
        bossTitle.setText(workExp.positionName);
        // Dates are stored as numeric strings and are parsed here only for display.
        long start = LText.getLong(workExp.startDate);
        long end = LText.getLong(workExp.endDate);
        startView.setText(LevelDataUtil.formatDate(start));
        // When a start exists but the end is not positive, endDate is set to "-1" before the
        // baseline copy, so this normalisation is not seen as an edit. Without a start, the end
        // view is left as it was.
        if (start > 0) {
            if (end <= 0) {
                workExp.endDate = String.valueOf(-1);
            }
            endView.setText(LevelDataUtil.formatDate(end));
        }
        String description = workExp.workDescription;
        if (!TextUtils.isEmpty(description)) {
            descriptionEdit.setText(description);
            descriptionEdit.setSelection(description.length());
        }
        textLimiter.updateCount(currentNumber, description);
        // This must stay last. The copy has to include the endDate normalisation and the watcher's
        // trimmed description, or isModified would report changes the user never made.
        originalWorkExp = DeepCopyUtil.deepCopy(workExp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_company_name) {
            // Request code 1 matches the company branch in onActivityResult, which also stores the
            // brandId.
            BossInputCompanyActivity.start(this, workExp.company, 1);
        } else if (id == R.id.rl_boss_title) {
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false);
            intent.putExtra("com.mitera.bradelia.IS_CAN_RETURN_EMPTY", false);
            intent.putExtra("com.mitera.bradelia.INPUT_TITLE", getString(R.string.string_boss_work_exp_position_title));
            intent.putExtra("com.mitera.bradelia.INPUT_DATA", workExp.positionName);
            intent.putExtra("com.mitera.bradelia.INPUT_HINT_DATA", "请输入职务名称");
            // The position must be 1 to 12 characters and cannot come back empty. Request code 2
            // is read in onActivityResult.
            intent.putExtra(InputActivity.INPUT_MAX_LENGTH, 12);
            intent.putExtra(InputActivity.INPUT_MIN_LENGTH, 1);
            intent.putExtra("com.mitera.bradelia.IS_INPUT_MORE", false);
            ActivityUtils.startActivityForResultWithAnim(this, intent, 2, 3);
        } else if (id == R.id.tv_show_sample) {
            AnalyticsTracker.create().setAction("boss-profile-example").put("p", "1").send();
            if (sampleView.isShowing()) {
                sampleView.hide();
            } else {
                sampleView.showSamples(3);
                // Posted so the scroll runs after this click handler returns, once the samples
                // have been shown, which brings them into view at the bottom.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        } else if (id == R.id.tv_start) {
            // The chosen value is written straight into workExp.startDate, so isModified picks it
            // up. The picker opens on the current start parsed as an int.
            DateLevelPicker dateLevelPicker = new DateLevelPicker(this);
            dateLevelPicker.setExcludeCurrent(true);
            dateLevelPicker.setOnOkClickListener(new LevelWheelBase.OnOkClickListener() {
                @Override
                public void onClickOkListener(LevelBean yearBean, LevelBean monthBean) {
                    workExp.startDate = LevelDataUtil.formatYearMonth(yearBean, monthBean);
                    long start = LText.getLong(workExp.startDate);
                    startView.setText(LevelDataUtil.formatDate(start));
                }
            });
            dateLevelPicker.show(LText.getInt(workExp.startDate), "工作经历");
        } else if (id == R.id.tv_end) {
            // Works like the start picker but without excluding the current value, and it writes
            // endDate.
            DateLevelPicker dateLevelPicker = new DateLevelPicker(this);
            dateLevelPicker.setExcludeCurrent(false);
            dateLevelPicker.setOnOkClickListener(new LevelWheelBase.OnOkClickListener() {
                @Override
                public void onClickOkListener(LevelBean yearBean, LevelBean monthBean) {
                    workExp.endDate = LevelDataUtil.formatYearMonth(yearBean, monthBean);
                    long end = LText.getLong(workExp.endDate);
                    endView.setText(LevelDataUtil.formatDate(end));
                }
            });
            dateLevelPicker.show(LText.getInt(workExp.endDate), "工作经历");
        } else if (id == R.id.btn_confirm) {
            confirmDelete();
        }
    }

    /**
     * Shared by the title action and the bottom save button. When nothing has changed it finishes
     * without a request and without setting a result, so the caller sees RESULT_CANCELED.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isModified()) {
                ActivityUtils.finishActivity(BossEditWorkExpActivity.this);
            } else {
                save();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent is ignored along with non-OK results.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1:  // company name
                String name = data.getStringExtra(AppConstants.DATA_STRING);
                // An empty name leaves company and brandId as they were. brandId falls back to 0
                // when its extra is absent.
                if (TextUtils.isEmpty(name)) return;
                long brandId = data.getLongExtra(AppConstants.DATA_LONG, 0);
                workExp.company = name;
                workExp.brandId = brandId;
                companyName.setText(name);
                break;
            case 2:  // title
                String title = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
                // An empty title returns early and keeps the old position.
                if (TextUtils.isEmpty(title)) return;
                workExp.positionName = title;
                bossTitle.setText(title);
                break;
            default:
                break;
        }
    }

    /**
     * Validates company, position, time range and description length in that order, and stops at
     * the first failure with the error shown on that field. Company and position are read from the
     * views, so what is checked is what the user sees.
     */
    private void save() {
        String comName = companyName.getText().toString().trim();
        if (TextUtils.isEmpty(comName)) {
            ErrorTipUtils.showError(companyNameLabel, "请填写公司名称");
            return;
        }

        String title = bossTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ErrorTipUtils.showError(bossTitleLabel, "请填写担任职务");
            return;
        }

        if (!isTimeRangeValid()) {
            ErrorTipUtils.showError(timeRangeLabel, "请选择时间段");
            return;
        }

        // The description is re-read from the edit text and trimmed before the limit check. It is
        // then stored, so the request sends exactly what was checked.
        String description = descriptionEdit.getText().toString().trim();
        if (textLimiter.isOverLimit(description)) {
            ErrorTipUtils.showError(descriptionEdit, "已超出最大字数限制，请删除不必要的内容。");
            return;
        }
        workExp.workDescription = description;

        submitUpdate();
    }

    private void submitUpdate() {
        // Every field is sent as a string. Empty company, description and dates go as "", while
        // workExpId and brandId go through String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("workExpId", String.valueOf(workExp.workExpId));
        params.put("company", TextUtils.isEmpty(workExp.company) ? "" : workExp.company);
        params.put("positionName", String.valueOf(workExp.positionName));
        params.put("workDescription", TextUtils.isEmpty(workExp.workDescription) ? "" : workExp.workDescription);
        params.put("startDate", TextUtils.isEmpty(workExp.startDate) ? "" : workExp.startDate);
        params.put("endDate", TextUtils.isEmpty(workExp.endDate) ? "" : workExp.endDate);
        params.put("brandId", String.valueOf(workExp.brandId));
        BossWorkExpUpdateRequest request = new BossWorkExpUpdateRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存中");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> response) {
                T.ss("保存成功");
                BossEditWorkExpActivity.this.setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditWorkExpActivity.this);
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
        // The map is attached before execute. On success RESULT_OK is returned to the caller; on
        // failure the screen stays open and shows the server's reason.
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    private void confirmDelete() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc("确定删除这段职业背景经历吗？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWorkExp();
                    }
                })
                .build().show();
    }

    /**
     * Reachable only in edit mode, because the delete button is hidden in add mode. The entry is
     * identified solely by workExpId.
     */
    private void deleteWorkExp() {
        BossWorkExpDeleteRequest request = new BossWorkExpDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                T.ss("删除成功");
                BossEditWorkExpActivity.this.setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditWorkExpActivity.this);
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
        request.workExpId = workExp.workExpId;
        HttpLauncher.execute(request);
    }

    private boolean isModified() {
        // Both objects are the same bean type, so equal field values serialize to equal JSON. Any
        // field that differs, whether set by a picker, a sub-screen or the watcher, counts as
        // modified.
        return !TextUtils.equals(GsonUtils.getGson().toJson(originalWorkExp), GsonUtils.getGson().toJson(workExp));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private void showGiveUpDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_content_has_not_save)
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(BossEditWorkExpActivity.this);
                    }
                })
                .build().show();
    }

    /**
     * Leaving both dates unset is accepted: start 0 with end -1 returns true without further
     * checks. Otherwise, including when only one date is set, LevelDataUtil.isRangeValid decides.
     */
    private boolean isTimeRangeValid() {
        int start = LText.getInt(workExp.startDate);
        int end = LText.getInt(workExp.endDate);
        if (start <= 0 && end <= 0) return true;
        return LevelDataUtil.isRangeValid(workExp.startDate, workExp.endDate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With changes pending, the back key shows the give-up dialog and returns false without
        // calling super, so the activity stays open until the user confirms. With no changes,
        // normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isModified()) {
                showGiveUpDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the listener created in initViews. The null check covers the case where it
        // was never created.
        if (keyboardListener != null) {
            keyboardListener.destroy();
        }
    }
}
