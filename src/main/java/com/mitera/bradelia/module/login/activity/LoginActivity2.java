/*
 * Signs a user in with a phone number and password, and also handles WeChat auth codes that arrive
 * by local broadcast and verification codes handed in through showAuthImage. The password and code
 * requests store the returned uid, identity, tokens and secret key in UserManager, reset and flush
 * contact data, and refresh group data. The WeChat request saves its account through
 * LoginHelper.saveLoginAccount instead. Each successful path then runs a LoginHelper whose
 * onFinish and onResult callbacks come back here and lead to onAuthSuccess, which opens
 * MainActivity only when UserManager reports login state 1. The caller's expected role and the
 * region code shown beside the phone box are forwarded into the requests and the next screens.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.login.userinfo.WeChatBindingHelper;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.signer.SignerFacade;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.DHCodeLoginRequest;
import net.bradelia.api.DHCodeLoginResponse;
import net.bradelia.api.LoginRequest;
import net.bradelia.api.LoginResponse;
import net.bradelia.api.ThirdPartLoginRequest;
import net.bradelia.api.ThirdPartLoginResponse;
import net.bradelia.api.UserCodeLoginRequest;
import net.bradelia.api.UserCodeLoginResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 密码登录
 */

public class LoginActivity2 extends AbsAuthCodeActivity implements View.OnClickListener, LoginHelper.LoginCallback {

    private static final String TAG = "LoginActivity2";

    private ImageView clearButton;

    private MTextView countryCodeText;
    private ImageView switchPasswordButton;

    private EditText passwordEdit;
    private MEditText phoneEdit;

    /**
     * Tracks whether the password is shown in clear text. It starts false to match the hide icon
     * set in onCreate and is flipped after each toggle.
     */
    private boolean passwordVisible = false;

    /**
     * Role requested by the caller through "key_expected_role", or -1 when that extra is missing.
     * It is sent with the password, WeChat and user-code requests and passed on to MainActivity
     * and BindPhoneActivity.
     */
    private int expectedRole;

    /**
     * Supplies no default phone number to the base class.
     */
    @Override
    protected String getDefaultPhone() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers loginReceiver for WeChat auth-code broadcasts as soon as the screen is
        // created. onDestroy unregisters it.
        initFragments();

        expectedRole = getIntent().getIntExtra("key_expected_role", -1);

        clearButton = findViewById(R.id.iv_clear);

        countryCodeText = findViewById(R.id.tv_country_phone_code);
        passwordEdit = findViewById(R.id.et_password);
        phoneEdit = findViewById(R.id.et_phone);
        switchPasswordButton = findViewById(R.id.iv_switch);
        // Starts in the hidden-password state, matching passwordVisible being false.
        switchPasswordButton.setImageResource(R.mipmap.ic_hide);

        switchPasswordButton.setOnClickListener(this);

        View loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.loginWithCodeButton).setOnClickListener(this);
        findViewById(R.id.ll_country_phone_code).setOnClickListener(this);
        findViewById(R.id.wechatLoginText).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);

        // Shows the clear button only while the phone box has text. Like the password watcher
        // below, it enables login only when both boxes are non-empty; for example, a typed phone
        // with an empty password keeps the button disabled.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s != null ? s.toString() : "";
                if (TextUtils.isEmpty(phone)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                loginButton.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passwordEdit.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s != null ? s.toString() : "";
                loginButton.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneEdit.getText()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pressing Done in the password box hides the keyboard and runs the same attemptLogin as
        // the login button.
        passwordEdit.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        // Prefills the phone and region from the last saved login user. An empty stored region
        // falls back to "+86", which attemptLogin treats as the region that needs mobile-number
        // validation.
        UserBean login = UserManager.getLoginUser();
        if (login != null) {
            phoneEdit.setText(login.phone);
            String regionCode = login.regionCode;
            countryCodeText.setText(TextUtils.isEmpty(regionCode) ? "+86" : regionCode);
        }

        hideDirectHiresLater();


        MTextView tips = findViewById(R.id.tips);
        // Builds the agreement hint from HTML so the bracketed title is coloured. Tapping anywhere
        // on the hint opens the privacy agreement.
        tips.setText(Html.fromHtml("阅读<font color='#12ADA9'>《用户协议及隐私政策》</font>"));
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyAgreement();
            }
        });
    }


    /**
     * Returns true only for IME_ACTION_DONE so the editor consumes that action. Any other action
     * returns false and gets the default handling.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ActivityUtils.hideSoftInput(this, view);
            attemptLogin();
            return true;
        }
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login2;
    }

    /**
     * Receives the verification code and routes it by the inherited directHiresLogin flag: true
     * goes to loginWithPhoneCode, false to loginWithUserCode. The login and WeChat buttons both
     * clear the flag when tapped.
     */
    @Override
    public void showAuthImage(final String phoneCode) {
        if (directHiresLogin) {
            loginWithPhoneCode(phoneCode);
        } else {
            loginWithUserCode(phoneCode);
        }
    }

    /**
     * On API 33 and above the receiver is registered as not exported, so only this app's
     * broadcasts reach it. Older versions use the plain two-argument registration.
     */
    private void initFragments() {
        IntentFilter filter = new IntentFilter(AppConstants.RECEIVER_WX_LOGIN_AUTH_CODE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for the currently focused view whenever the screen is paused.
        ActivityUtils.hideSoftInput(this, getCurrentFocus());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before super.onDestroy. The recovery sheet is dismissed
        // afterwards if it is still showing.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        super.onDestroy();

        dismissAgreementDialog();
    }

    /**
     * Bottom sheet listing the password recovery methods. A new one is built on each
     * forgot-password tap, and dismissAgreementDialog clears it.
     */
    private BottomViewDialog findPasswordDialog;

    /**
     * Dismisses and drops the sheet only while it is showing. A sheet that is not showing keeps
     * its reference until the next tap replaces it.
     */
    private void dismissAgreementDialog() {
        if (findPasswordDialog != null && findPasswordDialog.isShowing()) {
            findPasswordDialog.dismiss();
            findPasswordDialog = null;
        }
    }

    /**
     * Dispatches by view id. Login, SMS and WeChat taps each send "sign-password-click" with p set
     * to 1, 2 and 4, so p tells which entry was used.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.backButton) {
            ActivityUtils.finishActivity(this);
        } else if (id == R.id.btn_login) {
            // Password login never takes the phone-code path, so the flag is cleared before
            // validation runs.
            directHiresLogin = false;
            // 登录
            attemptLogin();

            ActivityUtils.hideSoftInput(this);

            AnalyticsTracker.create()
                    .setAction("sign-password-click")
                    .put("p", "1")
                    .send();
        } else if (id == R.id.iv_switch) {
            // Reads the text before switching so the cursor can be put back at its end afterwards.
            // An empty password needs no cursor move.
            String pwdContent = passwordEdit.getText().toString();
            if (passwordVisible) {
                switchPasswordButton.setImageResource(R.mipmap.ic_hide);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                switchPasswordButton.setImageResource(R.mipmap.ic_display);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            if (!LText.empty(pwdContent)) {
                passwordEdit.setSelection(pwdContent.length());
            }
            // Flipped only after the new state is applied, so the branch above always tests the
            // state being left.
            passwordVisible = !passwordVisible;

        } else if (id == R.id.tv_forget_password) {
            // Each recovery option dismisses the sheet, logs "sign-find-password-click" with p set
            // to 1, 2 or 3, and then opens its target. Option 1 opens ResetPasswordActivity2;
            // options 2 and 3 open a web page whose address is passed as DATA_URL.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_find_password_method, null);
            findPasswordDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, view);
            view.findViewById(R.id.id_method1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAgreementDialog();
                    AnalyticsTracker.create()
                            .setAction("sign-find-password-click")
                            .put("p", "1")
                            .send();
                    Intent it = new Intent(LoginActivity2.this, ResetPasswordActivity2.class);
                    ActivityUtils.startActivity(LoginActivity2.this, it);

                }
            });

            view.findViewById(R.id.id_method2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAgreementDialog();
                    AnalyticsTracker.create()
                            .setAction("sign-find-password-click")
                            .put("p", "2")
                            .send();

                    Intent it = new Intent(LoginActivity2.this, WebViewActivity.class);
                    it.putExtra("DATA_URL", ApiUrls.passwordRetrievePage);
                    ActivityUtils.startActivity(LoginActivity2.this, it);
                }
            });

            view.findViewById(R.id.id_method3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAgreementDialog();
                    AnalyticsTracker.create()
                            .setAction("sign-find-password-click")
                            .put("p", "3")
                            .send();

                    Intent it = new Intent(LoginActivity2.this, WebViewActivity.class);
                    it.putExtra("DATA_URL", ApiUrls.resetPasswordPhonePage);
                    ActivityUtils.startActivity(LoginActivity2.this, it);
                }
            });

            view.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAgreementDialog();
                }
            });

            findPasswordDialog.setAnimation(R.style.BottomToTopAnim);
            findPasswordDialog.show(true);
        } else if (id == R.id.iv_clear) {
            // Clears both boxes, which disables the login button through the watchers, then gives
            // focus and the keyboard back to the phone box.
            phoneEdit.getText().clear();
            passwordEdit.getText().clear();
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
            InputMethodManager inm = (InputMethodManager) LoginActivity2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inm.showSoftInput(phoneEdit, 2);
        } else if (id == R.id.loginWithCodeButton) {
            L.d(TAG, "use sms to login");
            // SMS login is reached by finishing this screen rather than by starting a new one.
            ActivityUtils.finishActivity(this);

            AnalyticsTracker.create()
                    .setAction("sign-password-click")
                    .put("p", "2")
                    .send();
        } else if (id == R.id.ll_country_phone_code) {
            // The chosen region comes back through onActivityResult.
            CountryListActivity.start(this);
        } else if (id == R.id.wechatLoginText) {
            directHiresLogin = false;
            // Starts WeChat authorization. The resulting code returns asynchronously through
            // loginReceiver into loginByThirdPart.
            WeChatBindingHelper.sendWeChatAuth(this, TAG);
            AnalyticsTracker.create()
                    .setAction("sign-password-click")
                    .put("p", "4")
                    .send();
        }

    }

    /**
     * Opens LoginStuckedActivity. It is called from the negative button of the dialog shown for
     * error code 1110.
     */
    private void hideDirectHiresLogin() {
        ActivityUtils.startActivity(this, new Intent(this, LoginStuckedActivity.class));
    }

    /**
     * 登录
     */
    @SuppressWarnings("unchecked")
    private void attemptLogin() {
        // Validates in a fixed order: phone, then region-specific format, then password. The first
        // failing field shows its error and the method returns without sending a request.
        final String phone = getPhoneNumber();
        if (LText.empty(phone)) {
            ErrorTipUtils.showError(phoneEdit);
            return;
        }
        final String regionCode = getCountryCode();
        // Under "+86" the phone must pass LText.isMobile. Any other region only needs 6 to 11
        // characters; under "+852", for example, a 5-digit number is rejected and an 8-digit one
        // passes.
        if (TextUtils.equals("+86", regionCode)) {
            if (!LText.isMobile(phone)) {
                ErrorTipUtils.showError(phoneEdit, getString(R.string.string_fill_right_phone_number));
                return;
            }
        } else {
            if (phone.length() < 6 || phone.length() > 11) {
                ErrorTipUtils.showError(phoneEdit, getString(R.string.string_input_right_phone_number));
                return;
            }
        }

        String password = passwordEdit.getText().toString();
        if (LText.empty(password)) {
            ErrorTipUtils.showError(passwordEdit);
            return;
        }
        // Passwords shorter than six characters are rejected locally; for example, a 5-character
        // password never reaches the server.
        if (password.length() < 6) {
            ErrorTipUtils.showError(passwordEdit, getString(R.string.string_input_right_length_of_pwd));
            return;
        }

        // The password is encoded by SignerFacade before the request is built. Any Throwable from
        // encoding toasts and returns, so the request is only ever built with the encoded value.
        String pwd = null;
        try {
            pwd = SignerFacade.encodePassword(password);
        } catch (Throwable e) {
            TLog.error("LoginActivity", e, "Compute password error.");
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }
        LoginRequest request = new LoginRequest(new ApiRequestCallback<LoginResponse>() {

            @Override
            public void onStart() {
                showProgressDialog("正在登录中", false);
            }

            @Override
            public void handleInChildThread(RequestExtras<LoginResponse> extras) {

                // When the response is null, nothing is stored and no "loginid" is put into the
                // extras.
                LoginResponse response = extras.value;
                if (response != null) {
                    long userId = response.uid;
                    int ident = response.identity;
                    String t = response.t;
                    String wt = response.wt;
                    String secretKey = response.secretKey;

                    // The contact repository is reset before the new uid and tokens are written to
                    // UserManager.
                    ContactManager.getInstance().getRepository().reset();

                    UserManager.setUid(userId);
                    // setIdentity returns the ROLE that is later stored on the saved login user.
                    ROLE role = UserManager.setIdentity(ident);
                    UserManager.setToken(t);
                    UserManager.setWeakToken(wt);
                    UserManager.setSecretKey(secretKey);

                    // Gives the Kernel the same uid, identity, tokens and secret key just stored
                    // in UserManager.
                    Account account = new Account(userId, ident, t, wt, secretKey);
                    Kernel.getInstance().login(account);

                    // Reuses the stored login user when one exists, so only id, phone, role and
                    // region are overwritten and its other fields are kept.
                    UserBean login = UserManager.getLoginUser();
                    if (login == null) {
                        login = new UserBean();
                    }
                    login.id = userId;
                    login.phone = phone;
                    login.role = role;
                    login.regionCode = regionCode;
                    long ret = UserManager.saveLoginUser(login);

                    ContactManager.getInstance().flush();

                    GroupDataManager.getInstance().refresh();

                    // Passes the save result to onSuccess under "loginid". onSuccess treats 0 or
                    // more as a saved user and a negative value as a failed login.
                    extras.put("loginid", ret);
                }
            }

            @Override
            public void onSuccess(RequestExtras<LoginResponse> extras) {
                long id = (long) extras.get("loginid");
                if (id >= 0) {
                    AnalyticsTracker.create()
                            .setAction("sign-access")
                            .put("p", phone)
                            .put("p2", "0")
                            .put("p3", "1")
                            .send();

                    // The LoginHelper run reports back through this activity's onFinish and
                    // onResult. onResult(true) continues to onAuthSuccess.
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.setCallback(LoginActivity2.this);
                    loginHelper.builder();

                } else {
                    T.ss("登录失败");
                }
            }

            @Override
            public void onComplete() {
                // For password login the progress dialog closes here in onComplete. The code-login
                // callbacks leave onComplete empty and close it in onFailed, in onSuccess's
                // failure branch, or through the LoginHelper callbacks.
                dismissProgressDialog();
            }


            @Override
            public void onFailed(HttpError error) {
                int errorCode = error.getErrorCode();
                // Error code 1110 shows a two-button dialog whose negative action opens
                // LoginStuckedActivity. Code 1007 shows the server's reason in a single-button
                // dialog, and any other code only toasts the reason.
                if (errorCode == 1110) {
                    DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(LoginActivity2.this);
                    b.setDoubleButton()
                            .setTitle(R.string.warm_prompt)
                            .setDesc(R.string.login_account_error_tips_desc)

                            .setNegativeAction(R.string.contact_customer_service, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideDirectHiresLogin();
                                }
                            })
                            .setPositiveAction(R.string.string_confirm)
                            .build().show();
                } else if (errorCode == 1007) {
                    DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(LoginActivity2.this);
                    b.setSingleButton().setTitle(R.string.warm_prompt)
                            .setDesc(error.getErrorReason())
                            .setPositiveAction(R.string.string_see)
                            .build().show();
                } else {
                    T.ss(error.getErrorReason());
                }
            }
        });
        // Fields are filled after the callback is built and before execute. regionCode and phone
        // are the same values the callback captured, so the stored login user matches what was
        // sent.
        request.identity = expectedRole;
        request.regionCode = regionCode;
        request.password = pwd;
        request.account = phone;
        HttpLauncher.execute(request);
    }

    @Override
    public String getPhoneNumber() {
        // The phone number: the field stored by the base class while the image code is enabled,
        // otherwise the trimmed text of the phone box. attemptLogin and loginWithUserCode send it
        // as the account.
        return isImageCodeEnabled() ? phone : phoneEdit.getText().toString().trim();
    }

    /**
     * LoginHelper callback that closes any progress dialog still shown.
     */
    @Override
    public void onFinish() {
        dismissProgressDialog();
    }

    /**
     * LoginHelper callback: success continues to onAuthSuccess, and failure toasts the helper's
     * message with the dialog already closed.
     */
    @Override
    public void onResult(boolean success, String message) {
        dismissProgressDialog();
        if (success) {
            onAuthSuccess();
        } else {
            T.ss(message);
        }
    }


    @Override
    public String getCountryCode() {
        // The region code shown beside the phone box, such as "+86". Callers send it as
        // regionCode.
        return countryCodeText.getText().toString().trim();
    }

    @Override
    protected void onAuthSuccess() {
        // Continues only when UserManager's login state is 1. Any other state leaves the user on
        // this screen with no further action.
        if (UserManager.getLoginState() == 1) {
            LoginStateHelper.handleLoginState(this, false);
            sendLoginBroadcast();

            Intent it = new Intent(this, MainActivity.class);
            it.putExtra("key_expected_role", expectedRole);
            ActivityUtils.startActivityWithTransition(this, it, true, ActivityUtils.ANIM_NONE);
        }
    }

    /**
     * Sends the login-success action with FLAG_INCLUDE_STOPPED_PACKAGES so receivers in stopped
     * packages are included.
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_LOGIN_SUCCESS);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles request code 0 with RESULT_OK and data. A LevelBean under DATA_ENTITY with code
        // 852 becomes "+852"; picking the region already shown changes nothing. A different region
        // replaces the text and clears both boxes, which also disables login.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            LevelBean levelBean = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (levelBean == null)
                return;
            if (TextUtils.equals("+" + levelBean.code, getCountryCode()))
                return;

            countryCodeText.setText("+" + levelBean.code);
            phoneEdit.getText().clear();
            passwordEdit.getText().clear();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed so it also sets RESULT_OK, and returning true
        // stops the default handling. The on-screen back button instead finishes through
        // ActivityUtils without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Marks the result OK for the caller before the activity finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Created with the activity, so it already exists when onCreate registers it. It accepts only
     * the WeChat auth-code action whose DATA_STRING2 extra is "login", then passes the DATA_STRING
     * code to loginByThirdPart; other uses of the same action are ignored.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.RECEIVER_WX_LOGIN_AUTH_CODE_ACTION.equals(intent.getAction())
                    && "login".equals(intent.getStringExtra(AppConstants.DATA_STRING2))) {
                String code = intent.getStringExtra(AppConstants.DATA_STRING);
                loginByThirdPart(code);
            }
        }
    };

    /**
     * 使用第三方平台的code登录
     *
     * @param code
     */
    private void loginByThirdPart(String code) {
        // The region is captured before the request, so the account saved in the background step
        // uses the region shown at that moment.
        final String countryCode = getCountryCode();
        ThirdPartLoginRequest request = new ThirdPartLoginRequest(new ApiRequestCallback<ThirdPartLoginResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("获取用户信息中…", false);
            }

            @Override
            public void handleInChildThread(RequestExtras<ThirdPartLoginResponse> extras) {

                ThirdPartLoginResponse response = extras.value;

                // With an empty openId, the returned uid, tokens, phone and role are saved here
                // through LoginHelper.saveLoginAccount. With a non-empty openId nothing is saved,
                // and handleThirdPartResult opens BindPhoneActivity instead.
                if (TextUtils.isEmpty(response.openId)) {
                    LoginHelper.saveLoginAccount(
                            LoginHelper.LoginAccount.build()
                                    .setUserId(response.uid)
                                    .setAccessToken(response.t)
                                    .setRefreshToken(response.wt)
                                    .setSessionKey(response.secretKey)
                                    .setPhone(response.account)
                                    .setRegionCode(countryCode)
                                    .setRole(response.identity)
                                    .build());
                }
            }

            @Override
            public void onSuccess(RequestExtras<ThirdPartLoginResponse> extras) {
                handleThirdPartResult(extras.value.openId);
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

        request.code = code;
        // The expected role is sent as a string; for example, -1 becomes "-1" when no role was
        // passed in.
        request.identityType = String.valueOf(expectedRole);

        HttpLauncher.execute(request);
    }

    /**
     * 处理第三方登录的返回结果
     *
     * @param openId
     */
    private void handleThirdPartResult(String openId) {
        // An empty openId runs LoginHelper, which answers through onResult. Otherwise
        // BindPhoneActivity opens with the openId and expected role.
        if (TextUtils.isEmpty(openId)) {
            LoginHelper loginHelper = new LoginHelper();
            loginHelper.setCallback(this);
            loginHelper.builder();
        } else {
            Intent it = new Intent(this, BindPhoneActivity.class);
            it.putExtra("key_expected_role", expectedRole);
            it.putExtra("key_open_id", openId);
            ActivityUtils.startActivityWithAnim(this, it, ActivityUtils.ANIM_NONE);
        }
    }

    private void loginWithPhoneCode(String phoneCode) {
        // Logs in with the phone code through DHCodeLoginRequest. Unlike loginWithUserCode, it
        // takes the role from UserManager.getUserRole instead of expectedRole and stores the phone
        // the server returns in response.account.
        final String regionCode = getCountryCode();
        DHCodeLoginRequest request = new DHCodeLoginRequest(new ApiRequestCallback<DHCodeLoginResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在登录…");
            }

            @Override
            public void handleInChildThread(RequestExtras<DHCodeLoginResponse> extras) {
                super.handleInChildThread(extras);
                DHCodeLoginResponse response = extras.value;

                ContactManager.getInstance().getRepository().reset();

                long userId = response.uid;
                int ident = response.identity;
                // Negative identities are stored as 0; for example, -1 becomes 0 before
                // setIdentity.
                if (0 > ident) {
                    ident = 0;
                }
                String t = response.t;
                String wt = response.wt;
                String secretKey = response.secretKey;

                UserManager.setUid(userId);
                ROLE role = UserManager.setIdentity(ident);
                UserManager.setToken(t);
                UserManager.setWeakToken(wt);
                UserManager.setSecretKey(secretKey);

                UserManager.setSecretKey(secretKey);

                UserBean login = UserManager.getLoginUser();
                if (login == null) {
                    login = new UserBean();
                }
                login.id = userId;
                login.phone = response.account;
                login.regionCode = regionCode;
                login.role = role;
                UserManager.saveLoginUser(login);

                ContactManager.getInstance().flush();

                GroupDataManager.getInstance().refresh();
            }

            @Override
            public void onSuccess(RequestExtras<DHCodeLoginResponse> extras) {
                // A uid of 0 or more continues through LoginHelper, whose callbacks close the
                // progress dialog. A negative uid closes the dialog here and toasts.
                if (extras.value.uid >= 0) {
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.setCallback(LoginActivity2.this);
                    loginHelper.builder();
                } else {
                    dismissProgressDialog();
                    T.ss("登录失败，请重试");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                String msg = error.getErrorReason();
                int errorCode = error.getErrorCode();
                // Error code 1007 shows the reason in a dialog. Code 5 replaces the message with
                // fixed text, and an empty message falls back to a fixed prefix plus the code; for
                // example, code 500 with no reason shows that prefix followed by 500.
                if (errorCode == 1007) {
                    DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(LoginActivity2.this);
                    b.setSingleButton().setTitle(R.string.warm_prompt)
                            .setDesc(msg)
                            .setPositiveAction(R.string.string_see)
                            .build().show();
                } else {
                    if (errorCode == 5) {
                        msg = "每天每个手机号码只允许验证5次";
                    }
                    T.ss(TextUtils.isEmpty(msg) ? "服务器异常：" + errorCode : msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Sends the number from getPhoneNumber as safeAccount, together with the entered code and
        // the captured region.
        request.identityType = String.valueOf(UserManager.getUserRole().get());
        request.phoneCode = phoneCode;
        request.safeAccount = getPhoneNumber();
        request.regionCode = regionCode;

        HttpLauncher.execute(request);

    }

    /**
     * Captures account and region up front. The same account is stored on the login user and
     * reported in analytics, so later edits to the boxes cannot change them mid-request.
     */
    private void loginWithUserCode(String phoneCode) {
        final String account = getPhoneNumber();
        final String regionCode = getCountryCode();
        UserCodeLoginRequest request = new UserCodeLoginRequest(new ApiRequestCallback<UserCodeLoginResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在登录…");
            }

            @Override
            public void handleInChildThread(RequestExtras<UserCodeLoginResponse> extras) {
                super.handleInChildThread(extras);
                UserCodeLoginResponse response = extras.value;

                ContactManager.getInstance().getRepository().reset();

                long userId = response.uid;
                int ident = response.identity;
                if (0 > ident) {
                    ident = 0;
                }
                String t = response.t;
                String wt = response.wt;
                String secretKey = response.secretKey;

                UserManager.setUid(userId);
                ROLE role = UserManager.setIdentity(ident);
                UserManager.setToken(t);
                UserManager.setWeakToken(wt);
                UserManager.setSecretKey(secretKey);

                UserBean login = UserManager.getLoginUser();
                if (login == null) {
                    login = new UserBean();
                }
                login.id = userId;
                login.phone = account;
                login.regionCode = regionCode;
                login.role = role;

                // Carries the save result to onSuccess in response.id, where 0 or more means the
                // user was saved.
                response.id = UserManager.saveLoginUser(login);

                ContactManager.getInstance().flush();

                GroupDataManager.getInstance().refresh();
            }

            @Override
            public void onSuccess(RequestExtras<UserCodeLoginResponse> extras) {
                if (extras.value.id >= 0) {
                    // Same analytics action as password login, but p3 is "0" here rather than "1".
                    AnalyticsTracker.create()
                            .setAction("sign-access")
                            .put("p", account)
                            .put("p2", "0")
                            .put("p3", "0")
                            .send();

                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.setCallback(LoginActivity2.this);
                    loginHelper.builder();
                } else {
                    dismissProgressDialog();
                    T.ss("登录失败，请重试");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                String msg = error.getErrorReason();
                int errorCode = error.getErrorCode();
                // The failure response may be null. When present, it can carry tel, originID and
                // miniPath for the 4002 dialog.
                UserCodeLoginResponse response = (UserCodeLoginResponse) error.getResponse();

                if (errorCode == 1007) {
                    DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(LoginActivity2.this);
                    b.setSingleButton().setTitle(R.string.warm_prompt)
                            .setDesc(msg)
                            .setPositiveAction(R.string.string_see)
                            .build().show();
                } else if (errorCode == 4002) {

                    // For error code 4002, each value falls back to a built-in default when the
                    // response is null or the field is empty. The dialog offers a call to tel or
                    // opening a mini program through ShareHelper, and its description falls back
                    // to fixed text when the reason is empty.
                    final String tel = (null == response || LText.empty(response.tel)) ? "4000000000" : response.tel;
                    final String originId = (null == response || LText.empty(response.originID)) ? "YOUR_MINI_PROGRAM_ORIGIN_ID" : response.originID;
                    final String miniPath = (null == response || LText.empty(response.miniPath)) ? "pages/recommend-resume/recommend-resume" : response.miniPath;
                    DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(LoginActivity2.this);
                    b.setDoubleButton().setDesc(LText.empty(msg) ? "您已注册示例平台示例伙伴，请前往示例伙伴使用。若您已不是猎头，可致电客服注销猎头身份。" : msg)
                            .setNegativeAction("联系客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StringUtils2.callPhone(LoginActivity2.this, tel);
                                }
                            }).setPositiveAction("前往示例伙伴", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.openMiniProgram(LoginActivity2.this, originId, miniPath);
                        }
                    }).setCancelable(true).build().show();
                } else {
                    if (errorCode == 5) {
                        msg = "每天每个手机号码只允许验证5次";
                    }
                    T.ss(TextUtils.isEmpty(msg) ? "服务器异常：" + errorCode : msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Parameters go in through extra_map rather than typed fields: regionCode, account,
        // phoneCode, and expectedRole in string form as identityType.
        Map param = new HashMap<>();
        param.put("regionCode", regionCode);
        param.put("account", account);
        param.put("phoneCode", phoneCode);
        param.put("identityType", String.valueOf(expectedRole));

        request.extra_map = param;

        HttpLauncher.execute(request);
    }
}
