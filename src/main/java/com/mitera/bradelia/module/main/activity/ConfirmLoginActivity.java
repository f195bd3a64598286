/*
 * Asks the user to accept or reject a login and sends the answer to the server. launch starts the
 * screen, and each of the three buttons sends its choice through submitConfirm. A successful
 * request finishes the screen. The back key is consumed, so the screen can only be left through
 * its buttons.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AppSubmitConfirmRequest;
import net.bradelia.api.AppSubmitConfirmResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 登录确认界面
 */
public class ConfirmLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context. So
     * the app's current context is tried first, and only if that is also not an Activity is the
     * original context used, with the new-task flag.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();

        Context activityContextTemp = context;
        if (!(activityContextTemp instanceof Activity)) {
            activityContextTemp = App.get().getContext();
            if (activityContextTemp == null || !(activityContextTemp instanceof Activity)) {
                activityContextTemp = context;
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        intent.setClass(activityContextTemp, ConfirmLoginActivity.class);
        ActivityUtils.startActivityWithAnim(activityContextTemp, intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_confirm_login);
        findViewById(R.id.title_btn_close).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing and cancelling both send a rejection; only the confirm button sends acceptance.
        switch (v.getId()) {
            case R.id.title_btn_close:
            case R.id.btn_cancel: {
                submitConfirm(false);
                break;
            }
            case R.id.btn_confirm: {
                submitConfirm(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The choice is sent as the string "true" or "false". A progress dialog is shown on start and
     * dismissed on complete. On failure the error reason is shown as a toast and the screen stays
     * open for another try; only success finishes it.
     */
    private void submitConfirm(final boolean loginResult) {
        ApiRequestCallback<AppSubmitConfirmResponse> callback = new ApiRequestCallback<AppSubmitConfirmResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在处理");
            }

            @Override
            public void onSuccess(RequestExtras<AppSubmitConfirmResponse> extras) {
                returnResult();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError extras) {
                T.ss(extras.getErrorReason());
            }
        };
        AppSubmitConfirmRequest request = new AppSubmitConfirmRequest(callback);
        request.accept = String.valueOf(loginResult);
        HttpLauncher.execute(request);
    }


    private void returnResult() {
        // This uses the same animation value 3 that launch passes when starting the screen.
        ActivityUtils.finishActivity(this, 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back presses, so the prompt cannot be dismissed without sending
        // an answer; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
