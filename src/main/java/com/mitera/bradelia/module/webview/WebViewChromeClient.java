/*
 * Passes page events from the WebView on to a WebViewHost: page titles, load progress and
 * file-chooser requests. Most callbacks return early when no host was given. The two-argument
 * openFileChooser hands the host a null capture value.
 */
package com.mitera.bradelia.module.webview;

import android.net.Uri;

import com.zalsara.lbase.util.LText;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewChromeClient extends WebChromeClient {
    private WebViewHost listener;

    WebViewChromeClient(WebViewHost listener) {
        this.listener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title is replaced with a single space, so the host always receives a non-empty
        // string.
        if (LText.empty(title)) {
            title = " ";
        }
        if (listener != null) {
            listener.initTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (listener != null) {
            listener.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }

    /**
     * This is not an override. It has the older two-argument chooser signature and takes a raw
     * ValueCallback.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        listener.openFileChooser(valueCallback, acceptType, null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (listener == null) {
            return;
        }
        listener.openFileChooser(valueCallback, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (listener == null) {
            // With no host, returning false reports the request as not taken, and the callback is
            // left unused.
            return false;
        }
        return listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

}
