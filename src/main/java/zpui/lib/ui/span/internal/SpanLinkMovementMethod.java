package zpui.lib.ui.span.internal;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Only one shared instance exists, so the linkClicked flag is shared by every TextView that uses
 * it and stays set until it is cleared.
 */
public class SpanLinkMovementMethod extends LinkMovementMethod {

    /**
     * 单例
     */
    private static SpanLinkMovementMethod instance;

    /**
     * Flag that will be {@code true} when a link was clicked.
     */
    private boolean linkClicked;

    /**
     * Lazy creation without locking, so it assumes calls come from the UI thread.
     */
    public static SpanLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanLinkMovementMethod();
        }
        return instance;
    }

    /**
     * Set the linkClicked flag.
     *
     * @param clicked The new flag value
     */
    public void setLinkClicked(boolean clicked) {
        this.linkClicked = clicked;
    }

    /**
     * Returns the linkClicked flag.<br>
     * When a link was clicked, it will be marked and this method will return the clicked state.
     *
     * @return {@code true} when a link was clicked
     */
    public boolean isLinkClicked() {
        return linkClicked;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        // Only down and up events are checked for a link; every other action goes straight to
        // Touch.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns the touch into layout coordinates by removing padding and adding the scroll
            // offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // If spans overlap at this offset, only the first one is used.
            if (link.length != 0) {
                // The link fires on up; on down the link text is only selected as visual feedback.
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                setLinkClicked(true);
                return true;
            } else {
                // A touch away from any link clears the selection and still lets Touch handle
                // scrolling, but reports the event as unhandled.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }

}
