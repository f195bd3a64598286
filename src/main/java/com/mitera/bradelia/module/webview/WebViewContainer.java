/*
 * Contract for the screen hosting the WebView. It exposes that screen's views, a back-state
 * refresh and a load-error hook. onComplete is optional, with an empty default.
 */
package com.mitera.bradelia.module.webview;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mitera.bradelia.views.AppTitleView;
import com.tencent.smtt.sdk.WebView;

public interface WebViewContainer {

    void initContentView();

    WebView getWebView();

    ProgressBar getProgressBar();

    LinearLayout getParentView();

    void refreshBackStatus();

    AppTitleView getTitleView();

    void onWebviewLoadingError();

    default void onComplete() {}
}
