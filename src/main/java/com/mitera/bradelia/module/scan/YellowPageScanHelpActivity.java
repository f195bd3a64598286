/*
 * Shows a help page built in code with one of two fixed texts, chosen from the style string that
 * start puts into the intent extras.
 */
package com.mitera.bradelia.module.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 黄页扫码的使用说明，style 决定展示的说明
 */
public class YellowPageScanHelpActivity extends BaseActivity {
    /**
     * Uses the same extra key as the Boss variant; here it is read back by this activity's
     * onCreate.
     */
    private static final String KEY_STYLE = "com.mitera.bradelia.SCAN_HELP_STYLE";

    public static void start(Context context, String style) {
        Intent intent = new Intent(context, YellowPageScanHelpActivity.class);
        intent.putExtra(KEY_STYLE, style);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String style = getIntent().getStringExtra(KEY_STYLE);
        // "4" picks the computer-login text; a null style or any other value shows the scan text.
        String help = "4".equals(style) ? "在电脑上打开黄页网站，用 App 扫描页面上的二维码即可登录"
                : "打开 App 的扫一扫，对准黄页上的二维码即可查看";
        PageViews.page(this, "扫码帮助").addView(PageViews.text(this, help));
    }
}
