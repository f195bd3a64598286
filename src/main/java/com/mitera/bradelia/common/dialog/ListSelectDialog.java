/*
 * Shows a list of strings in an AlertDialog and hands the tapped string to an optional
 * OnSelectListener. The caller sets the listener and then calls show; the dialog closes itself on
 * any pick or on the cancel button.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * 从一列文字里选一项（如举报理由），选中后回调并关闭
 */
public class ListSelectDialog {

    public interface OnSelectListener {
        void onSelect(String item);
    }

    /**
     * Read only when an item is tapped, so a listener set after show still receives that pick.
     */
    private OnSelectListener listener;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without showing anything when the activity is missing or finishing, or when items is
     * null; an empty list still shows a dialog with only the cancel button.
     */
    public void show(Activity activity, List<String> items) {
        if (activity == null || activity.isFinishing() || items == null) {
            return;
        }
        // The array is captured by the click lambda so that the tapped index maps back to its
        // string, for example which = 1 gives array[1].
        final String[] array = items.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(array, (dialog, which) -> {
                    // The dialog is dismissed before the callback runs, so a listener that opens
                    // another dialog does not stack it on this one.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(array[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
