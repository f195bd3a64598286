/*
 * Screen for entering who the job reports to. A caller starts it for a result with the current
 * text, the user edits it while a counter tracks its length, and the title action hands the text
 * back. onCreate wires the views, the text watcher and the limiter, then loads the passed text,
 * which also triggers the first counter update. confirm rejects text that the limiter reports as
 * too long; otherwise it returns the text under AppConstants.DATA_STRING with RESULT_OK and
 * finishes.
 */
package com.mitera.bradelia.module.register.boss.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.ToastUtils;

public class JobReportObjectActivity extends BaseActivity {

    private InputLimiter textLimiter;
    private MEditText inputEditText;

    /**
     * The edited text comes back to the caller's onActivityResult under this requestCode.
     */
    public static void start(Activity activity, String input, int requestCode) {
        Intent intent = new Intent(activity, JobReportObjectActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, input);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the department screen's layout; only initHints changes the tip and hint texts.
        setContentView(R.layout.activity_boss_job_department);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        inputEditText = (MEditText) findViewById(R.id.et_input);
        final MTextView currentNumberView = (MTextView) findViewById(R.id.tv_current_number);
        titleView.setDividerInvisible();
        titleView.setBackClickListener();
        titleView.setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Must run after inputEditText is looked up, because it sets the hint on that field.
        initHints();
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Runs on every edit, including the setText at the end of onCreate, and
                    // refreshes the character counter.
                    textLimiter.updateCount(currentNumberView, s.toString());
                }
            }
        });
        // allows between 0 and 10 characters
        textLimiter = new InputLimiter(this, 0, 10);
        // The limiter is created before this setText because the watcher above calls it on the
        // first text change.
        String value = getIntent().getStringExtra(AppConstants.DATA_STRING);
        inputEditText.setText(value);
    }

    private void initHints() {
        MTextView titleTextView = (MTextView) findViewById(R.id.tv_main_title);
        MTextView tipTextView = (MTextView) findViewById(R.id.tv_tip);
        titleTextView.setText("");
        tipTextView.setText("详细清晰的汇报对象能获得更多牛人关注");
        inputEditText.setHint("请输入汇报对象");
    }

    private void confirm() {
        String text = inputEditText.getText().toString();
        // Text that is too long shows a toast and keeps the screen open without setting a result.
        if (textLimiter.isOverLimit(text)) {
            ToastUtils.showText("不能多于10个字");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(AppConstants.DATA_STRING, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opts this screen into the base activity's swipe-back handling.
     */
    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
