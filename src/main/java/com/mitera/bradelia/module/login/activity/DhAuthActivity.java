/*
 * Asks the logged-in user to authorize a calling app and hands that app a ticket as the activity
 * result. onCreate finishes at once with an error code when no user is logged in or the account
 * has a restriction; otherwise it shows the masked phone number and wires the buttons. Authorizing
 * checks the caller's package name and signature hash, then requestTicket fetches a ticket from
 * the server and finishWithTicket returns it. Every other exit goes through finishWithErrorCode,
 * giving RESULT_CANCELED and a negative errorCode extra.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.AppSignatureUtils;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.PhoneMasker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetTicketForDirectHiresRequest;
import net.bradelia.api.GetTicketForDirectHiresResponse;
import net.bradelia.base.ApiRequestCallback;

public class DhAuthActivity extends BaseActivity {
    final static String TAG = "DhAuthActivity";

    /**
     * Built once when the class loads, from the web base URL at that time.
     */
    private static String authProtocolUrl = ApiUrls.getWebBaseUrl() + "activity/cc/authorizationprotocol.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dh_auth_layout);

        // 检查账号
        if (!UserManager.isLoggedIn()) {
            finishWithErrorCode(-101);
            return;
        }
        if (!TextUtils.isEmpty(UserManager.getAccountRestriction())) {
            finishWithErrorCode(-102);
            return;
        }

        MTextView phoneTextView = findViewById(R.id.textview_phone_account);
        UserBean user = UserManager.getLoginUser();
        if (user != null && user.phone != null) {
            // Only a masked form of the number is displayed; the unmasked number goes back to the
            // caller only with a ticket.
            phoneTextView.setText(PhoneMasker.maskPhone(user.phone));
        }

        findViewById(R.id.textview_auth_service_html).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DhAuthActivity.this, WebViewActivity.class);
                intent.putExtra("DATA_URL", authProtocolUrl);
                ActivityUtils.startActivity(DhAuthActivity.this, intent);
            }
        });

        findViewById(R.id.textview_auth_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCallingPackage is set only when this activity was started for a result;
                // getCallingActivity is tried as a second source, and the caller stays null if
                // both are absent.
                String callingPackage = getCallingPackage();
                if (callingPackage == null) {
                    ComponentName callingActivity = getCallingActivity();
                    callingPackage = callingActivity != null ? callingActivity.getPackageName() : null;
                }
                // The calling package's signature hash must equal a stored constant, and its
                // package name must equal a fixed name; both must match.
                String localHash = AppSignatureUtils.getSignatureHash(DhAuthActivity.this, callingPackage);
                // 校验调用方包名及其签名
                boolean invokeFromDh = TextUtils.equals("com.mitera.directhires", callingPackage)
                        && TextUtils.equals(localHash, AppConstants.LOCAL_HASH_KEY);

                // Debug builds skip the caller check and always request a ticket.
                if (App.get().isDebug()) invokeFromDh = true;
                if (invokeFromDh) {
                    requestTicket();
                } else {
                    finishWithErrorCode(-100);
                }
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.textview_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithErrorCode(-104);
            }
        });

    }

    @Override
    protected boolean enableTitleBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed so it returns -103, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果点击的是返回键
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Replaces default back handling, so the caller receives error code -103 rather than a
        // cancel with no data.
        finishWithErrorCode(-103);
    }

    /**
     * Codes in use: -100 caller check or ticket request failed, -101 not logged in or a login
     * error during the request, -102 account restricted, -103 back, -104 rejected.
     */
    private void finishWithErrorCode(int errorCode) {
        Intent intent = new Intent();
        intent.putExtra("errorCode", errorCode);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * An empty ticket returns RESULT_CANCELED with no data, so the caller gets no errorCode in
     * that case. Otherwise the result carries the ticket and, when a user is present, their phone
     * number.
     */
    private void finishWithTicket(String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            setResult(Activity.RESULT_CANCELED, null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ticket", ticket);

            UserBean user = UserManager.getLoginUser();
            if (user != null) {
                intent.putExtra("phone", user.phone);
            }

            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }


    /**
     * The progress dialog shown in onStart is dismissed in onComplete; success and each failure
     * callback end the activity through one of the finish methods.
     */
    private void requestTicket() {
        HttpLauncher.execute(new GetTicketForDirectHiresRequest(new ApiRequestCallback<GetTicketForDirectHiresResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(R.string.loading);
            }

            @Override
            public void onSuccess(RequestExtras<GetTicketForDirectHiresResponse> response) {
                Log.d(TAG, "onSuccess");
                finishWithTicket(response.value.token);
            }

            @Override
            public void onFailed(HttpError error) {
                L.d(TAG, "reason:" + error.getErrorReason());
                finishWithErrorCode(-100);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onLoginError(String message) {
                L.d(TAG, "onLoginError:" + message);
                finishWithErrorCode(-101);
            }
        }));
    }
}
