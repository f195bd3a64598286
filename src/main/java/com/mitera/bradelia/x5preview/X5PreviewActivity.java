/*
 * Opens an attachment preview page in a WebView built in code. start packs its arguments into
 * Intent extras under the KEY_ constants and launches through ActivityUtils. onCreate takes the
 * title and the URL from those extras; a null or empty URL leaves a blank page.
 */
package com.mitera.bradelia.x5preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 附件（简历文件）预览：在页面内打开带 token 的预览地址
 */
public class X5PreviewActivity extends BaseActivity {

    private static final String KEY_TITLE = "key_title";
    private static final String KEY_URL = "key_url";
    private static final String KEY_FILE_SIZE = "key_file_size";
    private static final String KEY_FILE_TYPE = "key_file_type";
    private static final String KEY_SHOW_UPLOAD = "key_show_upload";
    private static final String KEY_ENCRYPT_URL = "key_encrypt_url";
    private static final String KEY_ANNEX_TYPE = "key_annex_type";
    private static final String KEY_FAIL_ACTION = "key_fail_action";
    private static final String KEY_GEEK_ID = "key_geek_id";

    public static void start(Context context, String title, String url, String fileSize, String fileType,
                             String showUpload, String encryptUrl, String annexType, String failAction, String geekId) {
        Intent intent = new Intent(context, X5PreviewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FILE_SIZE, fileSize);
        intent.putExtra(KEY_FILE_TYPE, fileType);
        intent.putExtra(KEY_SHOW_UPLOAD, showUpload);
        intent.putExtra(KEY_ENCRYPT_URL, encryptUrl);
        intent.putExtra(KEY_ANNEX_TYPE, annexType);
        intent.putExtra(KEY_FAIL_ACTION, failAction);
        intent.putExtra(KEY_GEEK_ID, geekId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        WebView webView = new WebView(this);
        // With a WebViewClient set, links followed in the page load inside this view rather than
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
