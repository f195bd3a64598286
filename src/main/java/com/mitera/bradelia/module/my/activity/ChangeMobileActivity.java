/*
 * Rebinds the logged-in account to a new phone number. The user enters a number, asks for an SMS
 * or voice code, then submits that code. Before a code is requested, a server check decides
 * whether a captcha dialog must run first, and the server may also ask for a picture code, shown
 * in an image view. The chosen phone and type and any captcha results are kept in the
 * LoginSessionManager singleton, which requestVerifyCode reads, so that session must be filled
 * before the request is built. After a successful change, a worker thread saves the new number
 * locally and reports back through messageHandler, which shows the result on the main thread and
 * closes the screen on success.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.b_2;
import com.geetest.sdk.c;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.activity.CountryListActivity;
import com.mitera.bradelia.module.login.activity.LoginSessionManager;
import com.mitera.bradelia.module.login.activity.VerifyCodeCallback;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.ChangeMobileRequest;
import net.bradelia.api.EmptyResponse;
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
 * 手机换绑
 */
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built during activity construction on the main thread, so it is bound to the main looper.
     * Worker threads post code 0 (saved) or 1 (failed) here, so the UI work they trigger runs on
     * the main thread.
     */
    private Handler messageHandler = new Handler(this::handleResultMessage);

    private MTextView sendCodeView;
    private MTextView voiceCodeView;
    private MEditText phoneEdit;
    private MEditText confirmCodeEdit;
    private MTextView countryCodeView;

    /**
     * The resend countdown that is running, or null when there is none. Timers are replaced, never
     * stacked: a running one is cancelled before a new one starts.
     */
    private CountDownTimerHelper countDownTimer;
    /**
     * Singleton session object. Values set here, including captcha fields from an earlier attempt,
     * stay for later requests and are read back by requestVerifyCode.
     */
    private final LoginSessionManager loginSession = LoginSessionManager.getInstance();
    /**
     * Captcha SDK helper, created in onCreate with this activity and handled again in onDestroy.
     */
    private b_2 captchaHelper;
    /**
     * Config for the current captcha run. It is rebuilt on each startGeetestVerify call, and the
     * start callback reads it again when it attaches the server parameters.
     */
    private GT3ConfigBean captchaConfig;

    private LinearLayout voiceCallLayout;
    /**
     * Visibility of this row decides whether sendVerifyCode insists on a typed picture code.
     */
    private LinearLayout imageCodeLayout;
    private MEditText imageCodeEdit;
    private SimpleDraweeView imageCodeView;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout is set, so it exists for any captcha run started later.
        captchaHelper = new b_2(this);
        setContentView(R.layout.activity_change_mobile);
        AppTitleView app_title_view = (AppTitleView) findViewById(R.id.title_view);
        app_title_view.setTitle("修改手机号");
        app_title_view.showBackButton();
        sendCodeView = (MTextView) findViewById(R.id.tv_send_code);
        phoneEdit = (MEditText) findViewById(R.id.et_phone);
        MTextView phoneText = (MTextView) findViewById(R.id.tv_phone);
        confirmCodeEdit = (MEditText) findViewById(R.id.et_confirmation_code);
        sendCodeView.setOnClickListener(this);
        countryCodeView = (MTextView) findViewById(R.id.tv_country_phone_code);
        voiceCallLayout = (LinearLayout) findViewById(R.id.ll_voice_call);
        voiceCodeView = (MTextView) findViewById(R.id.tv_voice_confirmation_code);

        voiceCodeView.setOnClickListener(this);
        voiceCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线

        findViewById(R.id.btn_confirm).setOnClickListener(this);

        findViewById(R.id.ll_country_phone_code).setOnClickListener(this);
        findViewById(R.id.iv_refresh).setOnClickListener(this);
        imageCodeLayout = (LinearLayout) findViewById(R.id.ll_image_code);
        imageCodeEdit = (MEditText) findViewById(R.id.et_image_code);
        imageCodeView = (SimpleDraweeView) findViewById(R.id.iv_image_code);
        // The int LayoutParams constructor takes raw pixels, so the image view is 150 by 75 pixels
        // whatever the screen density.
        imageCodeView.setLayoutParams(new LinearLayout.LayoutParams(150, 75));
        // Pressing Done on the code field hides the keyboard and submits, just like tapping the
        // confirm button. Other IME actions return false and get default handling.
        confirmCodeEdit.setOnEditorActionListener(((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ActivityUtils.hideSoftInput(ChangeMobileActivity.this, textView);
                submitPhoneChange();
                return true;
            }
            return false;
        }));

        // Shows the current number masked and preselects the saved region code, falling back to
        // +86. With no logged-in user, the country view keeps its layout text.
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.phone)) {
                phoneText.setText(CommonUiUtils.maskPhone(user.phone));
            }
            if (!TextUtils.isEmpty(user.regionCode)) {
                countryCodeView.setText(user.regionCode);
            } else {
                countryCodeView.setText("+86");
            }
        }

        // Voice codes are offered only for +86. INVISIBLE keeps the row's space, so switching
        // regions does not move the rest of the layout.
        if (TextUtils.equals(getCountryCode(), "+86")) {
            voiceCallLayout.setVisibility(View.VISIBLE);
            voiceCodeView.setClickable(true);
        } else {
            voiceCallLayout.setVisibility(View.INVISIBLE);
            voiceCodeView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_code) {
            // The string passed on is "0" for an SMS code and "1" for a voice call, as
            // sendVerifyCode documents.
            sendVerifyCode("0");
        } else if (id == R.id.tv_voice_confirmation_code) {
            sendVerifyCode("1");
        } else if (id == R.id.btn_confirm) {
            submitPhoneChange();
        } else if (id == R.id.ll_country_phone_code) {
            CountryListActivity.start(this);
        } else if (id == R.id.iv_refresh) {
            requestImageCode();
        }
    }

    /**
     * 请求获取图片验证码
     */
    private void requestImageCode() {
        // Same phone checks as in sendVerifyCode and submitPhoneChange. An empty entry shows the
        // field's default error, +86 uses LText.isMobile, and other regions accept 6 to 11
        // characters, e.g. a 5-character entry fails and an 11-character one passes.
        final String phone = getPhone();
        if (LText.empty(phone)) {
            ErrorTipUtils.showError(phoneEdit);
            return;
        }
        // 非中国大陆号码只校验6-11位长度
        final String regionCode = getCountryCode();
        if (TextUtils.equals("+86", regionCode)) {
            if (!LText.isMobile(phone)) {
                ErrorTipUtils.showError(phoneEdit, "请输入正确手机号");
                return;
            }
        } else {
            if (phone.length() < 6 || phone.length() > 11) {
                ErrorTipUtils.showError(phoneEdit, "手机号码的长度不合要求");
                return;
            }
        }
        GetImageCodeRequest request = new GetImageCodeRequest(new ApiRequestCallback<GetImageCodeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetImageCodeResponse> extras) {
                // Once this row is revealed, sendVerifyCode insists on a typed image code.
                imageCodeLayout.setVisibility(View.VISIBLE);
                imageCodeView.setImageURI(Uri.parse(extras.value.imgUrl));
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.phone = phone;
        request.regionCode = regionCode;
        HttpLauncher.execute(request);
    }

    /**
     * 发送验证码
     *
     * @param voice 0：短信，1：语音
     */
    private void sendVerifyCode(String voice) {
        // 校验手机号码
        final String phone = getPhone();
        if (LText.empty(phone)) {
            ErrorTipUtils.showError(phoneEdit);
            return;
        }
        // 非中国大陆号码只校验6-11位长度
        final String regionCode = getCountryCode();
        if (TextUtils.equals("+86", regionCode)) {
            if (!LText.isMobile(phone)) {
                ErrorTipUtils.showError(phoneEdit, "请输入正确手机号");
                return;
            }
        } else {
            if (phone.length() < 6 || phone.length() > 11) {
                ErrorTipUtils.showError(phoneEdit, "手机号码的长度不合要求");
                return;
            }
        }

        // The image code is needed only after the row has been revealed by a refresh or by the
        // server asking for it; otherwise an empty string goes into the session.
        String imgCode = "";
        if (imageCodeLayout.getVisibility() == View.VISIBLE) {
            imgCode = getImageCode();
            if (LText.empty(imgCode)) {
                ErrorTipUtils.showError(imageCodeEdit);
                return;
            }
        }
        // Stored before the network call so that the captcha branch, which calls requestVerifyCode
        // later from a callback, sees the same phone and type.
        loginSession.setPhone(phone).setImgCode(imgCode).setType(voice);
        // onStart replaces this text. On the captcha path the dialog is dismissed before the
        // captcha opens; on the direct path requestVerifyCode's onComplete dismisses it.
        showProgressDialog("正在加载中");

        // 机器人判断
        PostManMachineValidationRequest request = new PostManMachineValidationRequest(new ApiRequestCallback<PostManMachineValidationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("登录校验…");
            }

            @Override
            public void onSuccess(RequestExtras<PostManMachineValidationResponse> extras) {
                // When a captcha is needed, startCaptcha holds the JSON string that configures the
                // captcha SDK. Otherwise the code is requested at once, and the image-code
                // listener deals with any request for a picture code.
                if (extras.value.isMachine) { // 是机器人：启动极验验证
                    dismissProgressDialog();
                    startGeetestVerify(extras.value.startCaptcha);
                } else {
                    requestVerifyCode(imageCodeListener);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.phone = phone;
        // Fixed type value, the same one that requestVerifyCode sends.
        request.type = "2";
        HttpLauncher.execute(request);
    }

    /**
     * 获取短信验证码
     */
    private void requestVerifyCode(final VerifyCodeCallback callback) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(new ApiRequestCallback<GetVerifyCodeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetVerifyCodeResponse> extras) {
                // Each callback returns early once the activity is destroyed, so no toast, dialog
                // change or view update runs on a dead screen.
                if (isDestroy) {
                    return;
                }
                callback.onSuccess(extras.value);
            }

            @Override
            public void onComplete() {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                if (isDestroy) {
                    return;
                }
                ToastUtils.showText(error.getErrorReason());
                callback.onFailed(error);
            }
        });
        // Phone and region are read from the views at send time, not from the session, so edits
        // made while the captcha was open are what gets sent.
        request.phone = getPhone();
        request.regionCode = getCountryCode();
        request.type = "2";
        // imgCode stays unset when the field is blank after trimming.
        if (!TextUtils.isEmpty(getImageCode())) {
            request.imgCode = getImageCode();
        }
        request.voice = loginSession.voice;
        // Captcha fields come from the session. On the direct path they hold whatever an earlier
        // captcha run stored, or whatever the session started with.
        request.challenge = loginSession.challenge;
        request.validate = loginSession.validate;
        request.seccode = loginSession.seccode;
        HttpLauncher.execute(request);
    }

    /**
     * 短信验证码回调
     */
    private VerifyCodeCallback sendCodeListener = new VerifyCodeCallback() {
        @Override
        public void onSuccess(GetVerifyCodeResponse response) {
            if (loginSession.voice.equals("1")) {
                ToastUtils.showText("请等待接听验证码");
            } else {
                ToastUtils.showText("短信验证码正在发送，请注意查收");
                sendCodeView.setClickable(false);
                voiceCodeView.setClickable(false);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = new CountDownTimerHelper(60 * 1000, 1000);
                countDownTimer.start();
            }
        }

        @Override
        public void onFailed(HttpError error) {
            captchaHelper.d();
        }
    };

    /**
     * 图片验证码回调
     */
    private VerifyCodeCallback imageCodeListener = new VerifyCodeCallback() {
        @Override
        public void onSuccess(GetVerifyCodeResponse response) {
            if (TextUtils.isEmpty(response.imgUrl)) {
                if (loginSession.voice.equals("1")) {
                    ToastUtils.showText("请等待接听验证码");
                } else {
                    ToastUtils.showText("短信验证码正在发送，请注意查收");
                    sendCodeView.setClickable(false);
                    voiceCodeView.setClickable(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    countDownTimer = new CountDownTimerHelper(60 * 1000, 1000);
                    countDownTimer.start();
                }
            } else {
                // 如果返回了图片地址，走图片验证码处理
                ToastUtils.showText("请先输入图片验证码");
                imageCodeEdit.getText().clear();
                imageCodeLayout.setVisibility(View.VISIBLE);
                imageCodeView.setImageURI(Uri.parse(response.imgUrl));
            }
        }

        @Override
        public void onFailed(HttpError error) {
            // A failed response may still carry an image URL in its data. If so, the picture-code
            // row is refreshed the same way; if not, the toast already shown by requestVerifyCode
            // is all the user sees.
            if (error.getResponse() != null && error.getResponse() instanceof GetVerifyCodeResponse) {
                GetVerifyCodeResponse response = (GetVerifyCodeResponse) error.getResponse();
                if (response.data != null && !TextUtils.isEmpty(response.data.imgUrl)) {
                    imageCodeEdit.getText().clear();
                    imageCodeLayout.setVisibility(View.VISIBLE);
                    imageCodeView.setImageURI(Uri.parse(response.data.imgUrl));
                }
            }
        }
    };

    /**
     * 启动极验行为验证
     *
     * @param api1Json 极验行为验证参数
     */
    private void startGeetestVerify(final String api1Json) {
        // A new config for each run, so settings and the listener never carry over from an earlier
        // attempt.
        captchaConfig = new GT3ConfigBean();
        captchaConfig.setPattern(1);  // 设置验证模式
        captchaConfig.setCanceledOnTouchOutside(false);   // 点击灰色区域不消失
        captchaConfig.setLang(null);  // 设置语言
        captchaConfig.setTimeout(10000);  // 设置超时时间，单位毫秒
        captchaConfig.setWebviewTimeout(10000);  // 设置webview加载超时，单位毫秒
        // Most callbacks here only log. The result callback stores the three captcha values and
        // requests the code, and the start callback attaches api1Json.
        captchaConfig.setListener(new c() {
            /**
             * 获取到api1_json数据时调用
             */
            @Override
            public void c(String api1Json) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onApi1Result-->" + api1Json);
            }

            /**
             * 验证框已经弹出
             */
            @Override
            public void d(String result) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onDialogReady-->" + result);
            }

            /**
             * 验证框的验证结果回调
             * 返回的json里包含 geetest_challenge、geetest_validate、geetest_seccode 三个值，
             * 取出后请求验证码
             */
            @Override
            public void e(String result) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onDialogResult-->" + result);
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showText("参数出错，请重试");
                    return;
                }
                try {
                    // optString returns an empty string for a missing key, so a reply without one
                    // of the values still goes on to the code request with that field empty.
                    JSONObject dateObj = new JSONObject(result);
                    loginSession.setChallenge(dateObj.optString("geetest_challenge"))
                            .setValidate(dateObj.optString("geetest_validate"))
                            .setSeccode(dateObj.optString("geetest_seccode"));
                    // The session is filled before requestVerifyCode runs, because that method
                    // reads the captcha values from it.
                    captchaHelper.e();
                    requestVerifyCode(sendCodeListener);
                } catch (JSONException e) {
                    ToastUtils.showText("参数出错，请重试");
                    captchaHelper.d();
                }
            }

            @Override
            public void a(String result) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void a(int code) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onClosed-->" + code);
            }

            @Override
            public void b(String result) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void a(GT3ErrorBean errorBean) {
                L.e("ChangeMobileActivity", "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            /**
             * 开始验证后的回调
             */
            @Override
            public void a() {
                try {
                    // api1Json is captured from startGeetestVerify's argument. If it is not valid
                    // JSON, a toast is shown and null is set in its place.
                    captchaConfig.setApi1Json(new JSONObject(api1Json));
                } catch (JSONException e) {
                    ToastUtils.showText("参数出错，请重试");
                    captchaConfig.setApi1Json(null);
                }
                captchaHelper.a();
            }
        });
        captchaHelper.a(captchaConfig);
        captchaHelper.b();
    }

    /**
     * 图片验证码
     */
    private String getImageCode() {
        // Trimmed, so input made only of whitespace counts as empty for callers.
        return imageCodeEdit.getText().toString().trim();
    }

    /**
     * 获取国家码
     */
    private String getCountryCode() {
        // The country view's text, such as "+86", is the only source of the region code;
        // onActivityResult keeps it in step with the user's pick.
        return countryCodeView.getText().toString().trim();
    }

    private String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * 提交新手机号修改
     */
    private void submitPhoneChange() {
        // 校验手机号码
        final String phone = getPhone();
        if (LText.empty(phone)) {
            ErrorTipUtils.showError(phoneEdit);
            return;
        }
        // 非中国大陆号码只校验6-11位长度
        final String regionCode = getCountryCode();
        if (TextUtils.equals("+86", regionCode)) {
            if (!LText.isMobile(phone)) {
                ErrorTipUtils.showError(phoneEdit, "请输入正确手机号");
                return;
            }
        } else {
            if (phone.length() < 6 || phone.length() > 11) {
                ErrorTipUtils.showError(phoneEdit, "手机号码的长度不合要求");
                return;
            }
        }
        // The trimmed code must not be empty; its format is not checked here.
        final String code = confirmCodeEdit.getText().toString().trim();
        if (LText.empty(code)) {
            ErrorTipUtils.showError(confirmCodeEdit);
            return;
        }
        ChangeMobileRequest request = new ChangeMobileRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在修改手机号");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                EmptyResponse response = extras.value;
                if (response != null) {
                    Thread thread = ThreadHelper.newNamedThread(this::emptyTask);
                    thread.start();

                    // The local save runs off the main thread. Its result is posted to
                    // messageHandler instead of touching the UI from here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UserBean userBean = UserManager.getLoginUser();
                            if (userBean != null) {
                                // The role is refreshed from UserManager and the phone replaced
                                // before saving. A save result of 0 or more counts as success.
                                userBean.role = UserManager.getUserRole();
                                userBean.phone = phone;
                                if (UserManager.saveLoginUser(userBean) >= 0L) {
                                    // The number is also cached in preferences under this key, but
                                    // only when the save succeeds.
                                    SP.get().putString("com.mitera.bradelia.LOGIN_USER_PHONE_KEY", phone);
                                    ChangeMobileActivity.this.messageHandler.sendEmptyMessage(0);
                                } else {
                                    ChangeMobileActivity.this.messageHandler.sendEmptyMessage(1);
                                }
                            } else {
                                // Having no logged-in user is reported the same way as a failed
                                // save.
                                ChangeMobileActivity.this.messageHandler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onComplete() {
                // Runs when the request completes, even though the local save may still be in
                // progress.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            private void emptyTask() {
                // 无操作
            }
        });
        request.regionCode = regionCode;
        request.phone = phone;
        request.code = code;
        HttpLauncher.execute(request);
    }

    private boolean handleResultMessage(Message message) {
        // Code 0 shows the success toast and closes the screen. Code 1 only shows an error toast
        // and leaves the screen open. Every message is reported as handled, unknown codes
        // included.
        switch (message.what) {
            case 0:
                ToastUtils.showText("手机号修改成功，请重新登录");
                ActivityUtils.finishActivity((Context) this);
                return true;
            case 1:
                ToastUtils.showText("数据错误，请重新登录");
                return true;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with an OK result and non-null data is handled. The picked entry's
        // code gets a "+" prefix to match the view's format, e.g. 86 becomes "+86".
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            LevelBean entity = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (entity == null) {
                return;
            }
            // Picking the current region does nothing, so typed input survives. A different region
            // updates voice availability, sets the new code and clears the phone and code fields,
            // so an old number is not sent under the new code.
            if (TextUtils.equals("+" + entity.code, getCountryCode())) {
                return;
            }
            if (TextUtils.equals("+" + entity.code, "+86")) {
                voiceCallLayout.setVisibility(View.VISIBLE);
                voiceCodeView.setClickable(true);
            } else {
                voiceCallLayout.setVisibility(View.INVISIBLE);
                voiceCodeView.setClickable(false);
            }
            countryCodeView.setText("+" + entity.code);
            phoneEdit.getText().clear();
            confirmCodeEdit.getText().clear();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the finger lifts and the touch landed outside the focused edit text, the keyboard
        // is hidden. The event is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (CommonUiUtils.isTouchOutsideEditText(view, ev)) {
                ActivityUtils.hideSoftInput(this, view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 验证码倒计时
     */
    private class CountDownTimerHelper extends CountDownTimer {
        CountDownTimerHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds left come from integer division, e.g. 59400 ms shows 59.
            String countTips = getString(R.string.string_count_down, String.valueOf(millisUntilFinished / 1000));
            sendCodeView.setText(countTips);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes both send buttons clickable again.
            sendCodeView.setText("获取验证码");
            sendCodeView.setClickable(true);
            voiceCodeView.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The captcha helper is handled before base teardown. The countdown is cancelled so its
        // ticks stop updating views after destroy.
        if (captchaHelper != null) {
            captchaHelper.c();
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
