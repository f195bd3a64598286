/*
 * Fills the settings screen with a single centered TextView built in code rather than inflated
 * from a layout, and launches it through ActivityUtils.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 牛人快捷消息设置页
 */
public class ChatAppletSettingActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, ChatAppletSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setText("快捷消息设置");
        setContentView(content);
    }
}
