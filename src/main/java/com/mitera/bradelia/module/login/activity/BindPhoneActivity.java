/*
 * Binds a phone number to a third-party login and then signs in. onCreate builds the form in code:
 * a phone field, a code field and a bind button. The button sends ThirdPartBindPhoneRequest with
 * the open id and expected role from the intent extras, the trimmed input and a fixed region. On
 * success the response is saved as the login account and LoginHelper is run with this activity as
 * its callback. The progress dialog shown at request start stays up until onFailed or onResult
 * dismisses it.
 */
package com.mitera.bradelia.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ThirdPartBindPhoneRequest;
import net.bradelia.api.ThirdPartBindPhoneResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 第三方（微信）登录后首次绑定手机号：绑定成功即按返回的凭证登录，加载用户信息后进入首页
 */
public class BindPhoneActivity extends BaseActivity implements LoginHelper.LoginCallback {

    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form padding is 16dp, converted to pixels.
        int padding = Scale.dip2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        phoneEdit = new EditText(this);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit);
        codeEdit = new EditText(this);
        codeEdit.setHint("验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEdit);
        Button bindButton = new Button(this);
        bindButton.setText("绑定");
        bindButton.setOnClickListener(v -> bindPhone());
        root.addView(bindButton);
        setContentView(root);
    }

    private void bindPhone() {
        // The region is fixed at +86 and is used both in the request and in the saved account, so
        // the two agree.
        final String regionCode = "+86";
        ThirdPartBindPhoneRequest request = new ThirdPartBindPhoneRequest(new ApiRequestCallback<ThirdPartBindPhoneResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在绑定…");
            }

            @Override
            public void onSuccess(RequestExtras<ThirdPartBindPhoneResponse> extras) {
                ThirdPartBindPhoneResponse response = extras.value;
                // The saved phone is response.account, not the typed text; the tokens, user id and
                // role also come from the response.
                LoginHelper.saveLoginAccount(LoginHelper.LoginAccount.build()
                        .setUserId(response.uid)
                        .setAccessToken(response.t)
                        .setRefreshToken(response.wt)
                        .setSessionKey(response.secretKey)
                        .setPhone(response.account)
                        .setRegionCode(regionCode)
                        .setRole(response.identity)
                        .build());
                // With this activity set as callback, LoginHelper's outcome arrives in onResult
                // while the dialog is still showing.
                LoginHelper loginHelper = new LoginHelper();
                loginHelper.setCallback(BindPhoneActivity.this);
                loginHelper.builder();
            }

            // Left empty so the dialog is not dismissed between a successful bind and the
            // LoginHelper result.
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
        request.openId = getIntent().getStringExtra("key_open_id");
        // If the role extra is missing it defaults to 0 and is sent as the string 0.
        request.identityType = String.valueOf(getIntent().getIntExtra("key_expected_role", 0));
        request.phone = phoneEdit.getText().toString().trim();
        request.code = codeEdit.getText().toString().trim();
        request.regionCode = regionCode;
        HttpLauncher.execute(request);
    }

    /**
     * On success MainActivity starts and this screen finishes, so pressing back does not return to
     * the bind form.
     */
    @Override
    public void onResult(boolean success, String errorMessage) {
        dismissProgressDialog();
        if (success) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            T.ss(errorMessage);
        }
    }

    /**
     * Does nothing, so in this class the dialog is dismissed only by onResult or onFailed.
     */
    @Override
    public void onFinish() {
    }
}
