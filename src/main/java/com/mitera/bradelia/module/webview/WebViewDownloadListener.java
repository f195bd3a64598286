/*
 * Handles WebView download requests by parsing the URL. When the host ends in one of two fixed
 * domain suffixes, the link goes to another app through an ACTION_VIEW intent. Null URLs,
 * malformed URLs and links from other hosts are dropped without action.
 */
package com.mitera.bradelia.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mitera.bradelia.exception.MException;
import com.tencent.smtt.sdk.DownloadListener;

import java.net.MalformedURLException;
import java.net.URL;

public class WebViewDownloadListener implements DownloadListener {

    private Activity activity;

    public WebViewDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        if (url == null) {
            return;
        }
        // This stays null when parsing fails, and the check below then returns early.
        URL _url = null;
        try {
            _url = new URL(url);
        } catch (MalformedURLException e1) {
            MException.printError(e1);
        }
        if (_url == null) {
            return;
        }
        String host = _url.getHost();
        if (host == null) {
            return;
        }
        // The suffixes include a leading dot, so files.employer.example matches but
        // employer.example itself does not.
        if (host.endsWith(".employer.example") || host.endsWith(".recruit.example")) {
            openInExternalApp(url);
        }
    }

    // 使用外部应用打开下载链接 Open the download link in an external app
    private void openInExternalApp(String url) {
        // Any failure, such as no app being able to handle the intent, is caught and printed
        // instead of propagating.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
