/*
 * Displays a single centred TextView built in code, with no layout resource. Its text is the
 * DATA_TITLE string extra, or a fixed default caption when that extra is absent.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;

/**
 * 同事转发来的聊天记录：DATA_SHARE_ID 为分享 id，DATA_TITLE 为标题，DATA_BOSS_ID 为转发的同事
 */
public class ChatMateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(AppConstants.DATA_TITLE);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setText(title == null ? "聊天记录" : title);
        setContentView(content);
    }
}
