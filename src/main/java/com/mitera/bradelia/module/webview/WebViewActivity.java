/*
 * Hosts a web page. onCreate hands the activity to WebViewHost as its WebViewContainer; the host
 * calls back into initContentView to build the views, then configures the WebView and loads the
 * URL. The activity supplies the views the host updates and swaps the page for an error view when
 * loading fails. It also forwards file chooser results to the host and steps back through web
 * history before closing.
 */
package com.mitera.bradelia.module.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.tencent.smtt.sdk.WebView;

/**
 * 通用网页页面，地址取 intent 的 DATA_URL；WEB_VIEW_NO_TITLE_HEADER 为 1 时不显示标题栏
 */
public class WebViewActivity extends BaseActivity implements WebViewContainer {
    public static final String WEB_VIEW_NO_TITLE_HEADER = "WEB_VIEW_NO_TITLE_HEADER";

    private final WebViewHost host = new WebViewHost();
    private LinearLayout parentView;
    private AppTitleView titleView;
    private ProgressBar progressBar;
    private WebView webView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_web_view);
        // initContentView runs inside this call, so the views exist only after it returns.
        host.create(this, this, getIntent());
    }

    @Override
    public void initContentView() {
        parentView = findViewById(R.id.ll_web_parent);
        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        progressBar = findViewById(R.id.progress_bar);
        errorView = findViewById(R.id.tv_web_error);
        // Created in code and given height 0 with weight 1, so it fills whatever space the other
        // children of ll_web_parent leave.
        webView = new WebView(this);
        parentView.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Any value other than 1, or a missing extra, keeps the title bar.
        if (getIntent().getIntExtra(WEB_VIEW_NO_TITLE_HEADER, 0) == 1) {
            titleView.setVisibility(View.GONE);
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view shows the page again and reloads it.
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public LinearLayout getParentView() {
        return parentView;
    }

    @Override
    public void refreshBackStatus() {
    }

    @Override
    public AppTitleView getTitleView() {
        return titleView;
    }

    @Override
    public void onWebviewLoadingError() {
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the host deliver file chooser results; other request codes are ignored there.
        host.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first and closes the page only when there is no history
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Host resources are released before the WebView itself is destroyed.
        host.destroy();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
