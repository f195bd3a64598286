/*
 * Receives WeChat SDK callbacks delivered to this activity, turns a payment response into a result
 * code, closes itself, and broadcasts the outcome from onDestroy. onCreate and onNewIntent both
 * hand the incoming intent to the SDK, which calls back onResp. onResp stores errCode, payOk and
 * resultCode in fields that sendPayResultBroadcast reads later. Because the broadcast is tied to
 * onDestroy, it goes out whenever the activity is destroyed, carrying the defaults if no response
 * arrived.
 */
package com.mitera.bradelia.wxapi;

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

    private IWXAPI api;
    @Deprecated
    private boolean payOk = false;
    /**
     * Stays -2 unless a pay-type response changes it, so a destroy without one reports -2 with
     * payOk false.
     */
    private int resultCode = -2;
    private int errCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MiniProgramConfig.apiBaseUrl);
        api.registerApp(MiniProgramConfig.apiBaseUrl);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before the SDK handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.d("微信支付返回结果code=" + baseResp.errCode + ", Error_Str = " + baseResp.errStr);
        errCode = baseResp.errCode;
        payOk = baseResp.errCode == BaseResp.ErrCode.ERR_OK
                && baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX;
        // Responses of other types leave resultCode and payOk at their earlier values but still
        // close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    resultCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    resultCode = -1;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // These four codes and any unlisted code all map to -2; only ERR_COMM gives -1 and
                // only ERR_OK gives 0.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                default:
                    resultCode = -2;
            }
        }
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendPayResultBroadcast();
    }

    private void sendPayResultBroadcast() {
        Context context = App.get().getApplicationContext();
        Intent intent = new Intent(AppConstants.RECEIVER_WX_PAY_RESULT_ACTION);
        intent.putExtra(AppConstants.DATA_BOOLEAN, payOk);
        intent.putExtra(AppConstants.APP_PAY_RESULT, resultCode);
        intent.putExtra(AppConstants.APP_PAY_CODE, String.valueOf(errCode));
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped packages get the broadcast as
        // well.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

}
