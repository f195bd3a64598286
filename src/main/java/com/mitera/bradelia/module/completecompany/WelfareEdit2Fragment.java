/*
 * Reuses the welfare edit screen but clears the title action and, after a save, notifies an
 * optional callback before finishing or moving to the next step.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;

import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareWithNextActivity;

public class WelfareEdit2Fragment extends WelfareEditFragment {
    public CompleteWelfareWithNextActivity.WelfareCallback callback;

    public static WelfareEdit2Fragment newInstance(Bundle bundle, CompleteWelfareWithNextActivity.WelfareCallback callback) {
        WelfareEdit2Fragment fragment = new WelfareEdit2Fragment();
        fragment.callback = callback;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // An empty label with a null listener replaces the action the parent screen set.
        titleView.setActionButton("", null);
    }

    @Override
    public void onSaveFinished(boolean isExit) {
        // The callback is optional; when it is present it always receives true, whichever way the
        // screen then closes.
        if (callback != null) {
            callback.onWelfareSaved(true);
        }
        if (isExit) {
            activity.finish();
        } else {
            notifyPrevStep();
        }
    }
}
