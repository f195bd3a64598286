/*
 * Lets the user enter a link and returns it to the calling activity as the key_add_link extra with
 * RESULT_OK; the input form is built in code.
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
 * 添加链接：输入网址，确定后以 key_add_link 返回给发布页。
 */
public class AddLinkActivity extends BaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddLinkActivity.class);
        // Started for a result, so the link reaches the caller's onActivityResult under
        // requestCode.
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("粘贴或输入网址");
        layout.addView(input);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = input.getText().toString().trim();
                // Input is trimmed first, so blank input only shows a toast and keeps the page
                // open.
                if (TextUtils.isEmpty(link)) {
                    T.ss("请输入网址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("key_add_link", link);
                // Leaving without confirming returns Android's default RESULT_CANCELED with no
                // data.
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity((Context) AddLinkActivity.this);
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
