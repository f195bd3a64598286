/*
 * Walks the user through WeChat authorization for withdrawals and returns the resulting openId to
 * the caller. A tap on the open button asks WeChatHelper to start authorization. The outcome
 * arrives as a broadcast picked up by authReceiver, which is registered in onCreate and
 * unregistered in onDestroy. A successful broadcast with a code triggers AuthWxRequest, and the
 * success of that request sets result code 100 with the openId and closes the screen. The close
 * button, the back key and the success path all close through the same
 * ActivityUtils.finishActivity call.
 */
package com.mitera.bradelia.module.pay.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.wxapi.WeChatHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AuthWxRequest;
import net.bradelia.api.AuthWxResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 微信授权用于微信提现,此页面只显示开通微信并授权
 */
public class WeiXinAuthorizationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WeiXinAuthorizationActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_authorization);
        initTitleView();
        // The receiver is registered here, so broadcasts sent while the WeChat flow is in front
        // still reach this screen until onDestroy unregisters it.
        registerAuthReceiver();
    }

    private void initTitleView() {
        AppTitleView title = (AppTitleView) findViewById(R.id.title_view);
        title.setTitle("温馨提示");
        title.setActionButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WeiXinAuthorizationActivity.this, 3);
            }
        });

        MTextView tvOpenWeixin = (MTextView) findViewById(R.id.tv_open_wx);
        tvOpenWeixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_open_wx) {
            // authorize returns an error text when it cannot start; an empty result means the flow
            // has begun and the answer will come by broadcast.
            String error = WeChatHelper.authorize(this);
            if (!LText.empty(error)) {
                T.ss(error);
            }
        }
    }

    private void registerAuthReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.RECEIVER_WX_LOGIN_AUTH_RESULT_ACTION);
        registerReceiver(authReceiver, intentFilter);
    }

    /**
     * The receiver is created together with the activity, so it already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (LText.equal(intent.getAction(), AppConstants.RECEIVER_WX_LOGIN_AUTH_RESULT_ACTION)) {
                // A missing success extra counts as failure, and a success without a code is also
                // rejected instead of sending an empty code to the server.
                boolean success = intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                String code = intent.getStringExtra(AppConstants.DATA_ID);
                String msg = intent.getStringExtra(AppConstants.DATA_STRING);
                if (success) {
                    if (LText.empty(code)) {
                        T.ss("授权失败，请重试");
                        return;
                    }
                    requestWxAuth(code);
                } else {
                    T.ss(msg);
                }
            }
        }
    };


    private void requestWxAuth(String code) {
        AuthWxRequest request = new AuthWxRequest(new ApiRequestCallback<AuthWxResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onComplete.
                showProgressDialog("处理微信授权…");
            }

            @Override
            public void onSuccess(RequestExtras<AuthWxResponse> res) {
                AuthWxResponse response = res.value;
                String openId = response.openId;
                String nickName = response.nickname;
                L.d(TAG, String.format("openId: %s, nickname: %s", openId, nickName));
                // Only the openId is passed on; the nickname is just logged.
                finishWithOpenId(openId);
            }


            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError err) {
                T.ss(err.getErrorReason());
            }
        });
        request.code = code;
        HttpLauncher.execute(request);
    }

    private void finishWithOpenId(String openId) {
        // The intent names WalletWithdrawActivity but serves only as the result payload, carrying
        // the openId under key_user_bind_openid with result code 100.
        Intent data = new Intent(this, WalletWithdrawActivity.class);
        data.putExtra("key_user_bind_openid", openId);
        setResult(100, data);

        ActivityUtils.finishActivity(WeiXinAuthorizationActivity.this, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authReceiver != null) {
            unregisterReceiver(authReceiver);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep the default handling; back closes through the same call as the close
        // button, so both exits behave alike.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        ActivityUtils.finishActivity(WeiXinAuthorizationActivity.this, 3);
        return true;
    }
}
