/*
 * Opens a WeChat mini program through the WeChat SDK. It returns false without sending anything
 * when WeChat is not installed; otherwise it returns the result of sendReq.
 */
package com.mitera.bradelia.common.share;

import android.content.Context;

import com.mitera.bradelia.config.MiniProgramConfig;
import com.lordera.ui.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信打开小程序
 */
public class MiniProgramHelper {

    /**
     * @param name        小程序原始 id
     * @param path        小程序内的页面路径
     * @param showNoWechat 没有微信客户端时是否提示
     */
    public static boolean open(Context context, String name, String path, boolean showNoWechat) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, MiniProgramConfig.apiBaseUrl);
        // The toast appears only when showNoWechat is true, but the false return happens either
        // way.
        if (!api.isWXAppInstalled()) {
            if (showNoWechat) {
                ToastUtils.showText("未检测到您的微信客户端");
            }
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = name;
        req.path = path;
        // The mini program version type comes from configuration rather than from the caller.
        req.miniprogramType = MiniProgramConfig.envMode;
        return api.sendReq(req);
    }
}
