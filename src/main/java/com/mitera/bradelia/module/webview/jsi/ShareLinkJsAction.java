/*
 * Shares a link from the web page. It builds one share config from the page's WeChat title and
 * description, SMS title, link URL and image URL, then either enables a single channel chosen by
 * share type or shows a ShareSheet built from that config. Start and success analytics come from
 * the bgaction map, and a successful share also posts a message to the app's main handler.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.os.Message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.module.share.ShareSheet;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;

import java.util.Map;

/**
 * 处理原生分享动作
 *
 */
public class ShareLinkJsAction extends BaseJsi {
    private final LActivity activity;

    public ShareLinkJsAction(LActivity activity, WebViewHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage data) {
        shareLink(data.params, data.bgaction);
    }

    private void shareLink(PostMessage.Params params, final Map<String, String> bgaction) {
        String wtitle = params.wxShareTitle;
        String wdesc = params.wxShareDesc;
        String url = params.shareUrl;
        String imgUrl = params.imgUrl;

        ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
        builder.setWechatContent(wtitle, wdesc);
        builder.setSmsTitle(params.smsShareTitle);
        builder.setShareUrl(url);
        builder.setImageUrl(imgUrl, 0);
        builder.setStateListener(new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType type, int code, String msg) {
                JsShareUtils.trackStart(bgaction);
            }

            @Override
            public void onComplete(ShareType type, boolean success, int code, String msg) {
                if (success) {
                    JsShareUtils.trackSuccess(bgaction);

                    // 分享成功后，通知主线程
                    Message m = Message.obtain();
                    m.what = 14;
                    m.arg1 = type.get();
                    App.get().getMainHandler().sendMessage(m);
                }
            }
        });

        // Types 2, 3, 4 and 6 enable WeChat, Moments, QQ and link respectively, and 5 does
        // nothing. Every other value, including 0 and 1, shows the ShareSheet.
        switch (params.getShareType()) {
            case 2:
                builder.enableWechat();
                break;
            case 3:
                builder.enableMoments();
                break;
            case 4:
                builder.enableQq();
                break;
            case 5:
                break;
            case 6:
                builder.enableLink();
                break;
            default:
                new ShareSheet(activity, builder.build())
                        .showDialog();
                break;
        }
    }
}
