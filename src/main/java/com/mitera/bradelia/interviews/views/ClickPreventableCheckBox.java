/*
 * Lets the text of this checkbox carry clickable spans. On finger lift the view's movement method
 * sees the event first, and the inherited touch handling runs only when the movement method did
 * not consume it.
 */
package com.mitera.bradelia.interviews.views;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mitera.bradelia.views.MCheckBox;

public class ClickPreventableCheckBox extends MCheckBox {
    public ClickPreventableCheckBox(Context context) {
        super(context);
    }

    public ClickPreventableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreventableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Only ACTION_UP is forwarded, so down and move events always go straight to the inherited
        // handler.
        if (getMovementMethod() != null && event.getAction() == MotionEvent.ACTION_UP) {
            result = getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        // The short-circuit skips super when the span consumed the tap.
        return result || super.onTouchEvent(event);
    }

}
