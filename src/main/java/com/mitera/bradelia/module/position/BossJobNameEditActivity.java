/*
 * Shows a single-line field prefilled with the job name from the DATA_STRING extra, plus a save
 * button. On save it puts the trimmed text back under DATA_STRING, sets RESULT_OK and closes, so a
 * caller that started this page for a result reads the new name from that extra.
 */
package com.mitera.bradelia.module.position;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 填写职位名称：DATA_STRING 为原名称，DATA_INT 为职位类型；保存时以 DATA_STRING 返回填写的名称
 */
public class BossJobNameEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "职位名称");
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("请填写职位名称，如“销售专员”");
        // getStringExtra gives null when the extra is absent, and TextView treats a null text as
        // empty, so the field then starts blank.
        input.setText(getIntent().getStringExtra(AppConstants.DATA_STRING));
        content.addView(input);
        PageViews.button(this, content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimming means input of only spaces comes back as an empty string rather than
                // whitespace.
                data.putExtra(AppConstants.DATA_STRING, input.getText().toString().trim());
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(BossJobNameEditActivity.this);
            }
        });
    }
}
