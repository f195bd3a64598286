/*
 * A single-field editor for an ID string, started for a result with the current value in the
 * "INTENT_DATA_STRING" extra. On save it returns the edited text under the same key with
 * RESULT_OK. An InputLimiter with bounds 1 and 20 drives the counter and the checks done on save.
 * The save button is enabled only while the text is non-empty. Back from the title bar or the
 * hardware key goes through confirmExit, which asks before discarding changed text.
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

public class EditIdForBlueActivity extends BaseActivity2 {

    private AppTitleView titleView;
    private MEditText inputView;
    private MTextView countView;
    private InputLimiter inputChecker;

    /**
     * callCode becomes the request code the caller matches in onActivityResult; a null
     * initialValue starts the field empty with save disabled.
     */
    public static void start(Activity context, int callCode, String initialValue) {
        Intent intent = new Intent(context, EditIdForBlueActivity.class);
        intent.putExtra("INTENT_DATA_STRING", initialValue);
        context.startActivityForResult(intent, callCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_edit_recruitment_id_blue);

        titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.showBackButton();
        inputView = findViewById(LiveResources.IdRes.inputSchoolName);
        countView = findViewById(LiveResources.IdRes.inputSchoolCount);
        // Its bounds are used by both save checks and by the counter; what counts toward them is
        // defined in InputLimiter.
        inputChecker = new InputLimiter(this, 1, 20);

        // The text is set before the watcher is attached, so it triggers no watcher callback; the
        // explicit calls at the end of onCreate do that first sync.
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
                // Too-short input is checked before too-long input, and only text that passes both
                // checks is returned; either failure marks the field and keeps the screen open.
                String text = inputView.getTextContent();
                if (inputChecker.isUnderMin(text)) {
                    ErrorTipUtils.showError(inputView);
                    return;
                }
                if (inputChecker.isOverLimit(text)) {
                    ErrorTipUtils.showError(inputView, "ID过长，请精简后重试");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_DATA_STRING", text);
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(EditIdForBlueActivity.this);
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
                // The enabled state follows emptiness only, so over-long text keeps save enabled
                // and is rejected on click with the length message.
                setSaveEnabled(!LText.empty(s.toString()));
                updateCount(s.toString());
            }
        });
        // This sync is needed because the watcher was attached after the initial setText.
        setSaveEnabled(!LText.empty(getInitialValue()));
        updateCount(getInitialValue());
    }


    /**
     * Enabled uses a teal colour and disabled uses grey, so the look of the button matches whether
     * it can be clicked.
     */
    private void setSaveEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "#12ADA9" : "#AAAAAA"));
    }

    private void updateCount(String text) {
        inputChecker.updateCount(countView, text);
    }

    /**
     * Reads the launch extra again on each call; null when the caller passed none.
     */
    private String getInitialValue() {
        return getIntent().getStringExtra("INTENT_DATA_STRING");
    }

    /**
     * Returning true consumes the back key, so the default finish is skipped and confirmExit
     * decides instead.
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
     * The text is trimmed before the comparison, so an initial value "A1" with "A1 " typed counts
     * as unchanged and closes at once. Empty text also closes without a prompt, even if the
     * initial value was not empty. Choosing exit in the dialog finishes without setResult, so the
     * caller gets the default cancelled result.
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
                        ActivityUtils.finishActivity(EditIdForBlueActivity.this);
                    }
                })
                .build().show();
    }

}
