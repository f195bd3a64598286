/*
 * On click, records a feedback tracking event, submits the stored content with fixed second and
 * third arguments plus the field's current text, then closes the dialog through FeedbackCallback.
 */
package com.mitera.bradelia.module.company.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.module.company.views.FeedbackView;
import com.mitera.bradelia.views.MEditText;

class SubmitClickListener implements View.OnClickListener {
    final FeedbackCallback outer;
    final String content;
    final MEditText input;
    final AlertDialog dialog;

    SubmitClickListener(FeedbackCallback outer, String content, MEditText input, AlertDialog dialog) {
        this.outer = outer;
        // Content is fixed when the listener is built, while the field's text is read at click
        // time, so the two can differ.
        this.content = content;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.trackFeedback();
        FeedbackView.submitFeedback(content, "2", "", input.getTextContent());
        outer.finishFeedback(dialog, input);
    }
}
