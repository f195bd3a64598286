/*
 * Drives ZPUIRangeBar through measure, layout and synthetic touch events. Each test builds the bar
 * from an attribute set with the index range 0..5, the bubble off and fixed pixel paddings, so
 * that thumb positions can be worked out by hand. The bar gets a parent, is measured 550 px wide
 * and is laid out before any touch, because thumb positions come from layout. The first test drags
 * the max thumb left and checks the snapped index and the listener. The second repeats the drag,
 * then gives new values with setValues and lays out again.
 */
package zpui.lib.ui.range;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lordera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZPUIRangeBarTest {

    @Test
    public void draggingMaxThumbLeftReportsSnappedIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zpui_minIndex, "0")
                .addAttribute(R.attr.zpui_maxIndex, "5")
                .addAttribute(R.attr.zpui_isShowBubble, "false")
                .addAttribute(R.attr.zpui_rangeLinePadding, "50px")
                .addAttribute(R.attr.zpui_verticalPadding, "10px")
                .addAttribute(R.attr.zpui_sliderIconSize, "28px")
                .build();
        ZPUIRangeBar bar = new ZPUIRangeBar(activity, attrs);
        // Collects every index passed to onMaxChanged in the order the listener receives them.
        final List<Integer> maxChanges = new ArrayList<>();
        bar.setOnRangeSliderListener(new ZPUIRangeBar.OnRangeSliderListener() {
            @Override
            public void onMinChanged(ZPUIRangeBar zpuiRangeBar, int index) {
            }

            @Override
            public void onMaxChanged(ZPUIRangeBar zpuiRangeBar, int index) {
                maxChanges.add(index);
            }
        });
        // a parent is needed: dragging asks it not to intercept
        new FrameLayout(activity).addView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(550, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 550, bar.getMeasuredHeight());
        // Before any touch the max thumb sits at the top index, 5, taken from zpui_maxIndex.
        assertEquals(5, bar.getSelectedMaxIndex());

        // line from x 25 to 525, 100 px a step; the line runs through the middle of the 28px thumb
        int lineY = bar.getMeasuredHeight() - 10 - 14;
        long t = SystemClock.uptimeMillis();
        // x 525 is the right end of the line, where the max thumb rests at index 5, so the down
        // event picks up that thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 525, lineY, 0));
        // x 330 is 305 px from the line start at 25, which is 3.05 steps of 100 px, so the nearest
        // index is 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 330, lineY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 330, lineY, 0));

        // After the up event the thumb has snapped to a whole index: 3, not 3.05.
        assertEquals(3, bar.getSelectedMaxIndex());
        // Only the last reported value is checked, so the number of onMaxChanged calls during the
        // move is left open.
        assertEquals(Integer.valueOf(3), maxChanges.get(maxChanges.size() - 1));
        // Dragging the max thumb leaves the min thumb at index 0.
        assertEquals(0, bar.getSelectedMinIndex());
    }

    @Test
    public void setValuesAfterDragPlacesThumbsOnNewRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zpui_minIndex, "0")
                .addAttribute(R.attr.zpui_maxIndex, "5")
                .addAttribute(R.attr.zpui_isShowBubble, "false")
                .addAttribute(R.attr.zpui_rangeLinePadding, "50px")
                .addAttribute(R.attr.zpui_verticalPadding, "10px")
                .addAttribute(R.attr.zpui_sliderIconSize, "28px")
                .build();
        ZPUIRangeBar bar = new ZPUIRangeBar(activity, attrs);
        new FrameLayout(activity).addView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(550, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 550, bar.getMeasuredHeight());
        int lineY = bar.getMeasuredHeight() - 10 - 14;
        long t = SystemClock.uptimeMillis();
        // The same drag as in the first test, so setValues is applied to a bar whose max thumb has
        // already been moved away from its starting index.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 525, lineY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 330, lineY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 330, lineY, 0));

        // a new range 0..10 with 2..8 selected; the next layout places the thumbs on it
        bar.setValues(0, 10, 2, 8);
        bar.measure(View.MeasureSpec.makeMeasureSpec(550, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 550, bar.getMeasuredHeight());

        // The indices read back are the ones passed to setValues, not the dragged index 3, so the
        // new values replace the result of the earlier drag.
        assertEquals(2, bar.getSelectedMinIndex());
        assertEquals(8, bar.getSelectedMaxIndex());
    }
}
