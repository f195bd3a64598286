/*
 * Shows the given message in a one-button dialog with the warm-prompt title and an OK button,
 * built and shown at once on the activity passed in.
 */
package com.mitera.bradelia.utils;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;

/**
 * 服务端返回需要用户确认的错误（如 1190）时，用单按钮对话框显示错误原因
 */
public class ErrorDialogUtils {

    public static void show(Activity activity, String message) {
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(message)
                .setPositiveAction(R.string.string_ok)
                .build()
                .show();
    }
}
