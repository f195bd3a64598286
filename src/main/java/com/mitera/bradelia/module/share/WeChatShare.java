/*
 * Sends a link or image to WeChat through the WeChat open SDK, either to a chat or to Moments.
 * Callers set the fields through the setters, then call share, which validates the share type,
 * checks that WeChat is installed and builds one send request. Every failure path reports a failed
 * result through ShareConfig.sendShareComplete under the WECHAT type; a successful send reports
 * nothing here.
 */
package com.mitera.bradelia.module.share;

import android.content.Context;

import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.widget.T;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatShare {
    private Context context;
    private IWXAPI wxApi;
    private String webpageUrl;
    private String title;
    private String description;
    private byte[] thumbData;
    private ShareType shareType;
    private File imageFile;

    public WeChatShare(Context context2) {
        this.context = context2;
    }

    public void setWebpageUrl(String webpageUrl2) {
        this.webpageUrl = webpageUrl2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setDescription(String description2) {
        this.description = description2;
    }

    public void setThumbData(byte[] thumbData2) {
        this.thumbData = thumbData2;
    }

    public void setShareType(ShareType shareType2) {
        this.shareType = shareType2;
    }

    public void setImageFile(File imageFile2) {
        this.imageFile = imageFile2;
    }

    public void share() {
        // A missing type or SMS cannot go through WeChat, so the share is reported as failed
        // before the SDK is touched.
        if (this.shareType == null || this.shareType == ShareType.SMS) {
            ShareConfig.sendShareComplete(ShareType.WECHAT, false, "");
            return;
        }
        // A new API handle is created and registered with the app id on every call, before any SDK
        // query.
        this.wxApi = WXAPIFactory.createWXAPI(this.context, AppConfig.WX_APP_ID, true);
        this.wxApi.registerApp(AppConfig.WX_APP_ID);
        if (!this.wxApi.isWXAppInstalled()) {
            T.ss("未检测到您的微信客户端");
            ShareConfig.sendShareComplete(ShareType.WECHAT, false, "未检测到您的微信客户端");
            return;
        }
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = this.webpageUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webPageObject);
        wxMediaMessage.title = this.title;
        wxMediaMessage.description = this.description;
        wxMediaMessage.thumbData = this.thumbData;
        // An existing image file replaces the webpage object as the message content, so the image
        // is shared instead of the link while title, description and thumbnail stay set.
        if (this.imageFile != null && this.imageFile.exists()) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = this.imageFile.getAbsolutePath();
            wxMediaMessage.mediaObject = imageObject;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp keeps the transaction id distinct between requests.
        req.transaction = "web" + System.currentTimeMillis();
        req.message = wxMediaMessage;
        if (this.shareType == ShareType.WECHAT) {
            // In the WeChat SDK, scene 0 sends to a chat and 1 to the Moments timeline; any other
            // type is reported as failed.
            req.scene = 0;
        } else if (this.shareType == ShareType.WEMOMENT) {
            req.scene = 1;
        } else {
            ShareConfig.sendShareComplete(ShareType.WECHAT, false, "");
            return;
        }
        // sendReq returning false means the request was not handed to WeChat, which is reported as
        // a failure.
        if (!this.wxApi.sendReq(req)) {
            ShareConfig.sendShareComplete(ShareType.WECHAT, false, "");
        }
    }
}
