/*
 * Shows an upgrade prompt as a dialog over an activity with no content of its own. Confirming
 * starts the install service for the passed url, and any dismissal clears the shared showing flag
 * and closes the activity.
 */
package com.lordera.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.apm.upgrade.rollout.InstallApkService;
import com.mitera.bradelia.R;

/**
 * 升级提示弹窗：确认后交给安装服务下载并安装新版本
 */
public class UpgradeDialogActivity extends Activity {

    private static final String KEY_URL = "url";
    private static final String KEY_MESSAGE = "message";

    /**
     * @param type   0：手动检查；1：自动检查
     * @param status 服务端的弹框状态，手动检查时为 -1
     */
    public static void a(Activity activity, int type, int status, String url, String message) {
        // The url and message are carried as extras under the keys above and read back in
        // onCreate.
        Intent intent = new Intent(activity, UpgradeDialogActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra(KEY_URL);
        // Set before the dialog is shown and reset in the dismiss listener, so it stays true for
        // the dialog's lifetime.
        UpgradeManager.dialogShowing = true;
        // Both buttons dismiss the dialog, and cancel with a null listener still dismisses it. So
        // the dismiss listener runs after confirm, cancel or back.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(KEY_MESSAGE))
                .setPositiveButton(R.string.apm_confirm, (dialog, which) -> startService(InstallApkService.createIntent(this, url)))
                .setNegativeButton(R.string.apm_cancel, null)
                .setOnDismissListener(dialog -> {
                    UpgradeManager.dialogShowing = false;
                    // Finishing here ends the host activity, which exists only to carry the
                    // dialog.
                    finish();
                })
                .show();
    }
}
