/*
 * Sets up and drives the WebView of a WebViewContainer, and create must run first. create stores
 * the activity and container and has the container build its views. It then enables JavaScript and
 * DOM storage, installs the page, chrome and download clients, adds the JavaScript interface when
 * the activity is an LActivity, and loads DATA_URL while remembering its host. Package-private
 * hooks set the title and progress and start a system file picker. The picked file returns through
 * onActivityResult or uploadToWebView to whichever page callback is waiting.
 */
package com.mitera.bradelia.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.mitera.bradelia.module.webview.jsi.JsBridgeHandler;
import com.mitera.bradelia.views.AppTitleView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalsara.lbase.activity.LActivity;

import java.io.File;

/**
 * 驱动 WebViewContainer 里的 WebView：加载 intent 中 DATA_URL 的页面，
 * 更新标题与进度，加载失败时通知容器，处理网页选择文件
 */
public class WebViewHost {
    /**
     * Request code for the file picker; the host activity must forward onActivityResult so that
     * results with this code reach the page.
     */
    public static final int REQUEST_FILE_CHOOSER = 1201;

    private Activity activity;
    private WebViewContainer container;
    /**
     * Pending callbacks from the page's file input; each one is cleared after a single delivery.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    private WebViewJsInterface javascriptInterface;
    /**
     * Host of DATA_URL; it stays null when no URL was given, and isAllowedPage then returns false.
     */
    private String allowedHost;

    public void create(Activity activity, WebViewContainer container, Intent intent) {
        this.activity = activity;
        this.container = container;
        container.initContentView();
        WebView webView = container.getWebView();
        // Without a WebView nothing is configured or loaded.
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewHost.this.container.refreshBackStatus();
                WebViewHost.this.container.onComplete();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the older error callback is overridden; the container decides how to show
                // the failure.
                WebViewHost.this.container.onWebviewLoadingError();
            }
        });
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(activity));
        // Only an LActivity gets the JavaScript interface; otherwise javascriptInterface stays
        // null and getJavascriptInterface returns null.
        if (activity instanceof LActivity) {
            javascriptInterface = new WebViewJsInterface(this, new JsBridgeHandler((LActivity) activity, this));
            webView.addJavascriptInterface(javascriptInterface, WebViewJsInterface.NAME);
        }
        String url = intent != null ? intent.getStringExtra("DATA_URL") : null;
        if (!TextUtils.isEmpty(url)) {
            allowedHost = Uri.parse(url).getHost();
            webView.loadUrl(url);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public WebViewJsInterface getJavascriptInterface() {
        return javascriptInterface;
    }

    /** 释放网页动作占用的资源 */
    public void destroy() {
        if (javascriptInterface != null) {
            javascriptInterface.release();
        }
    }

    public WebView getWebView() {
        return container != null ? container.getWebView() : null;
    }

    /** 网页动作只认最初加载的站点：当前页面与 DATA_URL 同一主机时为 true */
    boolean isAllowedPage() {
        WebView webView = getWebView();
        String url = webView != null ? webView.getUrl() : null;
        // Hosts must match exactly, ignoring case: after loading host h, a page on H passes, while
        // a subdomain of h or a page with no URL fails.
        return url != null && allowedHost != null && allowedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    void initTitle(String title) {
        AppTitleView titleView = container != null ? container.getTitleView() : null;
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    void setProgress(int progress) {
        ProgressBar bar = container != null ? container.getProgressBar() : null;
        if (bar != null) {
            bar.setProgress(progress);
            // For example, 40 keeps the bar visible and 100 hides it.
            bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        singleFileCallback = callback;
        startChooser(acceptType);
    }

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        multiFileCallback = callback;
        String[] types = params != null ? params.getAcceptTypes() : null;
        startChooser(types != null && types.length > 0 ? types[0] : null);
        // Returning true tells the WebView that this host will answer through the callback.
        return true;
    }

    private void startChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // Uses the activity stored by create; the result comes back through the host activity's
        // onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    /** 客户端选好的文件交给等待中的网页选择框 */
    public void uploadToWebView(File file) {
        // A null file counts as a cancel.
        onReceiveValue(file != null ? Uri.fromFile(file) : null);
    }

    /** 选择结果交回网页；null 表示取消 */
    public void onReceiveValue(Uri uri) {
        // Both kinds of callback are answered and cleared, so each fires at most once per request.
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(uri);
            singleFileCallback = null;
        }
        if (multiFileCallback != null) {
            // A single URI is wrapped in a one-element array; null tells the page the choice was
            // cancelled.
            multiFileCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            multiFileCallback = null;
        }
    }

    /**
     * 宿主页面在 onActivityResult 中转交，选择结果交回网页；取消时回传 null
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        // Anything other than RESULT_OK with data, such as backing out of the picker, delivers
        // null.
        onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }
}
