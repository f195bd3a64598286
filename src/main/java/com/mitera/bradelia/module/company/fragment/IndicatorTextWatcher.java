/*
 * Keeps a feedback text box's counter and confirm button in step with its trimmed text, and stores
 * that text in the shared callback's content field.
 */
package com.mitera.bradelia.module.company.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

class IndicatorTextWatcher implements TextWatcher {

    final FeedbackCallback outer;
    final MTextView counter;
    final MTextView confirm;

    IndicatorTextWatcher(FeedbackCallback outer, MTextView counter, MTextView confirm) {
        this.outer = outer;
        this.counter = counter;
        this.confirm = confirm;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // Trimming makes whitespace-only input count as empty, so confirm stays disabled. The
        // counter shows the trimmed length next to 1000; for example, "  hi " gives 2.
        String content = editable.toString().trim();
        outer.content = content;
        counter.setText(outer.owner.getString(R.string.string_indicator, content.length(), 1000));
        confirm.setEnabled(!TextUtils.isEmpty(content));
    }
}
