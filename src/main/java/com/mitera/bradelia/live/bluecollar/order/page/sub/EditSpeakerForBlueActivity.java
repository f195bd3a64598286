/*
 * A two-field editor for a speaker name and a duty, started for a result with the two values in
 * "INTENT_DATA_STRING" and "INTENT_DATA_STRING2". On save it returns both values under the same
 * keys with RESULT_OK. Each field has its own InputLimiter, with bounds 1–10 for the name and 1–12
 * for the duty, and each updates its own counter. After any edit, refreshSaveState enables save
 * only while both fields are non-empty. Back is not intercepted here, so leaving never prompts and
 * returns no result.
 */
package com.mitera.bradelia.live.bluecollar.order.page.sub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class EditSpeakerForBlueActivity extends BaseActivity2 {

    private AppTitleView titleView;
    /**
     * Both fields are read by isInputValid and by the save click.
     */
    private MEditText nameInput, dutyInput;

    /**
     * name and duty may be null; an empty field leaves save disabled until both hold text.
     */
    public static void start(Activity context, int callCode, String name, String duty) {
        Intent intent = new Intent(context, EditSpeakerForBlueActivity.class);
        intent.putExtra("INTENT_DATA_STRING", name);
        intent.putExtra("INTENT_DATA_STRING2", duty);
        context.startActivityForResult(intent, callCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_edit_speaker_blue);
        titleView = findViewById(LiveResources.IdRes.appTitleView);
        nameInput = findViewById(LiveResources.IdRes.speakerName);
        MTextView nameCountView = findViewById(LiveResources.IdRes.nameCount);
        dutyInput = findViewById(LiveResources.IdRes.speakerDuty);
        MTextView dutyCountView = findViewById(LiveResources.IdRes.dutyCount);
        // These limits match the numbers in the error messages below; the checkers are locals
        // captured by the listeners, not fields.
        InputLimiter nameChecker = new InputLimiter(this, 1, 10);
        InputLimiter dutyChecker = new InputLimiter(this, 1, 12);

        String name = getIntent().getStringExtra("INTENT_DATA_STRING");
        String duty = getIntent().getStringExtra("INTENT_DATA_STRING2");

        // These calls run before the watchers are attached, so they update no counter; the same
        // values are set again after the watchers exist.
        nameInput.setText(name);
        dutyInput.setText(duty);
        titleView.applyDefaultStyle();
        titleView.showBackButton();
        // The name is checked before the duty, so with a valid name and an empty duty only the
        // duty field is marked; nothing is returned until both pass.
        titleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = nameInput.getTextContent();
                if (nameChecker.isUnderMin(text)) {
                    ErrorTipUtils.showError(nameInput);
                    return;
                }
                if (nameChecker.isOverLimit(text)) {
                    ErrorTipUtils.showError(nameInput, "最多输入10个汉字");
                    return;
                }
                String duty = dutyInput.getTextContent();
                if (dutyChecker.isUnderMin(duty)) {
                    ErrorTipUtils.showError(dutyInput);
                    return;
                }
                if (dutyChecker.isOverLimit(duty)) {
                    ErrorTipUtils.showError(dutyInput, "最多输入12个汉字");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_DATA_STRING", text);
                intent.putExtra("INTENT_DATA_STRING2", duty);
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(EditSpeakerForBlueActivity.this);
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates first, then the button is recomputed from both fields, not
                // only this one.
                nameChecker.updateCount(nameCountView, s.toString());
                refreshSaveState();
            }
        });
        dutyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dutyChecker.updateCount(dutyCountView, s.toString());
                refreshSaveState();
            }
        });
        // The watchers are attached by now, so each setText here runs the field's watcher; the
        // explicit updateCount and refreshSaveState calls repeat that work for the starting state.
        nameInput.setText(getInitialName());
        nameChecker.updateCount(nameCountView, getInitialName());
        dutyInput.setText(getInitialDuty());
        dutyChecker.updateCount(dutyCountView, getInitialDuty());
        refreshSaveState();
    }

    private void refreshSaveState() {
        setSaveEnabled(isInputValid());
    }

    /**
     * Checks only that both fields are non-empty; length limits are enforced only when save is
     * clicked.
     */
    private boolean isInputValid() {
        return !LText.empty(nameInput.getTextContent()) && !LText.empty(dutyInput.getTextContent());
    }

    /**
     * The button is teal when enabled and grey when disabled, so its colour matches whether it can
     * be clicked.
     */
    private void setSaveEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "#12ADA9" : "#AAAAAA"));
    }

    /**
     * Both getters read the launch extras again on each call and return null for a missing extra.
     */
    private String getInitialName() {
        return getIntent().getStringExtra("INTENT_DATA_STRING");
    }

    private String getInitialDuty() {
        return getIntent().getStringExtra("INTENT_DATA_STRING2");
    }

}
