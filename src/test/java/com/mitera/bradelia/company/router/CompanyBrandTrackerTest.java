/*
 * Checks that the company brand tracker's builder, launched from a Robolectric activity, starts
 * the brand home page for a result, and that CompanyIntentParams reads the same brand id, preview
 * mode and security id back out of that intent, so the code writing the extras and the code
 * reading them stay in step.
 */
package com.mitera.bradelia.company.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.company.module.homepage.detail.CompanyIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CompanyBrandTrackerTest {

    /** The preview entry of the completion page opens the brand home page, which reads what the tracker wrote. */
    @Test
    public void previewOpensHomePageWithParamsItReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A from value of 2 is what the assertions below expect to read back as preview type, and
        // request code 1001 must come back unchanged on the started-for-result record.
        CompanyBrandTracker.builder().setBrandId(42L).setFrom(2).setSecurityId("sec-1")
                .setRequestCode(1001).setContext(activity).launch();

        // This call takes the queued start off the shadow's list, so a second call would not
        // return this intent again.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        Intent intent = started.intent;
        assertEquals("com.mitera.bradelia.company.module.homepage.ui.CompanyActivity", intent.getComponent().getClassName());

        CompanyIntentParams params = new CompanyIntentParams();
        params.setIntent(intent);
        assertEquals(42L, params.getCachedBrandId());
        assertTrue(params.isPreviewType());
        assertEquals("sec-1", params.getSecurityId());
    }
}
