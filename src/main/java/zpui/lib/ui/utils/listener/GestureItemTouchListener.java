/*
 * Lets a RecyclerView feed its touch stream to a gesture detector without replacing its own touch
 * handling, marking the child under the finger as pressed on down and clearing it on up or cancel.
 */
package zpui.lib.ui.utils.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class GestureItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    /**
     * Set by GestureBinder.bind before the listener is registered; it must be non-null before any
     * touch arrives.
     */
    GestureDetector detector;

    GestureItemTouchListener() {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (null != child) {
            int act = e.getAction();
            switch (act) {
                case MotionEvent.ACTION_DOWN:
                    child.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    child.setPressed(false);
                    break;
            }
        }
        // A true result makes RecyclerView hand the rest of the gesture to this listener instead
        // of to its children.
        return detector.onTouchEvent(e);
    }
}
