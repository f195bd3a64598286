/*
 * Lays out five PartialView stars, each 100 px wide, in a 500 px LinearLayout, then checks two
 * RatingUtils helpers. isTap must accept an up event that comes soon after the down point and
 * close to it, and reject one that comes later. ratingFromTouch must turn an x position inside a
 * star into a rating rounded to the given step.
 */
package zpui.lib.ui.ratingbar.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zpui.lib.ui.ratingbar.view.PartialView;

@RunWith(RobolectricTestRunner.class)
public class RatingUtilsTest {

    @Test
    public void tapOnThirdStarGivesHalfStepRating() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout bar = new LinearLayout(context);
        for (int i = 1; i <= 5; i++) {
            PartialView star = new PartialView(context);
            // The tags number the stars 1 to 5 from left to right, matching their order in the
            // layout.
            star.setTag(i);
            bar.addView(star, new LinearLayout.LayoutParams(100, 100));
        }
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // After layout the third star spans x 200 to 300, the span that holds the touch at x 263.
        bar.layout(0, 0, 500, 100);

        long down = SystemClock.uptimeMillis();
        // This up event is 80 ms after the down and only 3 px and 2 px away from the down point at
        // (260, 50).
        MotionEvent up = MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, 263, 52, 0);
        assertTrue(RatingUtils.isTap(260, 50, up));
        // Same point as the down but 300 ms later, so only the elapsed time differs, and that
        // alone makes isTap return false.
        MotionEvent late = MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 260, 50, 0);
        assertFalse(RatingUtils.isTap(260, 50, late));

        // 0.63 of the third star, step 0.5: rounds to half a star, so 2.5
        PartialView third = (PartialView) bar.getChildAt(2);
        assertEquals(2.5f, RatingUtils.ratingFromTouch(third, 0.5f, 263), 0.001f);
        // step 1 rounds the same touch up to the whole star
        assertEquals(3f, RatingUtils.ratingFromTouch(third, 1f, 263), 0.001f);
    }
}
