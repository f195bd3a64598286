/*
 * Static entry points for WeChat features: opening the WeChat notification settings page with an
 * analytics event, opening or sharing a mini program, and building a link share. The nested
 * Builder collects the title, text and URL parameters, and in build it joins the parameters onto
 * the URL before handing everything to ShareConfig.ShareBuilder.
 */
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

import com.mitera.bradelia.config.AppConfig;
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
        // Uses the application context and the app's WeChat app id; when WeChat is missing, the
        // user sees a toast and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), AppConfig.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showText("未检测到您的微信客户端");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.userName = builder.miniAppId;
        miniProgram.path = builder.path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = builder.title;
        // The cover bitmap is sent as JPEG at quality 80 with no resizing.
        if (builder.bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            builder.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        api.sendReq(req);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * 分享参数拼成 k=v&k=v
     */
    public static String paramsOf(java.util.Map<String, String> params) {
        // Keys and values are joined without URL encoding, in the map's iteration order; {a=1,
        // b=2} gives "a=1&b=2", and an empty map gives "".
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 新分享流程: 内容交给 ShareConfig.ShareBuilder, 参数拼在分享链接后
     */
    public static class Builder {
        private final ShareConfig.ShareBuilder builder;
        private String params;
        private String wxTitle;
        private String shareUrl;

        Builder(Activity activity) {
            builder = ShareConfig.ShareBuilder.of(activity);
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setWxTitle(String wxTitle) {
            this.wxTitle = wxTitle;
            return this;
        }

        public Builder setWxDesc(String wxDesc) {
            // The title is read now, so setWxTitle must be called before setWxDesc; called the
            // other way round, the share gets a null title.
            builder.setWechatContent(wxTitle, wxDesc);
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder setSmsTitle(String smsTitle) {
            builder.setSmsTitle(smsTitle);
            return this;
        }

        public Builder setListener(ShareCallbacks.ShareStateListener listener) {
            builder.setStateListener(listener);
            return this;
        }

        public ShareConfig build() {
            String url = shareUrl;
            if (url != null && params != null && !params.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + params;
            }
            // Runs on every build, so calling build twice with the same fields gives the same URL,
            // because the stored shareUrl is never changed.
            builder.setShareUrl(url);
            return builder.build();
        }
    }
}
