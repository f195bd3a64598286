package com.mitera.bradelia.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.mitera.bradelia.utils.AppContext;
import com.lordera.ui.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import com.mitera.bradelia.config.MiniProgramConfig;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;

/**
 * 分享与微信相关入口
 */
public class ShareHelper {

    /**
     * 打开微信通知设置页，from 为来源
     */
    public static void openWechatNotification(Activity activity, int from) {
        AnalyticsTracker.create().setAction("open-wechat-notification").putInt("p", from).send();
        WechatGuideSettingsActivity.start(activity);
    }

    /**
     * 通过微信打开小程序，没有微信客户端时提示
     */
    public static void openMiniProgram(Activity activity, String originId, String path) {
        MiniProgramHelper.open(activity, originId, path, true);
    }

    /**
     * 把小程序卡片发给微信好友，没有微信客户端时提示
     */
    public static void shareMiniProgram(ShareBuilder builder) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), MiniProgramConfig.apiBaseUrl);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showText("未检测到您的微信客户端");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.userName = builder.miniAppId;
        miniProgram.path = builder.path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = builder.title;
        if (builder.bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            builder.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        api.sendReq(req);
    }
}
