/*
 * Edits the parsed personal-advantage text. onCreate builds a page with one text field pre-filled
 * from the "advantage" extra, and save returns the trimmed text under that same key with RESULT_OK
 * before finishing.
 */
package com.mitera.bradelia.module.onlineresume.activity.sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 修改解析出的个人优势：编辑后以 "advantage" 带回
 */
public class SyncEditAdvantageActivity extends BaseActivity {

    /**
     * The caller supplies the Intent, so it must target this activity and carry any "advantage"
     * text; this method only forwards to ActivityUtils.
     */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "个人优势");
        final EditText input = new EditText(this);
        // A missing extra leaves the field empty, since TextView treats null text as empty.
        input.setText(getIntent().getStringExtra("advantage"));
        content.addView(input);
        PageViews.button(this, content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimming means whitespace-only input comes back as an empty string, not as null.
                data.putExtra("advantage", input.getText().toString().trim());
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(SyncEditAdvantageActivity.this);
            }
        });
    }
}
