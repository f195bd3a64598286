/*
 * Single-field editor for the resume email. start passes the current value, onCreate puts it in
 * the input with a hint, and the save button returns the trimmed text. Leaving with back sets no
 * result, so the caller receives RESULT_CANCELED with no data.
 */
package com.mitera.bradelia.live.bluecollar.order.page.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;

/**
 * 接收简历邮箱的编辑页，保存时以 "INTENT_DATA_STRING" 带回 RESULT_OK
 */
public class EditEmailForBlueActivity extends BaseActivity2 {

    public static void start(Activity context, int callCode, String initialValue) {
        Intent intent = new Intent(context, EditEmailForBlueActivity.class);
        intent.putExtra("INTENT_DATA_STRING", initialValue);
        context.startActivityForResult(intent, callCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_edit_recruitment_id_blue);

        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.showBackButton();
        // The layout's input view is reused here; only its hint and text are set.
        final MEditText inputView = findViewById(LiveResources.IdRes.inputSchoolName);
        inputView.setHint("请输入接收简历的邮箱");
        inputView.setText(getIntent().getStringExtra("INTENT_DATA_STRING"));
        titleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is trimmed, so " x " comes back as "x", and an all-space entry comes
                // back as an empty string with no further check.
                intent.putExtra("INTENT_DATA_STRING", inputView.getTextContent().trim());
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(EditEmailForBlueActivity.this);
            }
        });
    }
}
