/*
 * Drives a bottom-sheet flow shown when a job's category or name fails review, switching between
 * up to three sheets keyed by dialogStep: the invalid-tip sheet (1), a give-up confirmation (2)
 * and a custom-name input (3). showDialog is the single entry point: it closes whatever sheet is
 * open and builds the one for the current step, so each button handler sets dialogStep before
 * calling it. Results leave through ReviseCallback as a chosen unPassType, a give-up or a
 * submitted name. Most buttons also send an analytics event tagged with jobId and, on steps 1 and
 * 2, the unpass reason.
 */
package com.mitera.bradelia.common.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 指定职位名称不合规或者无效的对话框
 */
public class JobReviseDialog {
    private BaseActivity activity;
    private BottomViewDialog dialog;
    /**
     * Supplies the reason text, type and suggestion data; read when the step-1 sheet is built and
     * by the step-1 and step-2 analytics events.
     */
    private ServerReviseJobSuggestionBean suggestion;
    private long jobId;
    /**
     * Only 1, 2 and 3 are handled; any other value makes showDialog close the open sheet and show
     * nothing.
     */
    private int dialogStep = 1; // 当前显示的弹窗
    /**
     * Copied from suggestion each time the step-1 sheet is built; type 1 shows suggestPosition
     * data, type 5 shows suggestName, and this is the value onTypeSelected receives.
     */
    private int unPassType; // 职位不合规和无效类型
    /**
     * Looked up again on every step-1 build and refilled by showExplains.
     */
    private LinearLayout tipsLayout; // 不合规或者无效的提示主题
    private ReviseCallback callback; // 回调

    // 不合规或者无效弹框的点击监听
    private View.OnClickListener reviseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_cancel) {
                AnalyticsTracker.create()
                        .setAction("close-modify-popup")
                        .put("p", String.valueOf(jobId))
                        .put("p2", suggestion.unPassReason)
                        .send();
                dismissDialog();
            } else if (v.getId() == R.id.btn_negative) {
                // Setting step 2 and calling showDialog replaces this sheet with the give-up
                // confirmation instead of ending the flow.
                dialogStep = 2;
                showDialog();
                AnalyticsTracker.create()
                        .setAction("no-modify")
                        .put("p", String.valueOf(jobId))
                        .put("p2", suggestion.unPassReason)
                        .send();
            } else if (v.getId() == R.id.btn_positive) {
                // Closes the sheet before handing the type over, so the callback runs with no
                // sheet open.
                dismissDialog();
                if (callback != null) {
                    callback.onTypeSelected(unPassType);
                }
            }
        }
    };

    // 放弃编辑
    private View.OnClickListener giveUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_cancel) {
                AnalyticsTracker.create()
                        .setAction("close-modify-popup")
                        .put("p", String.valueOf(jobId))
                        .put("p2", suggestion.unPassReason)
                        .send();
                dismissDialog();
            } else if (v.getId() == R.id.btn_think_twice) {
                AnalyticsTracker.create()
                        .setAction("think-again")
                        .put("p", String.valueOf(jobId))
                        .put("p2", suggestion.unPassReason)
                        .send();
                // Going back to step 1 rebuilds the tip sheet from suggestion, showing the same
                // data as before.
                dialogStep = 1;
                showDialog();
            } else if (v.getId() == R.id.btn_give_up) {

                AnalyticsTracker.create()
                        .setAction("comfirm-no-modify")
                        .put("p", String.valueOf(jobId))
                        .put("p2", suggestion.unPassReason)
                        .send();
                // onGiveUp is called while the step-2 sheet is still showing; this handler does
                // not dismiss it.
                if (callback != null) {
                    callback.onGiveUp();
                }
            }
        }
    };

    /**
     * Runs on the main thread, ignores the message's what value and rebuilds the sheet for the
     * current dialogStep, which the step-3 cancel button sets to 1 before posting.
     */
    private Handler delayHandler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showDialog();
            return true;
        }
    });

    /**
     * Only stores its arguments; nothing is shown until showDialog is called.
     */
    public JobReviseDialog(BaseActivity activity, long jobId, ServerReviseJobSuggestionBean suggestion, ReviseCallback callback) {
        this.activity = activity;
        this.suggestion = suggestion;
        this.jobId = jobId;
        this.callback = callback;
        dialogStep = 1;
    }

    /**
     * Returns without effect when the activity is null or finishing. Otherwise it dismisses and
     * drops any open sheet first, so at most one sheet exists at a time, then builds a fresh one
     * for dialogStep.
     */
    public void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialogStep == 1) {
            showInvalidTipDialog();
        } else if (dialogStep == 2) {
            showGiveUpEditDialog();
        } else if (dialogStep == 3) {
            showChangeNameDialog();
        }
    }

    // 显示职位不合规/无效对话框
    private void showInvalidTipDialog() {
        // With no suggestion nothing is built, and dialog stays null after showDialog cleared it.
        if (suggestion == null) {
            return;
        }
        // Refreshed on every build so the positive button and showExplains use the current
        // suggestion's type.
        unPassType = suggestion.unPassType;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_info_invalid_tip_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        MTextView tv_desc = contentView.findViewById(R.id.tv_desc);
        MTextView tv_current_job = contentView.findViewById(R.id.tv_current_job);
        MTextView tv_suggest_job = contentView.findViewById(R.id.tv_suggest_job);
        MTextView changeNameView = contentView.findViewById(R.id.tv_change_job_name);
        // The change-name link appears only for type 5, so step 3 is reachable from that type
        // alone.
        if (unPassType == 5) {
            changeNameView.setVisibility(View.VISIBLE);
            changeNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogStep = 3;
                    showDialog();
                }
            });
        } else {
            changeNameView.setVisibility(View.GONE);
        }

        ZPUIRoundButton btn_negative = contentView.findViewById(R.id.btn_negative);
        ZPUIRoundButton btn_positive = contentView.findViewById(R.id.btn_positive);
        btn_negative.setOnClickListener(reviseClickListener);
        btn_positive.setOnClickListener(reviseClickListener);

        // 显示提示
        tipsLayout = contentView.findViewById(R.id.ll_tips);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(reviseClickListener);

        tv_desc.setText(suggestion.unPassReason);
        Group group_job_suggest_info = contentView.findViewById(R.id.group_job_suggest_info);
        // Type 1 fills the comparison rows with category paths, type 5 with the suggested and old
        // names; other types hide the rows and offer a generic edit button.
        if (unPassType == 1) {
            group_job_suggest_info.setVisibility(View.VISIBLE);
            tv_suggest_job.setText(describeSuggestedJob(suggestion.suggestPosition));
            tv_current_job.setText(describeCurrentJob(suggestion.originalPosition));
            btn_negative.setText("不修改");
            btn_positive.setText("使用建议职类");
        } else if (unPassType == 5) {
            group_job_suggest_info.setVisibility(View.VISIBLE);
            tv_suggest_job.setText(suggestion.suggestName);
            tv_current_job.setText("当前名称：" + suggestion.oldJobName);
            btn_negative.setText("不修改");
            btn_positive.setText("使用建议名称");
        } else {
            group_job_suggest_info.setVisibility(View.GONE);
            btn_negative.setText("不修改");
            btn_positive.setText("修改职位");
        }

        // Must follow the tipsLayout lookup above, since showExplains writes into that layout.
        showExplains(suggestion.explains);

        dialog.show(true);
    }

    // 显示不再编辑对话框
    private void showGiveUpEditDialog() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_info_invalid_give_up_edit_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        ZPUIRoundButton btn_give_up = contentView.findViewById(R.id.btn_give_up);
        ZPUIRoundButton btn_think_twice = contentView.findViewById(R.id.btn_think_twice);
        btn_give_up.setOnClickListener(giveUpClickListener);
        btn_think_twice.setOnClickListener(giveUpClickListener);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(giveUpClickListener);

        dialog.show(true);
    }

    // 显示自定义职位弹窗
    private void showChangeNameDialog() {
        // Logged each time the step-3 sheet is built, including rebuilds.
        AnalyticsTracker.create()
                .setAction("modify-job-self")
                .put("p", String.valueOf(jobId))
                .send();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_info_invalid_change_name, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        final MTextView countView = contentView.findViewById(R.id.tv_input_count);
        // The 20 limit goes to InputLimiter; the live counter and the over-limit check on confirm
        // both go through this one instance.
        final InputLimiter limiter = new InputLimiter(activity, 20);
        final MEditText text = contentView.findViewById(R.id.et_input);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String infoText = s.toString();
                // Updates the counter after every edit.
                limiter.updateCount(countView, infoText);
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then posts the rebuild 100 ms later through delayHandler
                // instead of calling showDialog at once; the code 1000 is not read by the handler.
                ActivityUtils.hideSoftInput(activity, text);
                dialogStep = 1;
                delayHandler.sendEmptyMessageDelayed(1000, 100);
            }
        });

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Trimmed, so input of only spaces counts as empty and gets the default error.
                String customName = text.getText().toString().trim();
                if (TextUtils.isEmpty(customName)) {
                    ErrorTipUtils.showError(text);
                } else if (limiter.isOverLimit(customName)) {
                    ErrorTipUtils.showError(text, limiter.getErrorMessage());
                } else {
                    // Nothing is logged or submitted when no callback was given; on success the
                    // sheet stays open and closing it is left to the caller.
                    if (callback != null) {
                        AnalyticsTracker.create()
                                .setAction("confirm-modify-job")
                                .put("p", String.valueOf(jobId))
                                .send();
                        callback.onNameSubmitted(customName);
                    }
                }
            }
        });

        // This close icon ends the flow without any analytics event, unlike the close icons on
        // steps 1 and 2.
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        dialog.show(true);
    }

    // 关闭弹窗
    public void dismissDialog() {
        // Nulling the reference makes repeated calls harmless and lets showDialog see that nothing
        // is open.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // 描述当前的职位信息
    private String describeCurrentJob(ServerJobSuggestBean positionBean) {
        StringBuilder position = new StringBuilder();
        if (positionBean != null) {
            position.append("当前职类：");
            if (positionBean.config != null) {
                position.append(positionBean.config.name);
            }
            position.append("（");
            if (positionBean.gParentConfig != null) {
                position.append(positionBean.gParentConfig.name);
                position.append(">");
            }

            if (positionBean.parentConfig != null) {
                position.append(positionBean.parentConfig.name);
            }
            position.append("）");
        }
        return position.toString();
    }

    // 描述建议的职位信息
    private String describeSuggestedJob(ServerJobSuggestBean positionBean) {
        StringBuilder position = new StringBuilder();
        if (positionBean != null) {
            if (positionBean.config != null) {
                position.append(positionBean.config.name);
            }
            position.append("（");

            if (positionBean.gParentConfig != null) {
                position.append(positionBean.gParentConfig.name);
                position.append(">");
            }

            if (positionBean.parentConfig != null) {
                position.append(positionBean.parentConfig.name);
            }
            position.append("）");
        }
        return position.toString();
    }

    // 显示提示主题
    private void showExplains(List<String> explains) {
        tipsLayout.removeAllViews();
        if (LList.isEmpty(explains)) {
            return;
        }

        for (String itemTipText : explains) {
            if (TextUtils.isEmpty(itemTipText)) {
                continue;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            MTextView itemView = new MTextView(activity);
            itemView.setText("· " + itemTipText);
            if (unPassType == 1) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                itemView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            } else {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                itemView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            }

            // 2dp of bottom padding, converted to pixels for the screen density, spaces the lines
            // apart.
            itemView.setPadding(0, 0, 0, Scale.dip2px(activity, 2.0f));

            itemView.setLayoutParams(layoutParams);
            tipsLayout.addView(itemView);
        }
    }


    /**
     * Receives the three outcomes of the flow; every call site checks for a null callback first.
     */
    public interface ReviseCallback {
        void onGiveUp();

        void onTypeSelected(int selectType);

        void onNameSubmitted(String customName);
    }
}
