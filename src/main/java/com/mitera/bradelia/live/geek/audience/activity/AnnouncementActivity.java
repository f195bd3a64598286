/*
 * Shows a live room's announcement text under a title bar. start() passes the text through the
 * intent extra key_announcement.
 */
package com.mitera.bradelia.live.geek.audience.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 直播间公告全文
 */
public class AnnouncementActivity extends BaseActivity2 {

    public static void start(Context context, String announcement) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        // Must match the key read in onCreate.
        intent.putExtra("key_announcement", announcement);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_announcement);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.applyDefaultStyle();
        titleView.setTitle("公告");
        TextView content = findViewById(LiveResources.IdRes.tv_description);
        // A missing extra yields null, which leaves the text view empty.
        content.setText(getIntent().getStringExtra("key_announcement"));
    }
}
