/*
 * Receives the WeChat SDK's callbacks for a payment, records the result and closes itself; the
 * outcome is then broadcast when the activity is destroyed. onCreate, and onNewIntent on reuse,
 * hand the launching intent to the SDK, which calls onResp. onResp sets paySuccess and payCode and
 * then finishes the activity. onDestroy reads both fields and broadcasts them, so the broadcast
 * goes out after onResp has set them.
 */
package com.lordera.bradelia.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.MiniProgramConfig;
import com.zalsara.lbase.util.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    /**
     * Stays false, and payCode stays -2, if the activity is destroyed before any response arrives,
     * so the broadcast still goes out with those values.
     */
    private boolean paySuccess = false;
    // 0 when paid, -1 on error, -2 otherwise
    private int payCode = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same MiniProgramConfig.apiBaseUrl value is passed both here and to registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, MiniProgramConfig.apiBaseUrl);
        wxApi.registerApp(MiniProgramConfig.apiBaseUrl);
        // handleIntent dispatches the SDK data in the intent to onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one, then has the SDK
        // handle it like onCreate does.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.d("微信支付返回结果code=" + resp.errCode
                + ", Error_Str = " + resp.errStr);
        // Needs both checks: for example, errCode 0 on a command other than a payment leaves this
        // false and payCode unchanged.
        paySuccess = (resp.errCode == 0) && (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // For a payment, errCode -3 falls to the default case and gives payCode -2, and
            // errCode -1 gives -1.
            switch (resp.errCode) {
                case 0:
                    payCode = 0;
                    break;
                case -1:
                    payCode = -1;
                    break;
                default:
                    payCode = -2;
                    break;
            }
        }
        // Finishing leads to onDestroy, which sends the broadcast.
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendPayResultBroadcast();
    }

    private void sendPayResultBroadcast() {
        // Uses the application context because the activity itself is being torn down.
        Context context = App.get().getApplicationContext();
        Intent intent = new Intent(AppConstants.RECEIVER_WX_PAY_RESULT_ACTION);
        intent.putExtra(AppConstants.DATA_BOOLEAN, paySuccess);
        intent.putExtra(AppConstants.APP_PAY_RESULT, payCode);
        // Lets receivers in packages in the stopped state get the broadcast as well.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

}
