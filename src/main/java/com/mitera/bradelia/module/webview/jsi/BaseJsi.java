/*
 * Base for JavaScript-interface actions bound to a WebViewHost: keeps the host, gives subclasses
 * its activity cast to LActivity, and makes release a no-op by default.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;

public abstract class BaseJsi implements JsAction {
    private final WebViewHost host;

    public BaseJsi(WebViewHost host) {
        this.host = host;
    }

    public WebViewHost getHost() {
        return host;
    }

    @Override
    public void release() {
    }

    public LActivity getHostActivity() {
        return (LActivity) host.getActivity();
    }
}
