/*
 * Shows the registration user agreement page in a WebView under a title bar with a back icon. The
 * static start helper launches it from any Context.
 */
package com.mitera.bradelia.module.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.views.AppTitleView;

public class ProtocolWebviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_webview);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setStyle(1);
        // The back icon finishes this activity through ActivityUtils.
        titleView.setActionIcon("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(ProtocolWebviewActivity.this);
            }
        });
        titleView.setTitle("Example用户协议");
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(ApiUrls.registerProtocolPage);
        // Returning false lets the WebView load clicked links itself instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProtocolWebviewActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no existing task for it to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityUtils.startActivity(context, intent);
    }
}
