/*
 * Makes a horizontal ViewPager page vertically by mapping each touch point's y onto x and its x
 * onto y, scaled to the view's size, before the base class handles it. Flags can mirror that
 * mapping and can drop upward moves that would scroll to or before the current page's start.
 */
package com.mitera.bradelia.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.display.DisplayUtils;

public class VerticalViewPager extends ViewPager {

    private float lastTouchY;

    /**
     * 为false时，向上滑动且未越过当前页位置时不处理触摸
     */
    private boolean goBackPage = true;

    /**
     * 当前滑动反向，从下至上 否则从上至下
     */
    private boolean reverseGesture = false;
    /**
     * 当前屏幕宽度 像素
     */
    private final int screenWidth;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 is View.OVER_SCROLL_NEVER, so no edge glow is drawn.
        setOverScrollMode(2);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    public void setGoBackPage(boolean goBackPage) {
        this.goBackPage = goBackPage;
    }

    public void setReverseGesture(boolean reverseGesture) {
        this.reverseGesture = reverseGesture;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(convertEvent(event));
        // Converting a second time undoes the mapping, e.g. in a 1080x1920 view (540, 480) becomes
        // (270, 960) and then (540, 480) again, so the event goes on to children with its own
        // coordinates.
        convertEvent(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaDy = event.getY() - lastTouchY;
                float targetX = getScrollX() + deltaDy;
                // Compares the raw vertical delta with the horizontal scroll offset, taking
                // screenWidth as the page width: on page 2 with width 1080, scrollX 2200 and delta
                // -200 give 2000 <= 2160, so the move is dropped.
                boolean goBackBlocked = !goBackPage && deltaDy < 0 && targetX <= screenWidth * getCurrentItem();
                if (goBackBlocked) {
                    return false;
                }
                lastTouchY = event.getY();
                break;
        }
        return super.onTouchEvent(convertEvent(event));
    }

    /**
     * 交换触摸点的横纵坐标，使横向ViewPager按纵向手势滑动
     */
    private MotionEvent convertEvent(MotionEvent evt) {
        float width = getWidth();
        float height = getHeight();
        float x = evt.getY() / height * width;
        float y = evt.getX() / width * height;
        if (reverseGesture) {
            x = (1 - evt.getY() / height) * width;
            y = (1 - evt.getX() / width) * height;
        }
        evt.setLocation(x, y);
        return evt;
    }
}
