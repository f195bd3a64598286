/*
 * Turns raw touch events into single-tap, double-tap and long-press callbacks through an Android
 * GestureDetector. It works either by taking over a plain view's touch listener or by hooking into
 * a RecyclerView as an item touch listener. Each path builds its own detector, whose listener
 * forwards the three gestures to a GestureCallback along with the bound view and also drives the
 * pressed state so the touched view shows feedback.
 */
package zpui.lib.ui.utils.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 单击、双击、长按手势
 */
public class GestureBinder {
    /**
     * Plain views go through attach, which replaces any touch listener already set on target.
     */
    public static void bind(Context context, View target, GestureCallback callback) {
        attach(context, target, callback);
    }

    /**
     * RecyclerView 上不替换它自己的触摸处理，而是挂一个 item touch listener；回调里的 view 是 RecyclerView
     */
    public static void bind(Context context, final RecyclerView target, final GestureCallback callback) {
        GestureItemTouchListener listener = new GestureItemTouchListener();
        listener.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                callback.onLongPress2(target, e);
            }

            // onSingleTapConfirmed fires only once the double-tap timeout passes without a second
            // tap, so a double tap reports onDoubleTap2 alone and not a single tap as well.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callback.onSingleTap(target, e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.onDoubleTap2(target, e);
                return true;
            }
        });
        target.addOnItemTouchListener(listener);
    }

    public static void attach(Context context, View target, final GestureCallback callback) {
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                if (null != callback) callback.onLongPress2(target, e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (null != callback) {
                    callback.onSingleTap(target, e);
                    return true;
                } else {
                    // With no callback the SimpleOnGestureListener defaults are returned, so the
                    // event is reported as unhandled.
                    return super.onSingleTapConfirmed(e);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (null != callback) {
                    callback.onDoubleTap2(target, e);
                    return true;
                } else {
                    return super.onDoubleTap(e);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                target.setPressed(false);
                return super.onSingleTapUp(e);
            }
        });
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int act = event.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }

                detector.onTouchEvent(event);
                // Returning true consumes every event, so the view's own onTouchEvent, and with it
                // any click or long-click listener set on the view, never runs while this listener
                // is attached.
                return true;
            }
        });

    }


    /**
     * Base class with empty handlers, so callers override only the gestures they need; every
     * handler receives the bound view and the event that triggered it.
     */
    public static class GestureCallback {
        public void onDoubleTap2(View v, MotionEvent e) {
        }

        public void onLongPress2(View v, MotionEvent e) {
        }

        public void onSingleTap(View v, MotionEvent e) {
        }

    }

}
