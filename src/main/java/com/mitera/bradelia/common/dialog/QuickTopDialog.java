/*
 * Asks the user to confirm using one quick-top item. The click listener passed in is attached to
 * the confirm button of a two-button DialogUtils dialog.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.View;

/**
 * 快速置顶道具使用确认框，确认后由 onUse 使用道具
 */
public class QuickTopDialog {

    private final Activity activity;
    private final View.OnClickListener onUse;

    public QuickTopDialog(Activity activity, View.OnClickListener onUse) {
        this.activity = activity;
        this.onUse = onUse;
    }

    /**
     * Shows nothing when the activity is null or finishing; the cancel button has no action of its
     * own.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle("使用快速置顶")
                .setDesc("确认使用一次快速置顶道具？")
                .setNegativeAction("取消")
                .setPositiveAction("确认使用", onUse)
                .build()
                .show();
    }
}
