/*
 * Shows a single centered line of fixed text; it reads no intent extras and builds its only view
 * in code.
 */
package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;

/**
 * 问题简历页：intent_type 为问题类型，intent_entrance 为入口
 */
public class ProblemResumeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setText("简历待完善");
        setContentView(content);
    }
}
