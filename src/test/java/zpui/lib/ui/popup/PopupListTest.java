/*
 * Builds a popup list with two items anchored at (300, 400) and shows it, then finds the window
 * through Robolectric's shadow application. The test checks that the window is showing, uses the
 * right-bottom animation style and holds one row per item. Clicking the first row must run that
 * item's listener exactly once and dismiss the window.
 */
package zpui.lib.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lordera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupListTest {

    @Test
    public void itemClickRunsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array gives the anonymous listener a counter it can change, because captured
        // locals must be effectively final.
        final int[] copied = {0};
        // anchor in the lower right quarter of the 320x470 screen
        new PopupList.Builder(activity)
                .setPosition(300, 400)
                .addItem("复制", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copied[0]++;
                    }
                })
                .addItem("删除", null)
                .build()
                .show();

        // getLatestPopupWindow returns the last popup window shown in the application, which here
        // is the one built just above.
        PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals(R.style.zpui_anim_pop_right_bottom, window.getAnimationStyle());
        LinearLayout list = window.getContentView().findViewById(R.id.ll_list);
        // Each addItem call yields one row, even for the item whose listener is null.
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performClick();
        assertEquals(1, copied[0]);
        // The click both runs the listener and closes the popup, so the window is no longer
        // showing.
        assertFalse(window.isShowing());
    }
}
