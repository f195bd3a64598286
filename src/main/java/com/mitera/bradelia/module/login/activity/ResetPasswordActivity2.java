/*
 * Lets the user set a new password for a phone account, building on the auth-code flow of
 * AbsAuthCodeActivity. The screen pre-fills the logged-in user's phone and region, keeps the reset
 * button enabled only while both fields have text, and lets the user pick a country code from
 * CountryListActivity. Tapping reset validates the input, then sends a CheckPasswordRequest with
 * the encoded password. When that succeeds, it calls the inherited verifyImageCode. The overridden
 * showAuthImage takes the resulting SMS code and sends a ResetPasswordRequest, finishing on
 * success. Each request reads the phone, country code and password fresh from the views at send
 * time.
 */
package com.mitera.bradelia.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.ErrorDialogUtils;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.signer.SignerFacade;

import net.bradelia.api.CheckPasswordRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.ResetPasswordRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class ResetPasswordActivity2 extends AbsAuthCodeActivity implements View.OnClickListener {
    /**
     * Starts false to match the ic_hide icon and the masked input set up in initFragments. onClick
     * flips it on each toggle.
     */
    private boolean passwordVisible = false;
    private MEditText phoneEdit;
    private EditText passwordEdit;
    private ImageView passwordSwitch;
    private ImageView clearButton;
    private MTextView countryCodeView;
    private View resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragments must run first, because dismissAgreementDialog writes into phoneEdit and
        // countryCodeView, which stay null until it looks them up.
        initFragments();
        dismissAgreementDialog();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reset_password2;
    }

    /**
     * Looks up the views, routes every click to onClick and installs the two watchers that drive
     * the clear button and the reset button.
     */
    private void initFragments() {
        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_password);
        passwordSwitch = findViewById(R.id.iv_password_switch);
        passwordSwitch.setImageResource(R.mipmap.ic_hide);
        clearButton = findViewById(R.id.iv_clear);
        countryCodeView = findViewById(R.id.tv_country_phone_code);
        resetButton = findViewById(R.id.tv_reset);

        passwordSwitch.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);
        resetButton.setOnClickListener(this);
        findViewById(R.id.ll_country_phone_code).setOnClickListener(this);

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

                // Each watcher checks the other field as well, so the button enables as soon as
                // both have text, whichever field is typed last.
                resetButton.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passwordEdit.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s != null ? s.toString() : "";
                resetButton.setEnabled(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(phoneEdit.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With a logged-in user, this copies the user's phone, which fires the phone watcher and shows
     * the clear button, and the region code, using "+86" when it is null or empty. Without a user,
     * both views keep their layout values.
     */
    private void dismissAgreementDialog() {
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            phoneEdit.setText(user.phone);
            phoneEdit.clearFocus();

            String regionCode = user.regionCode;
            regionCode = TextUtils.isEmpty(regionCode) ? "+86" : regionCode;
            countryCodeView.setText(regionCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityUtils.hideSoftInput(this, getCurrentFocus());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            ActivityUtils.finishActivity(this);
        } else if (id == R.id.iv_clear) {
            // Clearing the phone also clears the password, so the reset button goes back to
            // disabled.
            phoneEdit.getText().clear();
            passwordEdit.getText().clear();
            phoneEdit.requestFocus();
        } else if (id == R.id.iv_password_switch) {
            // The text is read before the transformation changes, so the cursor can be put back at
            // its end. An empty password skips the selection call.
            String password = passwordEdit.getText().toString();
            if (passwordVisible) {
                passwordSwitch.setImageResource(R.mipmap.ic_hide);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordSwitch.setImageResource(R.mipmap.ic_display);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            if (!LText.empty(password)) {
                passwordEdit.setSelection(password.length());
            }
            // The flag flips only after the branch, so the branch acts on the state before this
            // tap.
            passwordVisible = !passwordVisible;
        } else if (id == R.id.tv_reset) {
            hideDirectHiresLogin();
            // The analytics event is sent on every tap, even when validation stops the flow.
            AnalyticsTracker.create().setAction("sign-new-password-set").send();
        } else if (id == R.id.ll_country_phone_code) {
            CountryListActivity.start(this);
        }
    }

    /**
     * Checks run in order and the first failure shows an error on its field and stops. The checks
     * are an empty phone, then the phone format for the chosen country, then an empty password.
     * For example, country "+44" with "12345" fails the length check (5 < 6), while "+86" numbers
     * go through LText.isMobile instead.
     */
    private void hideDirectHiresLogin() {
        String phoneNum = getPhoneNumber();
        if (LText.empty(phoneNum)) {
            ErrorTipUtils.showError(phoneEdit);
            return;
        }

        // Compares against the trimmed text of countryCodeView, so the country must be picked or
        // pre-filled as exactly "+86" to get the mobile check.
        if (TextUtils.equals("+86", getCountryCode())) {
            if (!LText.isMobile(phoneNum)) {
                ErrorTipUtils.showError(phoneEdit, getString(R.string.string_fill_right_phone_number));
                return;
            }
        } else {
            if (phoneNum.length() < 6 || phoneNum.length() > 11) {
                ErrorTipUtils.showError(phoneEdit, getString(R.string.string_input_right_phone_number));
                return;
            }
        }

        if (LText.empty(passwordEdit.getText().toString())) {
            ErrorTipUtils.showError(passwordEdit);
            return;
        }

        checkPassword();
    }

    private void checkPassword() {
        // The callback is created before the password is encoded, but the request is launched only
        // if encoding succeeds.
        CheckPasswordRequest request = new CheckPasswordRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("验证新密码合法性…", false);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> data) {
                // A response arriving after the activity is destroyed is dropped, so nothing
                // continues on a dead screen.
                if (isDestroy)
                    return;

                verifyImageCode("1", "0", null);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        String password;
        try {
            // Any Throwable from encoding shows a toast and returns, so no check request is sent.
            password = SignerFacade.encodePassword(getPassword());
        } catch (Throwable t) {
            TLog.error("ResetPasswordActivity2", t, "Compute password error.");
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }
        request.password = password;
        // account and regionCode are the same trimmed values that passed validation.
        request.account = getPhoneNumber();
        request.regionCode = getCountryCode();
        HttpLauncher.execute(request);
    }

    @Override
    public String getCountryCode() {
        return countryCodeView.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    private String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    /**
     * The password is encoded again from the field's current text. Whatever is in the field now,
     * not necessarily the text that was checked, is what gets sent.
     */
    @Override
    public void showAuthImage(String smsCode) {
        ResetPasswordRequest request = new ResetPasswordRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在重置密码…");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> data) {
                // Toast and close only when the response carries a value. A null value leaves the
                // screen open with no message.
                if (data.value != null) {
                    T.ss("重置密码成功");
                    ActivityUtils.finishActivity(ResetPasswordActivity2.this);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Error code 1190 with a non-empty reason shows that reason in a dialog. Every
                // other failure gets the generic toast.
                if (error.getErrorCode() == 1190 && !LText.empty(error.getErrorReason())) {
                    ErrorDialogUtils.show(ResetPasswordActivity2.this, error.getErrorReason());
                } else {
                    T.ss("重置密码失败");
                }
            }
        });

        String password;
        try {
            password = SignerFacade.encodePassword(getPassword());
        } catch (Throwable t) {
            TLog.error("ResetPasswordActivity2", t, "Compute password error.");
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }

        request.regionCode = getCountryCode();
        request.account = getPhoneNumber();
        request.password = password;
        request.phoneCode = smsCode;

        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles request code 0 returning RESULT_OK with data. Anything else leaves the
        // fields untouched.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            LevelBean level = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (level == null || level.code == 0)
                return;

            // The stored code gets a "+" prefix, so a level code of 44 becomes "+44". Picking the
            // current code again changes nothing. A different code replaces the text and clears
            // both inputs, because phone validation depends on the country. A code of 0 is ignored
            // above.
            String code = "+" + level.code;
            if (TextUtils.equals(code, getCountryCode()))
                return;

            countryCodeView.setText(code);
            phoneEdit.getText().clear();
            passwordEdit.getText().clear();
        }
    }

    /**
     * Fixed values handed to AbsAuthCodeActivity through its hooks.
     */
    @Override
    protected String getInitialPhone() {
        return "3";
    }

    @Override
    protected String getDefaultPhone() {
        return "1";
    }
}
