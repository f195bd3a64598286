/*
 * An editor for a title string. The caller passes the current title in "INTENT_DATA_STRING", and a
 * saved edit comes back under the same key with RESULT_OK. One InputLimiter with bounds 1 and 20
 * drives the counter and both save checks. Save is enabled only for non-empty text. confirmExit
 * handles back from both the title bar and the hardware key, and asks for confirmation when the
 * text has changed.
 */
package com.mitera.bradelia.live.bluecollar.order.page.sub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class EditTitleForBlueActivity extends BaseActivity2 {

    private AppTitleView titleView;
    private MEditText inputView;
    private MTextView countView;
    private InputLimiter inputChecker;

    /**
     * The caller later receives the result in onActivityResult under callCode; a null initialValue
     * leaves the field empty and save disabled.
     */
    public static void start(Activity context, int callCode, String initialValue) {
        Intent intent = new Intent(context, EditTitleForBlueActivity.class);
        intent.putExtra("INTENT_DATA_STRING", initialValue);
        context.startActivityForResult(intent, callCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_edit_campus_recruitment_title_blue);

        titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.showBackButton();
        inputView = findViewById(LiveResources.IdRes.inputSchoolName);
        countView = findViewById(LiveResources.IdRes.inputSchoolCount);
        // Bounds shared by the save checks and the counter display; what a unit is comes from
        // InputLimiter.
        inputChecker = new InputLimiter(this, 1,20);

        // The text is filled in before the watcher exists, so the counter and button are synced by
        // the explicit calls after the watcher is attached.
        inputView.setText(getInitialValue());

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        titleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A too-short title is rejected before the length check. A too-long one gets the
                // title-specific message. The result is set only after both checks pass.
                String text = inputView.getTextContent();
                if (inputChecker.isUnderMin(text)) {
                    ErrorTipUtils.showError(inputView);
                    return;
                }
                if (inputChecker.isOverLimit(text)) {
                    ErrorTipUtils.showError(inputView, "标题过长，请精简后重试");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_DATA_STRING", text);
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(EditTitleForBlueActivity.this);
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness toggles the button, so an over-long title still enables save and
                // fails on click instead.
                setSaveEnabled(!LText.empty(s.toString()));
                updateCount(s.toString());
            }
        });
        // This first sync makes up for the watcher missing the initial setText.
        setSaveEnabled(!LText.empty(getInitialValue()));
        updateCount(getInitialValue());
    }


    /**
     * Enabled and colour change together, teal for enabled and grey for disabled.
     */
    private void setSaveEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "#12ADA9" : "#AAAAAA"));
    }

    private void updateCount(String text) {
        inputChecker.updateCount(countView, text);
    }

    /**
     * Re-reads the launch extra each time, so comparisons in confirmExit use the original value.
     */
    private String getInitialValue() {
        return getIntent().getStringExtra("INTENT_DATA_STRING");
    }

    /**
     * Consuming the back key with true stops the default finish and sends back through the same
     * check as the title-bar button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The comparison uses trimmed text, so whitespace-only changes exit silently, as does a
     * cleared field. Otherwise a dialog offers cancel or exit, and exit finishes without a result,
     * leaving the caller with the default cancelled code.
     */
    private void confirmExit() {
        String text = inputView.getTextContent().trim();
        if (LText.empty(text) || text.equals(getInitialValue())) {
            ActivityUtils.finishActivity(this);
            return;
        }
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc("现在退出，内容不会保存")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(EditTitleForBlueActivity.this);
                    }
                })
                .build().show();
    }

}
