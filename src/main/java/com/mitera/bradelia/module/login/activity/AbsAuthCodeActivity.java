/*
 * Drives a phone verification-code login: it shows an image-code step and an SMS-code step as two
 * fragments in one container, toggled with show/hide transactions. An image-code submission first
 * asks the server whether the caller is a machine; if so a captcha dialog runs before the code
 * request, otherwise the code response decides between the image step and the SMS step. Every
 * request reads its inputs from the shared LoginSessionManager singleton, so the session setters
 * must run before requestVerifyCode. A token login sends a DHLoginRequest whose response either
 * finishes the login or loops back through a privacy-agreement dialog or the captcha, then a
 * verification-code request. Subclasses supply the content layout, the default type value and the
 * exit behaviour, and receive the onAuthSuccess hook.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.c;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.fragment.ImageAuthCodeFragment;
import com.mitera.bradelia.module.login.fragment.ImageAuthCodeListener;
import com.mitera.bradelia.module.login.fragment.SMSAuthCodeFragment;
import com.mitera.bradelia.module.login.loading.LoginLoadingHelper;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DHLoginRequest;
import net.bradelia.api.DHLoginResponse;
import net.bradelia.api.GetImageCodeRequest;
import net.bradelia.api.GetImageCodeResponse;
import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.GetVerifyCodeResponse;
import net.bradelia.api.PostManMachineValidationRequest;
import net.bradelia.api.PostManMachineValidationResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the login screens; it also acts as the listener for both code fragments, which
 * call back into it for close, refresh and verify actions.
 */
public abstract class AbsAuthCodeActivity extends BaseActivity
        implements ImageAuthCodeListener {
    /**
     * Process-wide session holder; every request here reads phone, type, voice, image code and
     * captcha values from it, so values left from an earlier attempt stay until they are
     * overwritten.
     */
    protected final LoginSessionManager loginSession = LoginSessionManager.getInstance();

    /**
     * Filled from the result of request 1001 and used as the loader's phone when loginWithToken
     * gets an empty phone.
     */
    protected String phone;
    /**
     * Backs isImageCodeEnabled and the p2 analytics values; hideDirectHiresLogin is the only shown
     * code that changes it, setting it to false.
     */
    protected boolean directHiresLogin;

    private com.geetest.sdk.b_2 geetestManager;
    private GT3ConfigBean geetestConfig;
    private LoginLoadingHelper loginLoader;

    private ImageAuthCodeFragment imageAuthCodeFragment;
    private SMSAuthCodeFragment smsAuthCodeFragment;

    /**
     * Used after a captcha pass or a direct code request, when the server is expected to send the
     * SMS or voice code straight away.
     */
    private VerifyCodeCallback smsCodeListener = new VerifyCodeCallback() {
        @Override
        public void onSuccess(GetVerifyCodeResponse resonse) {
            // A voice value of "1" means a voice-call code, so the toast asks the user to wait for
            // the call rather than for a text.
            if (loginSession.voice.equals("1")) {
                T.ss("请等待接听验证码");
            } else {
                T.ss("短信验证码正在发送，请注意查收");
            }

            // Animates only when no image code is in the session, for example a first entry after
            // the captcha; with an image code of "4821" the SMS step replaces the image step
            // without animation.
            showSmsStep(TextUtils.isEmpty(loginSession.imgCode));
        }

        @Override
        public void onFailed(HttpError error) {
            geetestManager.d();
        }
    };
    /**
     * Used when the server judged the caller not to be a machine; the response then decides
     * whether an image code is still required.
     */
    private VerifyCodeCallback imageCodeListener = new VerifyCodeCallback() {

        @Override
        public void onSuccess(GetVerifyCodeResponse response) {
            String imageCodeUrl = response.imgUrl;
            // An empty imgUrl means the server sent the code without asking for an image code, so
            // the flow goes straight to the SMS step.
            if (TextUtils.isEmpty(imageCodeUrl)) {
                if (loginSession.voice.equals("1")) {
                    T.ss("请等待接听验证码");
                } else {
                    T.ss("短信验证码正在发送，请注意查收");
                }

                showSmsStep(TextUtils.isEmpty(loginSession.imgCode));
            } else {
                // The voice value is handed to the image fragment as its auth token so the later
                // verifyImageCode call can pass it back as the method.
                showImageCodeStep(loginSession.voice, imageCodeUrl);
            }
        }

        @Override
        public void onFailed(HttpError error) {
            // On failure a fresh image is fetched and the typed characters are cleared, since the
            // old image can no longer be used.
            onRefreshRequested();
            imageAuthCodeFragment.resetCodeInput();
        }
    };
    private BottomViewDialog agreementDialog;

    /**
     * Two-outcome callback for the captcha; onResult runs after the captcha result was parsed and
     * stored, onCancel after the dialog reports a failure.
     */
    public interface ResultCallback<T> {
        void onCancel();

        void onResult(T result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the layout so that the captcha manager exists for any callback that
        // reaches it later; onDestroy guards on it in case creation did not run.
        geetestManager = new com.geetest.sdk.b_2(this);

        setContentView(R.layout.activity_abs_auth_code);
        // The subclass layout is inflated into the main view group of the shared layout, so each
        // subclass gets the same fragment container around its own views.
        LayoutInflater.from(this).inflate(getContentLayoutId(),
                (ViewGroup) findViewById(R.id.main));

        initFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 returns a phone and a token t; the token is logged only by length, and both
        // extras must be non-empty before loginWithToken runs.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                phone = data.getStringExtra("phoneGHI");
                String t = data.getStringExtra("t");
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(t)) {
                    loginWithToken(t, phone, null, null, null);
                    TLog.info("AbsAuthCodeActivity", String.format("phoneGHI[%s], t length[%d]", phone, t.length()));
                } else {
                    TLog.info("AbsAuthCodeActivity", "phoneGHI:" + TextUtils.isEmpty(phone) + ", t:" + TextUtils.isEmpty(t));
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // A missing errorCode reads as 0, which matches neither branch, so only the log
                // line is written.
                int errorCode = data.getIntExtra("errorCode", 0);
                if (errorCode == -100) {
                    T.ss("获取失败，请重试");
                } else if (errorCode == -101) {
                    T.ss("未获取到正在登录的店长账号");
                }

                TLog.info("AbsAuthCodeActivity", "RESULT_CANCELED errorCode :" + errorCode);
            }
        }
    }

    /**
     * Both fragments are added once and then only shown or hidden, which keeps their state across
     * step changes; right after this method neither is visible.
     */
    private void initFragments() {
        imageAuthCodeFragment = ImageAuthCodeFragment.newInstance();
        smsAuthCodeFragment = SMSAuthCodeFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, imageAuthCodeFragment)
                .add(R.id.container, smsAuthCodeFragment)
                .commitAllowingStateLoss();

        // getInitialPhone returns null unless a subclass overrides it.
        smsAuthCodeFragment.setPhone(getInitialPhone());
        hideFragmentWithAnim(imageAuthCodeFragment, false);
        hideFragmentWithAnim(smsAuthCodeFragment, false);
    }

    /**
     * The same enter/exit animation pair serves both show and hide; without withAnim the change is
     * instant.
     */
    private void showFragmentWithAnim(Fragment fragment, boolean withAnim) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (withAnim) {
            transaction.setCustomAnimations(R.anim.activity_new_enter_up_glide,
                    R.anim.activity_new_exit_up_glide);
        }

        // commitAllowingStateLoss lets the change go through after state was saved, at the cost of
        // losing it if the activity is restored.
        transaction.show(fragment).commitAllowingStateLoss();
    }

    private void hideFragmentWithAnim(Fragment fragment, boolean withAnim) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (withAnim) {
            transaction.setCustomAnimations(R.anim.activity_new_enter_up_glide,
                    R.anim.activity_new_exit_up_glide);
        }

        transaction.hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onCloseRequested() {
        hideFragmentWithAnim(imageAuthCodeFragment, true);
    }

    @Override
    public void onAuthSucceeded() {
        hideFragmentWithAnim(smsAuthCodeFragment, true);
    }

    @Override
    public void onRefreshRequested() {
        GetImageCodeRequest imageCodeRequest = new GetImageCodeRequest(
                new ApiRequestCallback<GetImageCodeResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<GetImageCodeResponse> rxResp) {
                        if (isDestroy) {
                            return;
                        }

                        String imgUrl = rxResp.value.imgUrl;
                        showImageCode(imgUrl);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        imageCodeRequest.phone = getPhoneNumber();
        imageCodeRequest.regionCode = getCountryCode();
        HttpLauncher.execute(imageCodeRequest);
    }

    public void showImageCode(String imgUrl) {
        imageAuthCodeFragment.setImageUrl(imgUrl);
    }

    @Override
    public boolean isImageCodeEnabled() {
        return directHiresLogin;
    }

    @Override
    public void verifyImageCode(String authType, String authMethod, String imgCode) {
        loginSession.setType(authType == null ? getDefaultPhone() : authType)
                .setPhone(getPhoneNumber())
                .setVoice(authMethod)
                .setImgCode(imgCode)
                .setValidate(null)
                .setSeccode(null)
                .setChallenge(null);

        // When the SMS fragment accepts this phone, the SMS step is shown at once and no
        // validation or code request is sent.
        if (smsAuthCodeFragment.acceptsPhone(loginSession.phone)) {
            dismissProgressDialog();
            showFragmentWithAnim(smsAuthCodeFragment, true);
            return;
        }

        // 调用 postManMachineValidation 校验是否机器人
        PostManMachineValidationRequest validationRequest = new PostManMachineValidationRequest(
                new ApiRequestCallback<PostManMachineValidationResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("登录校验…");
                    }

                    @Override
                    public void onSuccess(RequestExtras<PostManMachineValidationResponse>
                                                  rxResp) {
                        // isMachine selects the path: machines must pass the captcha and then get
                        // the code through smsCodeListener, others go through imageCodeListener.
                        if (rxResp.value.isMachine) {
                            dismissProgressDialog();
                            // 如果是机器人，就需要调用极验二次验证登录
                            showGeetestCaptcha(rxResp.value.startCaptcha, new ResultCallback<Void>() {
                                @Override
                                public void onResult(Void result) {
                                    // 调用get_verify_code 并展示短信验证码的输入页面
                                    requestVerifyCode(smsCodeListener);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            // 如果不是机器人, 就调用get_verify_code/验证码，并展示图形验证码的输入页面
                            requestVerifyCode(imageCodeListener);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        dismissProgressDialog();
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        validationRequest.phone = loginSession.phone;
        validationRequest.type = loginSession.type;
        HttpLauncher.execute(validationRequest);
    }

    @Override
    public void verifyImageCodeWithExtra(String type, String method, String safePhone, String regionCode) {
        loginSession.setType(type).setVoice(method);
        if (!TextUtils.isEmpty(safePhone)) {
            loginSession.setSafePhone(safePhone);
        }
        if (!TextUtils.isEmpty(regionCode)) {
            loginSession.setRegionCode(regionCode);
        }
        requestVerifyCode(smsCodeListener);
    }

    /**
     * Builds a fresh config for each call and starts the captcha; the parsed challenge, validate
     * and seccode values land in the session for the next requestVerifyCode.
     */
    public void showGeetestCaptcha(String startCaptcha, final ResultCallback<Void> callback) {
        geetestConfig = new GT3ConfigBean();
        // 设置验证模式
        geetestConfig.setPattern(1);
        // 设置点击灰色区域是否消失
        geetestConfig.setCanceledOnTouchOutside(false);
        // 设置语言
        geetestConfig.setLang(null);
        // 设置加载webview超时时间
        geetestConfig.setTimeout(10000);
        // 设置webview请求超时
        geetestConfig.setWebviewTimeout(10000);

        // 设置回调监听
        geetestConfig.setListener(new c() {

            /**
             * 拿到第一个url（API1）返回的数据
             */
            @Override
            public void c(String res) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onApi1Result-->" + res);
            }

            /**
             * 验证弹框准备完成
             */
            @Override
            public void d(String numBlock) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onDialogReady-->" + numBlock);
            }

            /**
             * 拿到验证结果数据，解析并保存校验参数
             */
            @Override
            public void e(final String result) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onDialogResult-->" + result);
                // An empty result stops here without calling either callback method.
                if (TextUtils.isEmpty(result)) {
                    T.ss("参数出错，请重试");
                    return;
                }

                try {
                    JSONObject res_json = new JSONObject(result);
                    // optString yields an empty string for a missing key, so a partial result
                    // still stores three non-null values.
                    loginSession.setChallenge(res_json.optString("geetest_challenge"))
                            .setValidate(res_json.optString("geetest_validate"))
                            .setSeccode(res_json.optString("geetest_seccode"));
                    geetestManager.e();
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } catch (JSONException e) {
                    T.ss("参数出错，请重试");
                    geetestManager.d();
                }
            }

            /**
             * 统计信息
             */
            @Override
            public void a(String result) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onStatistics-->" + result);
            }

            /**
             * 关闭验证弹框时的回调
             */
            @Override
            public void a(int num) {
                Log.e("AbsAuthCodeActivity", "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 验证成功的回调
             *
             * @param result 验证成功的数据
             */
            @Override
            public void b(String result) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onSuccess-->" + result);
            }

            /**
             * 验证失败的回调
             *
             * @param err 验证失败的数据
             */
            @Override
            public void a(GT3ErrorBean err) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onFailed-->" + err.toString());
                // This is the only place onCancel is reached; both shown callers leave it empty.
                if (callback != null) {
                    callback.onCancel();
                }
            }

            /**
             * 写入API1数据并开始验证
             */
            @Override
            public void a() {
                try {
                    // startCaptcha carries the server's first-step data; if it is not valid JSON
                    // the config gets null and the manager is still started.
                    geetestConfig.setApi1Json(new JSONObject(startCaptcha));
                } catch (JSONException e) {
                    T.ss("参数出错，请重试");
                    geetestConfig.setApi1Json(null);
                }

                geetestManager.a();
            }

        });
        geetestManager.a(geetestConfig);

        //开启验证
        geetestManager.b();
    }

    /**
     * Copies the session into a code request; the progress dialog opens in onStart and closes in
     * onComplete, and the destroy checks keep late results from reaching the fragments.
     */
    private void requestVerifyCode(VerifyCodeCallback callback) {
        GetVerifyCodeRequest verifyCodeRequest = new GetVerifyCodeRequest(
                new ApiRequestCallback<GetVerifyCodeResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("请求获取验证码…");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetVerifyCodeResponse> rxResp) {
                        if (isDestroy) {
                            return;
                        }

                        callback.onSuccess(rxResp.value);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        if (isDestroy) {
                            return;
                        }
                        T.ss(error.getErrorReason());

                        callback.onFailed(error);
                    }
                });
        verifyCodeRequest.phone = loginSession.phone;
        verifyCodeRequest.safePhone = loginSession.safePhone;
        // A session region code wins; otherwise the activity's country code is sent.
        verifyCodeRequest.regionCode = !TextUtils.isEmpty(loginSession.regionCode) ? loginSession.regionCode : getCountryCode();

        verifyCodeRequest.type = loginSession.type;
        // The image code is set only when present, so an empty session value leaves the request
        // field at its default.
        if (!TextUtils.isEmpty(loginSession.imgCode)){

        verifyCodeRequest.imgCode = loginSession.imgCode;}
        verifyCodeRequest.voice = loginSession.voice;
        verifyCodeRequest.challenge = loginSession.challenge;
        verifyCodeRequest.validate = loginSession.validate;
        verifyCodeRequest.seccode = loginSession.seccode;
        HttpLauncher.execute(verifyCodeRequest);
    }

    /**
     * The SMS fragment is hidden without animation so that only the image step slides in.
     */
    private void showImageCodeStep(String authToken, String imgUrl) {
        hideFragmentWithAnim(smsAuthCodeFragment, false);
        showFragmentWithAnim(imageAuthCodeFragment, true);

        imageAuthCodeFragment.setAuthToken(authToken);
        showImageCode(imgUrl);
    }

    /**
     * Refreshes country and phone each time, since they may have changed since the fragment was
     * first shown.
     */
    private void showSmsStep(boolean withAnim) {
        hideFragmentWithAnim(imageAuthCodeFragment, false);
        showFragmentWithAnim(smsAuthCodeFragment, withAnim);
        smsAuthCodeFragment.setCountryCode(getCountryCode());
        smsAuthCodeFragment.setPhone(getPhoneNumber());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the image step first, then the SMS step, and only with neither visible
        // leaves the screen, through ActivityUtils when shouldReturnToMain is true and plain
        // finish otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageAuthCodeFragment.isVisible()) {
                onCloseRequested();
                return true;
            }
            if (smsAuthCodeFragment.isVisible()) {
                onAuthSucceeded();
                return true;
            }

            if (shouldReturnToMain()) {
                ActivityUtils.finishActivity(this);
            } else {
                finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (geetestManager != null) {
            geetestManager.c();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Layout inflated into the main view group in onCreate.
     */
    public abstract int getContentLayoutId();

    protected String getInitialPhone() {
        return null;
    }

    /**
     * Its value becomes the session type when verifyImageCode receives a null authType.
     */
    protected abstract String getDefaultPhone();

    protected boolean shouldReturnToMain() {
        return true;
    }


    /**
     * Posts to the app's main handler so the view changes run on the UI thread whatever thread
     * calls this.
     */
    protected void hideDirectHiresLater() {
        // 投递到主线程执行
        App.get().getMainHandler().post(() -> hideDirectHiresLogin());
    }

    /**
     * Turning the flag off makes isImageCodeEnabled false, which changes the p2 values sent from
     * the agreement dialog.
     */
    private void hideDirectHiresLogin() {
        TextView loginTextView = findViewById(R.id.directHiresLoginText);
        directHiresLogin = false;
        findViewById(R.id.view_divider).setVisibility(View.GONE);
        loginTextView.setVisibility(View.GONE);
    }

    /**
     * A new user needs safeAccount, regionCode and encryptedData all present; after the agreement
     * is confirmed the same response is reprocessed as an existing user.
     */
    protected void handleDhLoginResponse(DHLoginResponse resonse) {
        if (resonse.newUser) {
            if (resonse.safeAccount != null && resonse.regionCode != null && resonse.encryptedData != null) {
                showAgreementDialog(() -> retryAsExistingUser(resonse));
            } else {
                T.ss("参数返回错误");
            }
            return;
        }

        // A security flag or an empty startCaptcha goes straight to the token login with the
        // response's account data; otherwise the captcha passes first and an SMS code is requested
        // with type "8" and method "0".
        if (resonse.security || TextUtils.isEmpty(resonse.startCaptcha)) {
            loginWithToken(null, resonse.phone, resonse.safeAccount, resonse.regionCode, resonse.encryptedData);
        } else {
            showGeetestCaptcha(resonse.startCaptcha, new ResultCallback<Void>() {
                @Override
                public void onResult(Void result) {
                    verifyImageCodeWithExtra("8", "0", resonse.safeAccount, resonse.regionCode);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Mutates the response in place so the second pass through handleDhLoginResponse skips the
     * new-user branch.
     */
    private void retryAsExistingUser(DHLoginResponse resonse) {
        resonse.newUser = false;
        handleDhLoginResponse(resonse);
    }


    /**
     * The token may be null, as on the agreement and security paths, where safeAccount, regionCode
     * and encryptedData identify the user instead.
     */
    protected void loginWithToken(String token, String phone, String safeAccount, String regionCode, String encryptedData) {
        DHLoginRequest request = new DHLoginRequest(new ApiRequestCallback<DHLoginResponse>() {
            long startTime;

            @Override
            public void onStart() {
                // The start time is kept so onUserInfoReady can stretch the loading screen to two
                // seconds.
                startTime = SystemClock.elapsedRealtime();
                String realPhone = phone;
                if (TextUtils.isEmpty(realPhone)) {
                    realPhone = AbsAuthCodeActivity.this.phone;
                }

                if (loginLoader == null) {
                    loginLoader = new LoginLoadingHelper(AbsAuthCodeActivity.this);
                }
                loginLoader.show(realPhone);
            }

            //开启线程，提前做一些必要操作，比如存储基本信息等
            @Override
            public void handleInChildThread(RequestExtras<DHLoginResponse> rxResp) {
                // Runs before onSuccess and stores login state away from the UI thread; a response
                // without loginInfo leaves all stored user data unchanged.
                if (rxResp == null || rxResp.value == null) {
                    return;
                }

                DHLoginResponse value = rxResp.value;
                if (value.loginInfo == null) {
                    return;
                }

                long uid = value.loginInfo.uid;
                int identity = value.loginInfo.identity;
                String userToken = value.loginInfo.t;
                String weakToken = value.loginInfo.wt;
                String secretKey = value.loginInfo.secretKey;

                // The contact repository is reset before the new uid is stored, and flush and
                // refresh run only after the user record is saved.
                ContactManager.getInstance().getRepository().reset();
                UserManager.setUid(uid);
                ROLE role = UserManager.toRole(identity);

                UserManager.setToken(userToken);
                UserManager.setWeakToken(weakToken);
                UserManager.setSecretKey(secretKey);

                // notify kernel
                Account account = new Account(uid, identity, userToken, weakToken, secretKey);
                Kernel.getInstance().login(account);

                UserBean userBean = UserManager.getLoginUser();

                // An existing saved user is updated in place, keeping its other fields; only when
                // none is stored is a blank one created.
                if (userBean == null) {
                    userBean = new UserBean();
                }
                userBean.id = uid;
                userBean.phone = value.loginInfo.account;
                userBean.role = role;
                userBean.regionCode = value.regionCode;
                UserManager.saveLoginUser(userBean);
                ContactManager.getInstance().flush();
                GroupDataManager.getInstance().refresh();
            }

            @Override
            public void onSuccess(RequestExtras<DHLoginResponse> rxResp) {

                if (rxResp == null || rxResp.value == null) {
                    return;
                }
                DHLoginResponse value = rxResp.value;
                // Missing loginInfo or a negative uid means the login is not finished, so the
                // response goes to the agreement or captcha handling instead.
                if (value.loginInfo == null || value.loginInfo.uid < 0) {
                    loginLoader.dismiss();
                    handleDhLoginResponse(rxResp.value);
                    return;
                }

                LoginHelper loginHelper = new LoginHelper();
                loginHelper.setCallback(new LoginHelper.UserInfoReadyCallback() {
                    @Override
                    public void onUserInfoReady() {
                        // 登录加载至少持续2秒
                        long useTime = SystemClock.elapsedRealtime() - startTime;
                        // Pads the wait, for example 600 ms elapsed gives a 1400 ms sleep; at 2000
                        // ms or more nothing is slept.
                        if (useTime < 2000) {
                            try {
                                Thread.sleep(2000 - useTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        loginLoader.dismiss();
                    }

                    @Override
                    public void onResult(boolean success, String msg) {
                        // Forwards to the subclass hook; the success flag and message are not read
                        // here.
                        onAuthSuccess();
                    }
                });
                loginHelper.builder();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                loginLoader.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });

        request.token = token;
        // The role currently held by UserManager is sent as its string form.
        request.identityType = String.valueOf(UserManager.getUserRole().get());
        request.safeAccount = safeAccount;
        request.regionCode = regionCode;
        request.encryptedData = encryptedData;
        HttpLauncher.execute(request);
    }

    /**
     * Empty hook for subclasses, called once LoginHelper reports a result.
     */
    protected void onAuthSuccess() {

    }

    /**
     * Skips showing when the activity is finishing or destroyed; only the confirm button runs the
     * callback, so back or a cancel leaves the login stopped.
     */
    protected void showAgreementDialog(Runnable callback) {
        if (isFinishing() || isDestroy) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agree_then_continue, null);
        agreementDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, view);
        view.findViewById(R.id.see_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyAgreement();
                // Analytics p encodes the button: 2 for viewing the agreement, 0 for back, 1 for
                // confirm; p2 is 1 when isImageCodeEnabled is true.
                AnalyticsTracker.create().setAction("sign-phone-click").put("p", "2").put("p2", "1").send();
                AnalyticsTracker.create().setAction("privacy_agreement_click").put("p", "2").put("p2", !isImageCodeEnabled() ? "0" : "1").send();
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAgreementDialog();
                AnalyticsTracker.create().setAction("privacy_agreement_click").put("p", "0").put("p2", isImageCodeEnabled() ? "1" : "0").send();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog is not hidden behind this one.
                dismissAgreementDialog();
                callback.run();
                AnalyticsTracker.create().setAction("privacy_agreement_click").put("p", "1").put("p2", !isImageCodeEnabled() ? "0" : "1").send();
            }
        });
        agreementDialog.setAnimation(R.style.BottomToTopAnim);
        agreementDialog.setCancelable(true);
        agreementDialog.show();
        AnalyticsTracker.create().setAction("privacy_agreement").send();
    }

    /**
     * Opens the registration protocol page in the in-app web view.
     */
    public void openPrivacyAgreement() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("DATA_URL", ApiUrls.registerProtocolPage);
        ActivityUtils.startActivity(this, intent);
    }

    private void dismissAgreementDialog() {
        // The field is cleared only when the dialog was showing, so a hidden dialog keeps its
        // reference.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
    }
}
