/*
 * Static helpers that start WeChat flows through the SDK: payment, a signing page and login
 * authorization. Each builds a fresh IWXAPI, checks that the WeChat app is installed, sends one
 * request, and returns null on success or a user-facing error message otherwise, so callers test
 * the result for null. authorize records a state in lastState through generateState, and
 * checkState later compares a returned state with it.
 */
package com.mitera.bradelia.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.config.MiniProgramConfig;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.UUID;

public class WeChatHelper {

    /**
     * Holds only the most recent generated state; each generateState call replaces it, so
     * checkState accepts only the state from the latest authorize.
     */
    private static String lastState;

    /**
     * 打开微信支付
     */
    public static String pay(
            Context context,
            String appid,
            String partnerid,
            String prepayid,
            String packageValue,
            String nonceStr,
            String timestamp,
            String sign) {
        // An empty prepay id is rejected before the SDK is touched.
        if (TextUtils.isEmpty(prepayid)) {
            return "订单生成失败，不能支付";
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, MiniProgramConfig.apiBaseUrl);
        api.registerApp(MiniProgramConfig.apiBaseUrl);
        if (!api.isWXAppInstalled()) {
            return "未检测到您的微信客户端";
        }

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.sign = sign;
        // True only means the request was handed to WeChat; the payment outcome arrives later as
        // an SDK response, not from this return value.
        boolean res = api.sendReq(request);
        return !res ? "启动微信失败" : null;
    }


    /**
     * 打开微信签约页
     */
    public static String queryEntrust(Context context, String entrustwebId) {
        if (TextUtils.isEmpty(entrustwebId)) {
            return "请求签约失败";
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, MiniProgramConfig.apiBaseUrl);
        api.registerApp(MiniProgramConfig.apiBaseUrl);
        if (!api.isWXAppInstalled()) {
            return "未检测到您的微信客户端";
        }

        WXOpenBusinessWebview.Req request = new WXOpenBusinessWebview.Req();
        // Sends business type 12 with the id under the pre_entrustweb_id key.
        request.businessType = 12;
        HashMap<String, String> queryInfo = new HashMap<>();
        queryInfo.put("pre_entrustweb_id", entrustwebId);
        request.queryInfo = queryInfo;

        boolean rsp = api.sendReq(request);
        return !rsp ? "启动微信失败" : null;
    }


    /**
     * 微信授权
     */
    public static String authorize(Context context) {
        // Unlike pay and queryEntrust, registerApp here runs only after the install check passes.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MiniProgramConfig.apiBaseUrl);
        if (!api.isWXAppInstalled()) {
            return "未检测到您的微信客户端";
        }
        api.registerApp(MiniProgramConfig.apiBaseUrl);

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = generateState();
        boolean launchOk = api.sendReq(req);
        return !launchOk ? "启动微信失败" : null;
    }


    public static boolean checkState(String state) {
        return LText.equal(lastState, state);
    }

    public static String generateState() {
        // Hashes the current time joined with a random UUID, so each call gives a new value and
        // overwrites lastState.
        return lastState = MD5.convert("" + System.currentTimeMillis() + UUID.randomUUID());
    }
}
