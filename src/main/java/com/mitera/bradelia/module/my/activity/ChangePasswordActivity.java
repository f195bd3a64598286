/*
 * Collects the current password, a new password and its confirmation from three fields, checks
 * them, encodes both passwords with SignerFacade and sends them in a ChangePasswordRequest through
 * HttpLauncher. The save button and the keyboard's search action on the confirmation field both
 * lead to submitPasswordChange. On success it shows a toast, sends an analytics event and finishes
 * the activity. On failure, error code 1190 opens an error dialog and any other code shows a
 * toast, while onComplete dismisses the progress dialog.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.ErrorDialogUtils;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.signer.SignerFacade;

import net.bradelia.api.ChangePasswordRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three inputs are assigned in initViews and read again on every submit, so they are null
     * until onCreate has run initViews.
     */
    private EditText oldPasswordView, newPasswordView, confirmPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("修改密码");
        titleView.showBackButton();
        initViews();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    private void initViews() {
        oldPasswordView = findViewById(R.id.et_old);
        newPasswordView = findViewById(R.id.et_new);
        confirmPasswordView = findViewById(R.id.et_new_confirm);
        ((ZPUIRoundButton) findViewById(R.id.btn_save)).setOnClickListener(this);

        // Focus is given at once, but the soft keyboard is opened by focusOldPassword only after a
        // 400 ms delay posted on the old-password field.
        oldPasswordView.requestFocus();
        oldPasswordView.postDelayed(this::focusOldPassword, 400);

        confirmPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits, after the keyboard is hidden. Returning true
                // consumes that action, and any other action returns false so its default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ActivityUtils.hideSoftInput(ChangePasswordActivity.this, v);
                    submitPasswordChange();
                    return true;
                }
                return false;
            }
        });
    }

    private void focusOldPassword() {
        ActivityUtils.showSoftInput(this, oldPasswordView);
    }

    private void submitPasswordChange() {
        // Each value is trimmed, so a field holding only spaces counts as empty. Checks stop at
        // the first empty field, in the order old, new, confirm, and mark only that field.
        String old = oldPasswordView.getText().toString().trim();
        if (LText.empty(old)) {
            ErrorTipUtils.showError(oldPasswordView);
            return;
        }
        String newPwd = newPasswordView.getText().toString().trim();
        if (LText.empty(newPwd)) {
            ErrorTipUtils.showError(newPasswordView);
            return;
        }
        String newConfirm = confirmPasswordView.getText().toString().trim();
        if (LText.empty(newConfirm)) {
            ErrorTipUtils.showError(confirmPasswordView);
            return;
        }
        // The comparison is made after trimming, so "abc " and "abc" count as matching, and the
        // trimmed new value is what gets encoded.
        if (!newPwd.equals(newConfirm)) {
            ErrorTipUtils.showError(confirmPasswordView, "两次密码不一致!");
            return;
        }

        // The request and its callback are built before encoding. If either encoding throws, the
        // method returns and this request is never executed, so no progress dialog appears.
        ChangePasswordRequest request = new ChangePasswordRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> success) {
                T.ss("密码修改成功，请重新登录");
                AnalyticsTracker.create()
                        .setAction("setting-password-done")
                        .put("p", "2")
                        .send();
                ActivityUtils.finishActivity((Context) ChangePasswordActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Error code 1190 shows the server's reason in a dialog, and any other code shows
                // the same reason as a toast.
                if (error.getErrorCode() == 1190) {
                    ErrorDialogUtils.show(ChangePasswordActivity.this, error.getErrorReason());
                } else {
                    T.s(error.getErrorReason(), 1);
                }
            }
        });

        String pwd1, pwd2;
        try {
            // Each password is encoded in its own try block, and a Throwable from either is logged
            // and reported with a toast before returning.
            pwd1 = SignerFacade.encodePassword(old);
        } catch (Throwable e) {
            TLog.error("ChangePasswordActivity", e, "Compute password error.");
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }

        try {
            pwd2 = SignerFacade.encodePassword(newPwd);
        } catch (Throwable e) {
            TLog.error("ChangePasswordActivity", e, "Compute password error.");
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }
        // Only the encoded values are set on the request, never the trimmed plain text.
        request.oldPassword = pwd1;
        request.newPassword = pwd2;
        // The dialog is shown once encoding has succeeded; onComplete dismisses it.
        showProgressDialog("正在修改中");
        HttpLauncher.execute(request);
    }

    @Override
    public void onClick(View v) {
        // The save button is the only view registered with this listener, so any click here means
        // submit.
        submitPasswordChange();
    }
}
