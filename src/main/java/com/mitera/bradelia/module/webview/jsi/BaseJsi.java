package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;

/**
 * Base for JS actions bound to a web view host; release does nothing unless overridden.
 */
public abstract class BaseJsi implements JsAction {
    private final WebViewHost webView2;

    public BaseJsi(WebViewHost webView2) {
        this.webView2 = webView2;
    }

    public WebViewHost getWebView2() {
        return webView2;
    }

    @Override
    public void release() {
    }

    /**
     * Casts the host's activity to LActivity; a host with another activity type throws here.
     */
    public LActivity getActivity2() {
        return (LActivity) webView2.getActivity();
    }
}
