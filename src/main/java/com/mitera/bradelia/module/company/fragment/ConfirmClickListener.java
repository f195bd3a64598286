/*
 * Closes the feedback dialog when the confirm view is clicked, by handing the dialog and its text
 * field to FeedbackCallback.finishFeedback; nothing is submitted.
 */
package com.mitera.bradelia.module.company.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.views.MEditText;

class ConfirmClickListener implements View.OnClickListener {
    final FeedbackCallback outer;
    final AlertDialog dialog;
    final MEditText input;

    ConfirmClickListener(FeedbackCallback outer, AlertDialog dg, MEditText et) {
        this.outer = outer;
        this.dialog = dg;
        this.input = et;
    }

    @Override
    public void onClick(View v) {
        outer.finishFeedback(dialog, input);
    }
}
