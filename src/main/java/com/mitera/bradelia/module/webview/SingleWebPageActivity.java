/*
 * Starts the web page activity from the application context with the URL in DATA_URL, which
 * WebViewHost then loads.
 */
package com.mitera.bradelia.module.webview;

import android.content.Intent;

import com.mitera.bradelia.base.App;

/**
 * 单个网页页面：以应用上下文打开一个地址（协议、说明页）
 */
public class SingleWebPageActivity extends WebViewActivity {

    public static void show(String url) {
        Intent intent = new Intent(App.get(), SingleWebPageActivity.class);
        intent.putExtra("DATA_URL", url);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
