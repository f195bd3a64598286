/*
 * Runs the signed-out start screen, where the user signs in with a phone number and an SMS code.
 * The user picks a job-seeker or boss role, which is kept in the static expectedRole and sent with
 * the login. The phone number is checked, and the base class's verifyImageCode starts the code
 * step. showAuthImage then sends UserCodeLoginRequest with the entered code. The response is saved
 * as the login account and LoginHelper runs with this activity as callback. onResult then either
 * calls onAuthSuccess, which broadcasts login success and routes by identity, or shows the error.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.common.identity.IdentityRouter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.UserCodeLoginRequest;
import net.bradelia.api.UserCodeLoginResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 未登录时的开始页：选择找工作或招人，手机号加短信验证码登录；密码登录在 LoginActivity2
 */
public class GetStartedActivity2 extends AbsAuthCodeActivity implements View.OnClickListener, LoginHelper.LoginCallback {

    /**
     * 用户选择的身份，-1 为未选择
     */
    public static int expectedRole = -1;

    /**
     * Its text is the dialing code with a plus sign, such as +86. getCountryCode reads it back for
     * validation and for the login request.
     */
    private TextView countryCodeText;
    private EditText phoneEdit;
    private View geekButton;
    private View bossButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_get_started2;
    }

    @Override
    protected String getDefaultPhone() {
        return GetVerifyCodeRequest.REQUEST_TYPE_LOGIN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCodeText = findViewById(R.id.tv_country_phone_code);
        phoneEdit = findViewById(R.id.et_phone);
        geekButton = findViewById(R.id.btn_get_started_geek);
        bossButton = findViewById(R.id.btn_get_started_boss);
        geekButton.setOnClickListener(this);
        bossButton.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.tv_password_login).setOnClickListener(this);
        hideDirectHiresLater();
        // Reapplies the static role so the choice and its button states survive the activity being
        // recreated in the same process.
        selectRole(expectedRole);
    }

    /**
     * Stores the role and selects only the button whose role constant equals it; a value that
     * matches neither constant clears both.
     */
    private void selectRole(int role) {
        expectedRole = role;
        geekButton.setSelected(role == ROLE.GEEK.get());
        bossButton.setSelected(role == ROLE.BOSS.get());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_started_geek) {
            selectRole(ROLE.GEEK.get());
        } else if (id == R.id.btn_get_started_boss) {
            selectRole(ROLE.BOSS.get());
        } else if (id == R.id.tv_country_phone_code) {
            CountryListActivity.start(this);
        } else if (id == R.id.btn_get_code) {
            requestSmsCode();
        } else if (id == R.id.tv_password_login) {
            // Passes the current role under key_expected_role, the same extra name
            // BindPhoneActivity reads its role from.
            Intent intent = new Intent(this, LoginActivity2.class);
            intent.putExtra("key_expected_role", expectedRole);
            ActivityUtils.startActivity(this, intent);
        }
    }

    /**
     * 校验手机号后走人机校验，再发送短信验证码（AbsAuthCodeActivity），收到验证码后在 showAuthImage 登录
     */
    private void requestSmsCode() {
        String phone = getPhoneNumber();
        if (LText.empty(phone)) {
            ErrorTipUtils.showError(phoneEdit);
            return;
        }
        // A +86 number must pass LText.isMobile; any other country code only needs 6 to 11
        // characters. Example: with +852, 12345 is rejected as too short and 12345678 passes.
        if (TextUtils.equals("+86", getCountryCode()) ? !LText.isMobile(phone) : phone.length() < 6 || phone.length() > 11) {
            ErrorTipUtils.showError(phoneEdit, getString(R.string.string_fill_right_phone_number));
            return;
        }
        // Hands the SMS-send type to the base class's verifyImageCode, with null for both other
        // arguments.
        verifyImageCode(null, GetVerifyCodeRequest.SEND_SMS, null);
    }

    @Override
    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getCountryCode() {
        return countryCodeText.getText().toString().trim();
    }

    /**
     * 短信验证码输入完整：用验证码登录
     */
    @Override
    public void showAuthImage(String phoneCode) {
        // Phone and region are read once into final locals, so the saved account matches what was
        // sent even if the fields change during the request.
        final String account = getPhoneNumber();
        final String regionCode = getCountryCode();
        UserCodeLoginRequest request = new UserCodeLoginRequest(new ApiRequestCallback<UserCodeLoginResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在登录…");
            }

            @Override
            public void handleInChildThread(RequestExtras<UserCodeLoginResponse> extras) {
                // Saves the account from the response tokens plus the typed phone and region;
                // unlike BindPhoneActivity, the phone comes from the input here, not from the
                // response.
                UserCodeLoginResponse response = extras.value;
                LoginHelper.saveLoginAccount(LoginHelper.LoginAccount.build()
                        .setUserId(response.uid)
                        .setAccessToken(response.t)
                        .setRefreshToken(response.wt)
                        .setSessionKey(response.secretKey)
                        .setPhone(account)
                        .setRegionCode(regionCode)
                        .setRole(response.identity)
                        .build());
            }

            @Override
            public void onSuccess(RequestExtras<UserCodeLoginResponse> extras) {
                // The progress dialog stays up here; onResult and onFinish both dismiss it.
                LoginHelper loginHelper = new LoginHelper();
                loginHelper.setCallback(GetStartedActivity2.this);
                loginHelper.builder();
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                // An empty reason falls back to a generic server error text with the code, so code
                // 500 shows as 服务器异常：500.
                T.ss(TextUtils.isEmpty(error.getErrorReason()) ? "服务器异常：" + error.getErrorCode() : error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("regionCode", regionCode);
        param.put("account", account);
        param.put("phoneCode", phoneCode);
        // identityType is the raw static role, so if no role was chosen it is sent as -1.
        param.put("identityType", String.valueOf(expectedRole));
        request.extra_map = param;
        HttpLauncher.execute(request);
    }

    @Override
    public void onFinish() {
        // Also dismisses the dialog, so it closes even if only onFinish is called.
        dismissProgressDialog();
    }

    @Override
    public void onResult(boolean success, String errorMessage) {
        dismissProgressDialog();
        if (success) {
            onAuthSuccess();
        } else {
            T.ss(errorMessage);
        }
    }

    @Override
    protected void onAuthSuccess() {
        LoginStateHelper.handleLoginState(this, false);
        Intent broadcast = new Intent(AppConstants.RECEIVER_LOGIN_SUCCESS);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach components of applications
        // that are in the stopped state.
        broadcast.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(broadcast);
        // 资料完整的进首页；新用户去完善资料（牛人：补全向导或基本信息、求职期望，Boss：个人信息）
        IdentityRouter.routeAfterIdentityChange(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and data is handled; the picked LevelBean arrives
        // under AppConstants.DATA_ENTITY, the extra CountryListAdapter sets.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            LevelBean country = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (country != null) {
                // The plus sign is added here, so code 852 shows as +852; that fails the +86 test
                // in requestSmsCode, so the length rule applies instead.
                countryCodeText.setText("+" + country.code);
            }
        }
    }
}
