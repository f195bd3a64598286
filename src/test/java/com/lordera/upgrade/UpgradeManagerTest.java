/*
 * Tests UpgradeManager's prompt flow with a version saved directly instead of fetched.
 * checkUpgrade starts UpgradeDialogActivity, which the test builds from the captured intent.
 * Confirming its dialog must start InstallApkService with the download url as an extra. A url on a
 * host outside the accepted list starts no activity at all.
 */
package com.lordera.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mitera.apm.upgrade.rollout.InstallApkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void savedNewVersionShowsDialogAndConfirmHandsUrlToInstaller() {
        String url = "https://dl.alpha-download.example/app-v2.apk";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager.getInstance().saveVersion(new AppVersionBean(2, 0, url, "new version", "200", "2.0"));
        UpgradeManager.getInstance().checkUpgrade(activity);

        Intent dialogIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the test builds one
        // from the captured intent itself to reach its dialog.
        UpgradeDialogActivity dialogActivity = Robolectric.buildActivity(UpgradeDialogActivity.class, dialogIntent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(dialogActivity).getNextStartedService();
        assertEquals(InstallApkService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("url"));
    }

    @Test
    public void downloadHostOutsideWhitelistShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager.getInstance().saveVersion(new AppVersionBean(2, 0, "https://download.other.example/app-v2.apk", "new version", "200", "2.0"));
        UpgradeManager.getInstance().checkUpgrade(activity);

        // Null means checkUpgrade started no activity, so no dialog was shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
