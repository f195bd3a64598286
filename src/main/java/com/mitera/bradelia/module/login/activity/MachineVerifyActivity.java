/*
 * Runs a Geetest captcha check and reports the result to the server. onCreate marks the shared
 * MachineVerifyRecerver as verifying and asks the server for captcha start data. initGeetest feeds
 * that data to the SDK through a listener, and the listener sends the challenge, seccode and
 * validate values to confirmChallenge. A confirmed check waits three seconds, clears the verifying
 * flag and records the verify time. It then either logs in again through LoginHelper, which
 * answers via onResult or onFinish, or just finishes. Error paths go through showErrorAndFinish,
 * and onDestroy clears the verifying flag again whichever way the screen closes.
 */
package com.mitera.bradelia.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.b_2;
import com.geetest.sdk.c;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.receiver.MachineVerifyRecerver;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.MachineVerifyConfirmRequest;
import net.bradelia.api.MachineVerifyRequest;
import net.bradelia.api.MachineVerifyResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MachineVerifyActivity extends BaseActivity implements LoginHelper.LoginCallback {
    private b_2 geetestManager;
    private GT3ConfigBean gt3Config;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MachineVerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_verify);
        // The verifying flag is set before any request goes out. It is cleared in
        // showErrorAndFinish, in the delayed step of onVerifyPassed and in onDestroy.
        MachineVerifyRecerver.getInstance().setVerifying(true);
        geetestManager = new b_2(this);

        HttpLauncher.execute(new MachineVerifyRequest(new ApiRequestCallback<MachineVerifyResponse>() {
            @Override
            public void onSuccess(RequestExtras<MachineVerifyResponse> data) {
                // startCaptcha is kept as a raw string here. It is parsed into JSON only inside
                // the listener's no-argument override.
                initGeetest(data.value.startCaptcha);
            }

            @Override
            public void onFailed(HttpError error) {
                showErrorAndFinish(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void initGeetest(String startCaptcha) {
        gt3Config = new GT3ConfigBean();
        gt3Config.setPattern(1);
        // 点击外部区域不关闭
        gt3Config.setCanceledOnTouchOutside(false);
        gt3Config.setLang(null);
        gt3Config.setTimeout(10 * 1000);
        gt3Config.setWebviewTimeout(10 * 1000);
        // The override taking an int only logs and finishes, without clearing the verifying flag
        // itself. That flag is then cleared by onDestroy.
        gt3Config.setListener(new c() {
            @Override
            public void a(int statusCode) {
                Log.e("machine", "GT3BaseListener-->onClosed-->" + statusCode);
                finish();
            }

            @Override
            public void a(GT3ErrorBean errorBean) {
                L.e("machine", "GT3BaseListener-->onFailed-->" + errorBean.toString());
                showErrorAndFinish(errorBean.errorDesc);
            }

            @Override
            public void a() {
                // 开启验证
                try {
                    // The string captured from initGeetest is parsed again on each call. A parse
                    // failure nulls the api1 JSON and calls showErrorAndFinish.
                    JSONObject api1Json = new JSONObject(startCaptcha);
                    gt3Config.setApi1Json(api1Json);
                } catch (JSONException e) {
                    gt3Config.setApi1Json(null);
                    showErrorAndFinish("onButtonClick 参数出错，请重试");
                }
                geetestManager.a();
            }

            @Override
            public void d(String result) {
                L.e("machine", "GT3BaseListener-->onDialogReady-->" + result);
            }

            @Override
            public void b(String result) {
                L.e("machine", "GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void c(String result) {
                L.e("machine", "GT3BaseListener-->onApi1Result-->" + result);
            }

            @Override
            public void e(String result) {
                L.e("machine", "GT3BaseListener-->onDialogResult-->" + result);
                // A null or empty result ends the screen before any parsing is tried.
                if (TextUtils.isEmpty(result)) {
                    showErrorAndFinish("onDialogResult 参数出错，请重试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so confirmChallenge can
                    // receive empty values and leaves it to the server to reject them.
                    String challenge = jsonObject.optString("geetest_challenge");
                    String seccode = jsonObject.optString("geetest_seccode");
                    String validate = jsonObject.optString("geetest_validate");
                    confirmChallenge(challenge, seccode, validate);

                    // The confirm request is launched before this call. A JSONException from the
                    // constructor above skips both steps and calls d() instead.
                    geetestManager.e();
                } catch (JSONException e) {
                    geetestManager.d();
                    showErrorAndFinish("onDialogResult json异常");
                }
            }

            @Override
            public void a(String result) {
                L.e("machine", "GT3BaseListener-->onStatistics-->" + result);
            }
        });

        // The config, including the listener, is handed over before b() is called.
        geetestManager.a(gt3Config);
        geetestManager.b();
    }

    /**
     * Builds the request with its callback first, then fills the three captcha values and launches
     * it. Success continues in onVerifyPassed, and failure shows the server's reason and closes
     * the screen.
     */
    public void confirmChallenge(String challenge, String seccode, String validate) {
        MachineVerifyConfirmRequest request = new MachineVerifyConfirmRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                onVerifyPassed();
            }

            @Override
            public void onFailed(HttpError error) {
                showErrorAndFinish(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.challenge = challenge;
        request.seccode = seccode;
        request.validate = validate;
        HttpLauncher.execute(request);
    }

    /**
     * Shared exit for failures: toast the message, clear the verifying flag, then finish.
     */
    public void showErrorAndFinish(String errorMsg) {
        T.ss(errorMsg);
        MachineVerifyRecerver.getInstance().setVerifying(false);
        finish();
    }

    public void onVerifyPassed() {
        // The progress dialog stays up for the fixed 3000 ms delay. The flag and the verify time
        // change only once that delay ends.
        showProgressDialog("验证中");
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MachineVerifyRecerver.getInstance().setVerifying(false);
                MachineVerifyRecerver.getInstance().setVerifyTime(System.currentTimeMillis());
                dismissProgressDialog();
                // A new login runs only when the user is not logged in but a token is stored.
                // Otherwise, including when already logged in, the screen simply closes.
                if (!UserManager.isLoggedIn() && !TextUtils.isEmpty(UserManager.getToken())) {
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.setCallback(MachineVerifyActivity.this);
                    loginHelper.builder();
                } else {
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag even when no error or success path ran, such as a system-initiated
        // destroy.
        MachineVerifyRecerver.getInstance().setVerifying(false);
    }

    @Override
    public void onFinish() {
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onResult(boolean success, String msg) {
        dismissProgressDialog();
        if (success) {
            if (UserManager.getUserRole().get() == 1) {
                LoginStateHelper.handleLoginState(this, false);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("key_expected_role", GetStartedActivity2.expectedRole);
                ActivityUtils.startActivityWithTransition(this, intent, true, ActivityUtils.ANIM_NONE);
            }
        } else {
            T.ss(msg);
        }
        finish();
    }
}
