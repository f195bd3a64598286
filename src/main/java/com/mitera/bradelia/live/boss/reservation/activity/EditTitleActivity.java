/*
 * Edits a single title with a live counter from EditSpeakerActivity.showCount. Save trims the text
 * and rejects empty or overlong input with its own message before returning the title.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

/**
 * 宣讲标题（/editLiveTitle）：预约页以 key_live_title 带入当前标题，保存时以同一个键带回 RESULT_OK；1 到 20 个字
 */
public class EditTitleActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_edit_campus_recruitment_title_blue);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setTitle("宣讲标题");
        titleView.setBackClickListener();
        MEditText inputView = findViewById(LiveResources.IdRes.inputSchoolName);
        MTextView countView = findViewById(LiveResources.IdRes.inputSchoolCount);
        // The bounds 1 and 20 feed both checks below; unlike the speaker page, each failure gets a
        // fixed message instead of the limiter's own.
        InputLimiter limiter = new InputLimiter(this, 1, 20);
        inputView.setText(getIntent().getStringExtra("key_live_title"));
        EditSpeakerActivity.showCount(inputView, limiter, countView);

        titleView.setActionButton("保存", v -> {
            String title = inputView.getTextContent().trim();
            // Checked before the length limit, so input of only spaces trims to empty and is
            // reported as missing, not as too long.
            if (limiter.isUnderMin(title)) {
                ErrorTipUtils.showError(inputView, "请填写宣讲标题");
                return;
            }
            if (limiter.isOverLimit(title)) {
                ErrorTipUtils.showError(inputView, "标题过长，请精简后重试");
                return;
            }
            // Reached only when both checks pass; the trimmed title is what goes back.
            setResult(RESULT_OK, new Intent().putExtra("key_live_title", title));
            ActivityUtils.finishActivity(this);
        });
    }
}
