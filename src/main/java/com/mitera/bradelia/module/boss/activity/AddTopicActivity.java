/*
 * Lets the user enter or edit a topic name and returns it as the key_user_topic extra with
 * RESULT_OK. The same key carries an optional starting topic in.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.zalsara.lbase.widget.T;

/**
 * 添加话题：输入话题名，确定后以 key_user_topic 返回给发布页。
 */
public class AddTopicActivity extends BaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        // Passing null leaves the input empty, since a TextView shows null text as empty.
        startWithTopic(activity, null, requestCode);
    }

    public static void startWithTopic(Activity activity, String topicName, int requestCode) {
        Intent intent = new Intent(activity, AddTopicActivity.class);
        intent.putExtra("key_user_topic", topicName);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("输入话题");
        // Prefills the input with the topic passed to startWithTopic, if any.
        input.setText(getIntent().getStringExtra("key_user_topic"));
        layout.addView(input);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String topic = input.getText().toString().trim();
                // Trimmed input that is empty only shows a toast and keeps the page open.
                if (TextUtils.isEmpty(topic)) {
                    T.ss("请输入话题");
                    return;
                }
                Intent data = new Intent();
                // The result reuses the input key, so callers read the new topic under the same
                // name they passed in.
                data.putExtra("key_user_topic", topic);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity((Context) AddTopicActivity.this);
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
