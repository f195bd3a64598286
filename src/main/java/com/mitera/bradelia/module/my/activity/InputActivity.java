/*
 * Builds a plain vertical page with a title, one EditText and a confirm button, all configured
 * from Intent extras, and returns the trimmed text under INPUT_DATA with RESULT_OK. The same
 * INPUT_DATA key carries the starting text in and the result out. Validation runs only on the
 * button press: empty text is refused unless the caller allows it, and non-empty text shorter than
 * the minimum is refused.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.lordera.ui.ToastUtils;

/**
 * 通用文字输入页：标题、提示、原内容、长度限制由 Intent 传入，确定后以 INPUT_DATA 返回
 */
public class InputActivity extends BaseActivity {

    public static final String INPUT_MAX_LENGTH = "com.mitera.bradelia.INPUT_MAX_LENGTH";
    public static final String INPUT_MIN_LENGTH = "com.mitera.bradelia.INPUT_MIN_LENGTH";
    private static final String INPUT_DATA = "com.mitera.bradelia.INPUT_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final int maxLength = intent.getIntExtra(INPUT_MAX_LENGTH, 0);
        final int minLength = intent.getIntExtra(INPUT_MIN_LENGTH, 0);
        final boolean canReturnEmpty = intent.getBooleanExtra("com.mitera.bradelia.IS_CAN_RETURN_EMPTY", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("com.mitera.bradelia.INPUT_TITLE"));
        final EditText input = new EditText(this);
        input.setHint(intent.getStringExtra("com.mitera.bradelia.INPUT_HINT_DATA"));
        if (!intent.getBooleanExtra("com.mitera.bradelia.IS_INPUT_MORE", false)) {
            input.setSingleLine(true);
        }
        // A max of 0 or less, which is also the default when the extra is absent, means no length
        // limit.
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String data = intent.getStringExtra(INPUT_DATA);
        if (data != null) {
            // Example: with maxLength 5, a starting text "abcdefg" is shown as "abcde"; with
            // maxLength 0 it is shown whole.
            input.setText(data.length() > maxLength && maxLength > 0 ? data.substring(0, maxLength) : data);
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() && !canReturnEmpty) {
                ToastUtils.showText("内容不能为空");
                return;
            }
            // Example: minLength 4 refuses "ab", while empty text skips this check and passes when
            // canReturnEmpty is true.
            if (!text.isEmpty() && text.length() < minLength) {
                ToastUtils.showText("至少输入" + minLength + "个字");
                return;
            }
            Intent result = new Intent();
            result.putExtra(INPUT_DATA, text);
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(title);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}
