/*
 * Makes a horizontal scroll view that can over-scroll up to 20 dp past either end, giving an
 * elastic feel at the edges. The distance is computed once per constructor and then replaces the
 * horizontal limit each time the framework asks how far to over-scroll.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.zalsara.lbase.util.Scale;

public class ElasticityHorizontalScrollView extends HorizontalScrollView {
    private int overScrollDistance;

    private void initOverScrollDistance(Context context) {
        // Converted from dp to pixels so the bounce distance looks the same on screens of
        // different density.
        overScrollDistance = Scale.dip2px(context, 20f);
    }

    public ElasticityHorizontalScrollView(Context context) {
        super(context);
        initOverScrollDistance(context);
    }

    public ElasticityHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScrollDistance(context);
    }

    public ElasticityHorizontalScrollView(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOverScrollDistance(context);
    }

    /**
     * Only the horizontal limit is replaced; the vertical limit and the other arguments pass
     * through unchanged.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        //重写overScrollBy方法 修改第7个参数的值为我们设定的overScrollDistance
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, overScrollDistance, maxOverScrollY, isTouchEvent);
    }
}
