/*
 * Bottom sheet for confirming the phone number used for an interview. It opens read-only with the
 * given default number. The modify button toggles edit mode: entering it enables the field and
 * shows the keyboard, and leaving it replaces the text with the logged-in user's registered
 * number. Commit takes its branch from the editing flag. In edit mode the trimmed number must be 7
 * to 12 characters; outside edit mode the current text is sent as unedited. Each toggle and each
 * commit also sends a "phone-change" analytics event carrying contactId and a code from 1 to 4.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;

public class InterviewTelDialog {

    private Activity activity;
    private BottomViewDialog dialog;
    private String defaultPhone;
    private PhoneChangeListener listener;
    private MButton modifyButton;
    private MEditText inputView;
    /**
     * True only while the field is editable; it decides which commit branch runs and which way the
     * modify button toggles.
     */
    private boolean editing = false;
    /**
     * Stays 0 unless setContactId is called before the user acts; it is sent as the "p" value of
     * each event.
     */
    private long contactId;

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public interface PhoneChangeListener {
        /**
         * @param edited 是否已编辑
         * @param tel    提交的手机号
         */
        void onPhoneResult(boolean edited, String tel);
    }

    public InterviewTelDialog(Activity activity, String defaultPhone, PhoneChangeListener listener) {
        this.activity = activity;
        this.defaultPhone = defaultPhone;
        this.listener = listener;
        // The whole sheet is built here, so show() only has to display it.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_interview_tel_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // Back or cancel also hides the keyboard, which the close and commit paths do themselves.
        dialog.setOnCancelListener(this::onCancel);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityUtils.hideSoftInput(activity);
            }
        });

        modifyButton = view.findViewById(R.id.btn_modify);
        inputView = view.findViewById(R.id.et_input);
        // The sheet starts read-only, showing the default phone passed to the constructor.
        setInputEnabled(false);
        setPhoneText(true);

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, commit taps are ignored and the sheet stays open.
                if (listener == null) return;

                if (editing) {
                    String text = inputView.getText().toString().trim();
                    // The trimmed length must be 7 to 12; for example "12345" (5) and a 13-digit
                    // number are both rejected.
                    if (TextUtils.isEmpty(text) || text.length() < 7 || text.length() > 12) {
                        ErrorTipUtils.showError(inputView, "电话号码位数有误");
                        return;
                    }

                    dismiss();
                    ActivityUtils.hideSoftInput(activity);
                    // The listener is called before the analytics event with code 4 is sent.
                    listener.onPhoneResult(true, text);

                    // 点击提交编辑过的手机号
                    AnalyticsTracker.create()
                            .setAction("phone-change")
                            .put("p", contactId + "")
                            .put("p2", "4")
                            .send();
                } else {
                    dismiss();
                    ActivityUtils.hideSoftInput(activity);

                    // Outside edit mode the field holds either the default phone or, after leaving
                    // edit mode, the registered phone, and that text is sent with edited=false.
                    String oldText = inputView.getText().toString().trim();
                    listener.onPhoneResult(false, oldText);

                    // 点击提交未编辑的手机号
                    AnalyticsTracker.create()
                            .setAction("phone-change")
                            .put("p", contactId + "")
                            .put("p2", "2")
                            .send();
                }
            }
        });
    }

    private void onCancel(DialogInterface dialog) {
        dialog.cancel();
        ActivityUtils.hideSoftInput(activity);
    }

    private void setInputEnabled(boolean enabled) {
        if (enabled) {
            inputView.setEnabled(true);
            inputView.setCursorVisible(true);
            // Puts the cursor at the end of the existing text so typing appends to it.
            inputView.setSelection(inputView.getText().toString().length());
        } else {
            inputView.setEnabled(false);
            inputView.setCursorVisible(false);
        }
    }

    private void setPhoneText(boolean isOrigin) {
        modifyButton.setText("修改");
        ActivityUtils.hideSoftInput(activity);
        if (isOrigin) {
            inputView.setText(defaultPhone);
        } else {
            // Leaving edit mode discards anything typed and loads the registered phone, or an
            // empty string when no user is logged in.
            inputView.setText(getRegisteredPhone());
        }
        setInputEnabled(false);
    }

    private String getRegisteredPhone() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) return "";

        return userBean.phone;
    }

    private void enterEditMode() {
        modifyButton.setText("使用注册手机号");
        ActivityUtils.showSoftInput(activity, inputView);
        setInputEnabled(true);
    }

    /**
     * Codes sent as "p2": 1 for entering edit mode, 3 for leaving it, 2 for an unedited commit, 4
     * for an edited commit.
     */
    private void toggleEditMode() {
        if (editing) {
            editing = false;
            setPhoneText(false);

            // 编辑状态切换为未编辑
            AnalyticsTracker.create()
                    .setAction("phone-change")
                    .put("p", contactId + "")
                    .put("p2", "3")
                    .send();

            // 取消编辑
            AnalyticsTracker.create()
                    .setAction("help-passive-call-back")
                    .send();
        } else {
            editing = true;
            enterEditMode();

            // 未编辑状态切换为编辑
            AnalyticsTracker.create()
                    .setAction("phone-change")
                    .put("p", contactId + "")
                    .put("p2", "1")
                    .send();

            // 进入编辑
            AnalyticsTracker.create()
                    .setAction("help-passive-call-edit")
                    .send();
        }
    }


    public void show() {
        // dialog is null after dismiss, so a closed sheet cannot be shown again.
        if (dialog != null) {
            dialog.show(true);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


}
