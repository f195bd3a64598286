/*
 * Binds or unbinds a WeChat account for the logged-in user. Binding sends an auth request out,
 * receives the resulting code through an app-local broadcast, and posts it to the server.
 * Unbinding asks for confirmation, then runs the verification step inherited from the base
 * activity; showAuthImage receives the code and sends the unbind request. After each success, the
 * new state is saved through the helper and reloaded into wechatState, which drives both the view
 * and the next click.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.activity.AbsAuthCodeActivity;
import com.mitera.bradelia.module.login.userinfo.WeChatBindingHelper;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BindThirdRequest;
import net.bradelia.api.BindThirdResponse;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.UnbindRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 微信绑定
 */
public class BindWechatSettingActivity extends AbsAuthCodeActivity implements View.OnClickListener {
    private MTextView nicknameView;
    private MTextView bindButton;

    /**
     * Acts only on the auth code broadcast whose extra marks it as a bind, so codes meant for
     * other flows are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.RECEIVER_WX_LOGIN_AUTH_CODE_ACTION.equals(intent.getAction())
                    && "bind".equals(intent.getStringExtra(AppConstants.DATA_STRING2))) {
                String code = intent.getStringExtra(AppConstants.DATA_STRING);

                bindWithCode(code);
            }
        }
    };

    /**
     * Local copy of the stored binding state. It is reloaded after every save, and it decides
     * whether a click binds or unbinds and which third-party id an unbind sends.
     */
    private final WeChatBindingHelper.WeChatBindInfo wechatState = new WeChatBindingHelper.WeChatBindInfo();

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        AppTitleView titleView = (AppTitleView) findViewById(R.id.appTitleView);
        bindButton = (MTextView) findViewById(R.id.bind);
        nicknameView = (MTextView) findViewById(R.id.nickname);

        titleView.setTitle("绑定微信号");
        titleView.setBackClickListener();

        bindButton.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter(AppConstants.RECEIVER_WX_LOGIN_AUTH_CODE_ACTION);
        // Registered as not exported, so only broadcasts from inside this app reach the receiver.
        registerReceiver(receiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);

        WeChatBindingHelper.loadBindInfo(wechatState);
        boolean hasBind = wechatState.getBindWeiXin();
        // When not bound, the nickname area shows the unbound label instead of a nickname.
        updateBindView(hasBind ? wechatState.getWxNickname() : "未绑定", hasBind);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected void onDestroy() {
        // The receiver is set at construction and never cleared, so this always unregisters what
        // onCreate registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bind) {
            // When already bound, the click opens a confirmation dialog, and only its positive
            // action goes on to unbind.
            if (wechatState.getBindWeiXin()) {
                new DialogUtils.DialogBuilder(this)
                        .setDoubleButton().setTitle(R.string.string_friendly_prompt)
                        .setDesc("解除微信绑定后，将无法使用微信快速登录Acme，确定要解除吗？")
                        .setPositiveAction(R.string.string_unbind, this::onUnbindConfirmed)
                        .setNegativeAction(R.string.string_wrong_click).build()
                        .show();
            } else {
                // The auth result arrives later through the receiver above, which calls
                // bindWithCode.
                WeChatBindingHelper.sendWeChatAuth(this, "BindWechatSettingActivity");
            }
        }
    }

    private void onUnbindConfirmed(View view) {
        // Starts the base class's verification step with these arguments; the unbind request
        // itself is sent from showAuthImage.
        verifyImageCode("5", "0", "");
    }


    /**
     * Posts the auth code with type "0". On success, the view is updated from the response's
     * nickname and flag, and the bound state with the returned id and nickname is saved.
     */
    private void bindWithCode(String code) {
        BindThirdRequest request = new BindThirdRequest(new ApiRequestCallback<BindThirdResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("绑定中……");
            }

            @Override
            public void onSuccess(RequestExtras<BindThirdResponse> result) {
                BindThirdResponse bean = result.value;
                updateBindView(bean.wxNickname, bean.bindWeiXin);
                T.ss("微信号已绑定");
                saveWechatState(true, bean.openId, bean.wxNickname);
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
        request.type = "0";
        HttpLauncher.execute(request);
    }

    /**
     * Sets the nickname text and switches the button text and background between the unbind (red)
     * and bind (green) styles.
     */
    private void updateBindView(String nickname, boolean hasBind) {
        nicknameView.setText(nickname);
        bindButton.setText(hasBind ? "解除绑定" : "绑定微信");
        bindButton.setBackground(ResourcesCompat.getDrawable(getResources(), hasBind ? R.drawable.bg_red_button_nor : R.drawable.bg_green_button_nor, null));
    }

    @Override
    public String getPhoneNumber() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) return "";
        return userBean.phone;
    }

    @Override
    public String getCountryCode() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) return "+86";
        return userBean.regionCode;
    }

    /**
     * Sends the unbind request with the verification code, the user's phone and region, and the
     * stored third-party id. On success, it reports the verification as done, resets the view to
     * unbound, and saves an unbound state with no id or nickname.
     */
    @Override
    public void showAuthImage(String code) {
        ApiRequestCallback<EmptyResponse> callback = new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("解除绑定微信……");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> result) {
                onAuthSucceeded();
                updateBindView("未绑定", false);
                T.ss("微信号解除绑定");
                saveWechatState(false, null, null);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };

        UnbindRequest request = new UnbindRequest(callback);
        request.code = code;
        request.phone = getPhoneNumber();
        request.regionCode = getCountryCode();
        request.thirdUserId = wechatState.getThirdUserId();
        request.tokenType = "5";

        HttpLauncher.execute(request);
    }

    /**
     * Reloading right after saving keeps wechatState in step with what was stored.
     */
    private void saveWechatState(boolean bindWeiXin, String openId, String nickname) {
        WeChatBindingHelper.saveBindInfo(bindWeiXin, openId, nickname);
        WeChatBindingHelper.loadBindInfo(wechatState);
    }

    @Override
    protected String getDefaultPhone() {
        return "5";
    }
}
