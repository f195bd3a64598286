/*
 * Page script sends actions to the app, and the app sends results back to the page. postMessage
 * runs on the script's thread, so it posts each message to the main-thread handler. That handler
 * drops the message unless the host still reports an allowed page, and otherwise passes it to the
 * JsBridgeHandler. The two callbacks build a javascript: URL and load it in the host's WebView.
 * release flushes the handler.
 */
package com.mitera.bradelia.module.webview;

import android.webkit.JavascriptInterface;

import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.webview.jsi.JsBridgeHandler;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

/**
 * 网页与客户端的桥：网页以 postMessage(JSON) 发来动作交给 JsBridgeHandler，
 * 客户端以同名的 javascript 函数把结果回给网页
 */
public class WebViewJsInterface {
    public static final String NAME = "bradeliaBridge";

    private final WebViewHost host;
    private final JsBridgeHandler handler;

    public WebViewJsInterface(WebViewHost host, JsBridgeHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        // js 线程发来，动作在主线程处理
        ThreadHelper.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // This check runs when the posted task executes, not when the message arrived, so
                // a page change in between decides whether the action runs.
                if (host.isAllowedPage()) {
                    handler.postMessage(message);
                }
            }
        });
    }

    /** 定位权限：1 已授权，0 未授权 */
    public void locationStatus(int status) {
        callJs(String.format(Locale.US, "javascript:locationStatus(%d)", status));
    }

    /** 图片上传完成：code 0 成功，data 为上传结果的 JSON 数组 */
    public void loadUploadPicComplete(int code, String data) {
        // Backslashes are escaped first so the ones added for quotes and line breaks are not
        // doubled; for example a'b becomes a\'b inside the single-quoted argument. A null data
        // throws NullPointerException here.
        String literal = data.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        callJs(String.format(Locale.US, "javascript:loadUploadPicComplete(%d, '%s')", code, literal));
    }

    void release() {
        handler.flush();
    }

    private void callJs(String script) {
        WebView webView = host.getWebView();
        // With no WebView the script is dropped and nothing reports it.
        if (webView != null) {
            webView.loadUrl(script);
        }
    }
}
