/*
 * Routes JSON messages from the web page to native actions. Each message is parsed into a
 * PostMessage, and its name picks a JsAction registered in the constructor, which then runs.
 * Actions that ran are remembered so that flush can release each of them once and start over.
 * Messages with unknown names, or messages that fail to parse, only produce a toast.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.google.gson.Gson;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.L;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与H5交互的模块
 */

public class JsBridgeHandler {

    private final Map<String, JsAction> handlers = new HashMap<>();

    /**
     * Actions that have handled at least one message since the last flush, each held once.
     */
    private final List<JsAction> pending = new ArrayList<>();

    public JsBridgeHandler(LActivity activity, WebViewHost host) {
        // 分享图片
        handlers.put("sharePic", new ShareJsAction(activity, host));
        // 下载图片
        handlers.put("downloadPic", new DownloadImageJsAction(activity, host));
        // 分享链接
        handlers.put("shareUrl", new ShareLinkJsAction(activity, host));
        // 获取Web Token
        handlers.put("setWKCookie", new WebTokenJsAction(activity, host));
        // 同步数据
        handlers.put("syncData", new SyncDataJsAction(activity, host));
        //调用手机上传图片
        handlers.put("uploadPic", new PhotoUploadJsi(host));
        // 获取网络状态
        handlers.put("getNetWorkType", new NetworkTypeJsAction(host));
        // 屏幕常亮
        handlers.put("idleTimerDisabled", new KeepScreenJsAction(host));
    }

    public void postMessage(String e) {
        L.d("JavascriptMessageHandler", "======JavascriptMessageHandler==postMessage");
        try {
            PostMessage postMessage = new Gson().fromJson(e, PostMessage.class);
            final String name = postMessage.name;
            JsAction handler = handlers.get(name);
            if (handler != null) {
                handler.handle(postMessage);
                // An action is added only after handle returns, so one that throws is not queued
                // for release. The contains check keeps repeated messages from releasing the same
                // action twice.
                if (!pending.contains(handler)) {
                    pending.add(handler);
                }
            } else {
                ToastUtils.showText("内部错误，未注册的动作：" + name);
            }
        } catch (Exception ex) {
            ToastUtils.showText("内部错误，请稍后重试：" + ex.getMessage());
        }
    }

    public void flush() {
        for (JsAction ja : pending) {
            ja.release();
        }

        pending.clear();
    }
}
