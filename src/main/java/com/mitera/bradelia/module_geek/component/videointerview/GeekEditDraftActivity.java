/*
 * Shows the question passed in and lets the user edit the draft text for it. Save returns the
 * trimmed text under KEY_DRAFT with RESULT_OK and finishes. Leaving by back sets no result, so the
 * caller gets Android's default RESULT_CANCELED and keeps its old draft.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;

/**
 * 编辑一段的提词：显示这段要回答的问题，保存时把提词交回录制页（录制时提词器滚动显示）
 */
public class GeekEditDraftActivity extends BaseActivity2 {

    /**
     * KEY_DRAFT names both the incoming draft and the returned one.
     */
    public static final String KEY_QUESTION = "key_question";
    public static final String KEY_DRAFT = "key_draft";

    private EditText draftInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_edit_draft);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("编辑提词");
        titleView.setBackClickListener();
        titleView.setActionButton("保存", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                save();
            }
        });
        MTextView questionView = findViewById(R.id.tv_question);
        questionView.setText(getIntent().getStringExtra(KEY_QUESTION), View.GONE);
        draftInput = findViewById(R.id.et_input);
        draftInput.setText(getIntent().getStringExtra(KEY_DRAFT));
        // Puts the cursor after the existing text so typing continues at the end.
        draftInput.setSelection(draftInput.length());
    }

    private void save() {
        Intent data = new Intent();
        // The text is trimmed, and an empty draft is still returned as RESULT_OK.
        data.putExtra(KEY_DRAFT, draftInput.getText().toString().trim());
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity(this);
    }
}
