/*
 * Launches WelcomeActivity with the app's own launcher intent and follows the first-run path. The
 * privacy dialog is expected once the window gains focus. Confirming it, with the requested
 * permissions already granted, lets the startup pipeline run to its end. For a new user that end
 * is a start of TutorialActivity2, read from the shadow activity.
 */
package com.mitera.bradelia.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.tutorial.activity.TutorialActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * 第一次打开：启动页弹出隐私弹窗，同意后启动流程跑完，新用户进入引导页
     */
    @Test
    public void firstOpenShowsPrivacyThenRoutesNewUserToTutorial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent gives the activity the same action and categories as a
        // launcher tap; the null check fails early if the manifest declares no launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Focus is delivered by hand, and the main looper is then idled so anything posted from it
        // runs before the dialog is looked up.
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        // The confirm button is found by its label rather than by id, searching the dialog
        // window's whole view tree.
        View confirm = findByText(dialog.getWindow().getDecorView(), app.getString(R.string.string_confirm));
        assertNotNull(confirm);
        // 权限已授予时申请结果立即返回
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        confirm.performClick();

        Intent next = null;
        // Up to 400 rounds, each sleeping 50 ms of real time and advancing the looper clock 200
        // ms, so background startup work that reports back on the main thread gets both wall and
        // virtual time; the loop stops at the first recorded activity start.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("launch pipeline routed nowhere", next);
        assertEquals(TutorialActivity2.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first, in child order; returns the first TextView whose text matches, or null.
     * contentEquals compares characters of the CharSequence, so styled text still matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
