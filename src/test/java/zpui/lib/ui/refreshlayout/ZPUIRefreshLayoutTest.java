/*
 * RefreshDefaults.initDefaults runs before the layout is created, and the test then expects a
 * ZPUIMaterialRefreshHeader among the layout's children. The layout, holding a full-size TextView,
 * is set as the activity content and the main looper is idled so that it is attached and laid out
 * before any touch. drag sends a down event, five evenly spaced moves and an up event. The test
 * checks that a short pull does not refresh, a long pull refreshes once, and after finishRefresh
 * another long pull refreshes again.
 */
package zpui.lib.ui.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zpui.lib.ui.refreshlayout.header.ZPUIMaterialRefreshHeader;

@RunWith(RobolectricTestRunner.class)
public class ZPUIRefreshLayoutTest {

    /**
     * Moves go out 16 ms apart in five equal steps; for 50 to 400 the y values are 120, 190, 260,
     * 330 and 400.
     */
    private static void drag(ZPUIRefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingPastHeaderStartsRefresh() {
        RefreshDefaults.initDefaults();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZPUIRefreshLayout layout = new ZPUIRefreshLayout(activity);
        layout.addView(new TextView(activity), new ViewGroup.LayoutParams(-1, -1));
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshes[0]++;
            }
        });
        activity.setContentView(layout);
        // Idling the main looper runs the posted attach and layout work, so the header and content
        // have sizes before the drags.
        shadowOf(Looper.getMainLooper()).idle();

        // the defaults put the material header in
        boolean hasHeader = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // With |= the flag becomes true as soon as any child is the material header and stays
            // true after that.
            hasHeader |= layout.getChildAt(i) instanceof ZPUIMaterialRefreshHeader;
        }
        assertTrue(hasHeader);

        // a short pull springs back without refreshing
        drag(layout, 50, 80);
        assertEquals(0, refreshes[0]);

        drag(layout, 50, 400);
        assertEquals(1, refreshes[0]);
        // The third drag's expected count of 2 depends on this call to end the refresh started by
        // the second drag.
        layout.finishRefresh();

        drag(layout, 50, 400);
        assertEquals(2, refreshes[0]);
    }
}
