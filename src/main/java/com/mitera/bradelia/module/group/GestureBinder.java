/*
 * Links a view's touches to a GestureDetector. The view's pressed state follows down, up and
 * cancel events, and long press, confirmed single tap and double tap are forwarded to the callback
 * together with the view.
 */
package com.mitera.bradelia.module.group;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zpui.lib.ui.utils.listener.GestureBinder.GestureCallback;

public class GestureBinder {

    public static void bindGestures(Context context, final View view, final GestureCallback callback) {
        // One detector is made per bound view and is captured by that view's touch listener below.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (callback != null) {
                    callback.onLongPress2(view, e);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callback != null) {
                    callback.onSingleTap(view, e);
                    return true;
                }
                // With no callback the taps fall back to the default handling and are not
                // consumed.
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null) {
                    callback.onDoubleTap2(view, e);
                    return true;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Clears the pressed look as soon as a tap lifts.
                view.setPressed(false);
                return super.onSingleTapUp(e);
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }
                detector.onTouchEvent(event);
                // Returning false lets the view's own touch handling run. The rest of a gesture
                // reaches this listener only if that handling consumes the down event.
                return false;
            }
        });
    }

}
