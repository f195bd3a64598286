/*
 * Shows a single centred TextView with a fixed caption. It is built in code with no layout
 * resource and reads no extras.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;

/**
 * 同事分享给我的牛人列表
 */
public class ColleagueShareGeekListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setText("同事分享的牛人");
        setContentView(content);
    }
}
