/*
 * Answers the page's network-type query by calling the page's resNetWorkType JavaScript function
 * with the name returned by NetworkUtils.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.tencent.smtt.sdk.WebView;
import com.lordera.util.NetworkUtils;

import java.util.Locale;

public class NetworkTypeJsAction extends BaseJsi {

    public NetworkTypeJsAction(WebViewHost host) {
        super(host);
    }

    @Override
    public void handle(PostMessage data) {
        String type = NetworkUtils.getNetworkTypeName(App.get());
        WebView webView = getWebView();
        if (webView != null) {
            // The name is wrapped in single quotes as a JS string literal: for a name X this loads
            // javascript:resNetWorkType('X'). With no WebView the reply is dropped.
            webView.loadUrl(String.format(Locale.getDefault(), "javascript:resNetWorkType('%s')", type));
        }
    }

    private WebView getWebView() {
        return getHost().getWebView();
    }
}
