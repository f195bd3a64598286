/*
 * Attaches a TextViewSelector with a drag view to a TextView, sets the view tree as content and
 * idles the looper so that it is laid out. The test then sends only an ACTION_DOWN and advances
 * the main looper by one second while the finger stays down. It expects the long-press listener to
 * receive the selector, the selection to be "He" (the first two characters), and a single
 * BackgroundColorSpan on the text. clearSelection must then remove that span.
 */
package zpui.lib.ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import zpui.lib.ui.selection.callback.SelectionChangeListener;

@RunWith(RobolectricTestRunner.class)
public class TextViewSelectorTest {

    @Test
    public void longPressSelectsTwoCharactersAndHighlights() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText("Hello selection world");
        root.addView(text, new ViewGroup.LayoutParams(-2, -2));
        TextView menu = new TextView(activity);
        menu.setText("复制");
        TextViewSelector selector = new TextViewSelector.Builder(text).setDragView(menu).build();
        // A one-slot array lets the anonymous listener record which selector it was called with.
        final TextViewSelector[] changed = {null};
        selector.setLongPressShowSelectionListener(new SelectionChangeListener() {
            @Override
            public void onSelectionChanged(TextViewSelector s) {
                changed[0] = s;
            }
        });
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        // (2, 2) is at the top-left corner of the text, over the first characters.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        // idleFor runs the delayed main-looper tasks that fall due within the second, which lets a
        // pending long press fire, since no up event is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(selector, changed[0]);
        assertEquals("He", selector.getSelectedText());
        // The cast expects the TextView to hold its text as a Spannable by now; otherwise it
        // throws ClassCastException.
        Spannable spannable = (Spannable) text.getText();
        assertEquals(1, spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class).length);

        selector.clearSelection();
        // The same Spannable is checked again, so the highlight span is taken off the existing
        // text.
        assertEquals(0, spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class).length);
    }
}
