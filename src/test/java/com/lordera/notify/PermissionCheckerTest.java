/*
 * Checks the notification prompt on a device whose manufacturer and model are set through
 * ShadowBuild. The test registers an activity for the security component so an intent for it
 * resolves, and sets the post-notification app op to ignored for the app's uid and package. It
 * then shows the prompt, clicks its positive button and inspects the started intent; a second call
 * must return false.
 */
package com.lordera.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    private static final int OP_POST_NOTIFICATION = 11;

    /**
     * On a Meizu phone whose notifications are blocked, the prompt opens the vendor's app security
     * page once, and is not shown again within 30 days.
     */
    @Test
    public void blockedNotificationsOnMeizuPromptOnce() {
        ShadowBuild.setManufacturer("Meizu");
        ShadowBuild.setModel("M571C");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName appSec = new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = appSec.getPackageName();
        info.activityInfo.name = appSec.getClassName();
        // Registers the component with the shadow package manager, so an intent naming it resolves
        // to an activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent().setComponent(appSec), info);
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for the app's own uid and package makes the app-ops check report
        // notifications as blocked.
        shadowOf(appOps).setMode(OP_POST_NOTIFICATION, activity.getApplicationInfo().uid,
                activity.getPackageName(), AppOpsManager.MODE_IGNORED);

        assertTrue(PermissionChecker.showNotifyPrompt(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(appSec, opened.getComponent());
        assertEquals(activity.getPackageName(), opened.getStringExtra("packageName"));
        // Called right after the first prompt, so it must report that nothing was shown.
        assertFalse(PermissionChecker.showNotifyPrompt(activity));
    }
}
