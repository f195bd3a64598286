/*
 * Edits a speaker's name and duty in two fields, each with a live character counter driven by its
 * own InputLimiter. On save both values are trimmed and checked in order, name first. The first
 * failing field shows the error and stops the save, so a bad duty is reported only once the name
 * passes. The static showCount helper ties a counter to an input and is also called by the title
 * editor.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

/**
 * 宣讲人（/editLiveSpeaker）：预约页以 key_edit_speaker_name、key_edit_speaker_duty 带入姓名与职务，
 * 保存时以同样的键带回 RESULT_OK；姓名 1 到 10 个字，职务 1 到 12 个字，先查姓名
 */
public class EditSpeakerActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_edit_speaker_blue);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setTitle("宣讲人");
        titleView.setBackClickListener();
        MEditText nameInput = findViewById(LiveResources.IdRes.speakerName);
        MEditText dutyInput = findViewById(LiveResources.IdRes.speakerDuty);
        MTextView nameCount = findViewById(LiveResources.IdRes.nameCount);
        MTextView dutyCount = findViewById(LiveResources.IdRes.dutyCount);
        // These bounds are the only place the name and duty limits are set on this page;
        // isOutOfRange below checks against them.
        InputLimiter nameLimiter = new InputLimiter(this, 1, 10);
        InputLimiter dutyLimiter = new InputLimiter(this, 1, 12);
        // The text is set before showCount, so the first updateCount already sees the prefilled
        // values.
        nameInput.setText(getIntent().getStringExtra("key_edit_speaker_name"));
        dutyInput.setText(getIntent().getStringExtra("key_edit_speaker_duty"));
        showCount(nameInput, nameLimiter, nameCount);
        showCount(dutyInput, dutyLimiter, dutyCount);

        titleView.setActionButton("保存", v -> {
            String name = nameInput.getTextContent().trim();
            String duty = dutyInput.getTextContent().trim();
            if (nameLimiter.isOutOfRange(name)) {
                ErrorTipUtils.showError(nameInput, nameLimiter.getErrorMessage());
                return;
            }
            if (dutyLimiter.isOutOfRange(duty)) {
                ErrorTipUtils.showError(dutyInput, dutyLimiter.getErrorMessage());
                return;
            }
            // Both values go back trimmed, even if the user typed spaces around them.
            setResult(RESULT_OK, new Intent()
                    .putExtra("key_edit_speaker_name", name)
                    .putExtra("key_edit_speaker_duty", duty));
            ActivityUtils.finishActivity(this);
        });
    }

    /** 字数随输入更新（EditTitleActivity 共用） */
    static void showCount(MEditText input, InputLimiter limiter, MTextView countView) {
        // Called once up front because the TextWatcher only fires on later edits, not for text
        // already present.
        limiter.updateCount(countView, input.getTextContent());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter follows typing, pasting and deleting
                // alike.
                limiter.updateCount(countView, s);
            }
        });
    }
}
