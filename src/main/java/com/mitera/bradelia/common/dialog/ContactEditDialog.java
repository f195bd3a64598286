/*
 * Shows a bottom sheet that displays a phone number and lets the user keep it or switch to an
 * input field and type a new one. The editing flag is the shared state: the modify button flips it
 * through toggleEditMode, and the commit button reads it to decide which number goes to
 * CommitCallback. A new number is passed on only after LText.isMobile accepts it; otherwise the
 * sheet stays open with an error tip on the input. Closing by the close icon or by cancel hides
 * the soft keyboard and applies ActivityUtils.ANIM_NONE to the activity.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * 编辑联系方式弹窗
 */
public class ContactEditDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private CommitCallback callback;
    private String phone;
    private String originalPhone;

    private MEditText phoneInput;
    private MTextView phoneText;
    private MButton modifyButton;

    /**
     * False means the read-only phone text is showing and true means the input is showing; it
     * starts false to match the showPhoneView call in initView.
     */
    private boolean editing = false;

    /**
     * The view is built right away, so show can be called as soon as the object exists; phone is
     * what the text displays, while originalPhone is what the callback gets when the number was
     * not edited.
     */
    public ContactEditDialog(Activity activity, String phone, String originalPhone, CommitCallback callback) {
        this.activity = activity;
        this.phone = phone;
        this.originalPhone = originalPhone;
        this.callback = callback;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_contact_me_b50_dialog, null);

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);

        dialog.setOnCancelListener(dialogInterface -> { onDialogCancel(dialogInterface); });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityUtils.hideSoftInput(activity);
                ActivityUtils.overrideTransition(activity, ActivityUtils.ANIM_NONE);
            }
        });

        modifyButton = view.findViewById(R.id.btn_modify);
        phoneInput = view.findViewById(R.id.et_input);
        phoneText = view.findViewById(R.id.tv_phone);
        phoneText.setText(phone);

        showPhoneView();

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the commit tap does nothing and the sheet stays open.
                if (callback != null) {
                    if (editing) {
                        // The input is trimmed before validation, so surrounding spaces do not
                        // make an otherwise valid number fail.
                        String phone = phoneInput.getText().toString().trim();
                        boolean isMobile = LText.isMobile(phone);
                        if (isMobile) {
                            dismiss();
                            ActivityUtils.hideSoftInput(activity);
                            callback.onCommit(true, phone);
                        } else {
                            ErrorTipUtils.showError(phoneInput, "手机号码格式有误");
                        }
                    } else {
                        dismiss();
                        ActivityUtils.hideSoftInput(activity);
                        // When not editing, originalPhone is returned rather than the displayed
                        // phone, with useNew false.
                        callback.onCommit(false, originalPhone);
                    }
                }
            }
        });
    }

    private void onDialogCancel(DialogInterface dialog) {
        dialog.cancel();
        ActivityUtils.hideSoftInput(activity);
        ActivityUtils.overrideTransition(activity, ActivityUtils.ANIM_NONE);
    }

    private void showPhoneView() {
        phoneText.setVisibility(View.VISIBLE);
        phoneInput.setVisibility(View.GONE);
        modifyButton.setText("修改");
        ActivityUtils.hideSoftInput(activity);
    }

    private void showEditView() {
        phoneText.setVisibility(View.GONE);
        phoneInput.setVisibility(View.VISIBLE);
        modifyButton.setText("使用注册手机号");
        phoneInput.requestFocus();
        ActivityUtils.showSoftInput(activity, phoneInput);
    }

    /**
     * Each tap flips between the display and edit views and sends a different tracking action for
     * each direction.
     */
    private void toggleEditMode() {
        if (editing) {
            editing = false;
            showPhoneView();
            AnalyticsTracker.create().setAction("help-passive-call-back").send();
        } else {
            editing = true;
            showEditView();
            AnalyticsTracker.create().setAction("help-passive-call-edit").send();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show(true);
        }
    }

    /**
     * The reference is cleared after dismissing, so a later show or dismiss does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface CommitCallback {
        /**
         * @param useNew 是否使用新手机号
         * @param phone  使用号码-- 新手机号 或者 原手机号
         */
        void onCommit(boolean useNew, String phone);
    }
}
