/*
 * Lets an edit field scroll its own text inside a scrolling parent. While its text can scroll, it
 * asks the parent not to intercept; once it reaches the top or bottom, it hands the gesture back
 * and cancels its own remaining events until the next finger-down. onMeasure refreshes the
 * scrollable flag and the range that the touch and scroll callbacks read.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mitera.bradelia.views.MEditText;

public class InsideScrollViewEditText extends MEditText {
    private boolean scrollable;
    private int scrollRange;
    private boolean scrollHandled = false; // 拦截标志位：已处理滚动时拦截后续事件，离开EditText时放行

    public InsideScrollViewEditText(Context context) {
        super(context);
    }

    public InsideScrollViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsideScrollViewEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollable = checkScrollable();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollHandled = false;
        }
        //已处理滚动则传递取消事件，中断事件继续传递
        if (scrollHandled) {
            // From here on the field receives ACTION_CANCEL instead of moves, so its text stops
            // scrolling while the parent takes over.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean doneTouchEvent = super.onTouchEvent(event);
        if (scrollable) {
            if (!scrollHandled) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return doneTouchEvent;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is 0 at the top and equals scrollRange at the bottom; scrollRange comes from the last
        // measure.
        if (t == scrollRange - 0 || t == 0) { // 滑动到顶部或底部
            //放行
            getParent().requestDisallowInterceptTouchEvent(false);
            //下一次事件传递拦截
            scrollHandled = true;
        }
    }

    private boolean checkScrollable() {
        int scrollY = getScrollY();

        // Text layout height minus the visible content height. Example: a 600 px layout in a 300
        // px view with 20 px compound padding at top and bottom gives 600 − 260 = 340.
        scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollRange - 1; // 判断EditText是否可滚动
        }
    }
}
