/*
 * Draws a centred row of page dots under a ViewPager and highlights the selected page. attach()
 * registers this view as the pager's page listener, dropping any previous pager, and records the
 * page count and the starting page. onPageSelected then moves the highlight and redraws. The page
 * count is read only when attach runs.
 */
package com.mitera.bradelia.get.widget.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalsara.lbase.util.Scale;

/**
 * 卡片组下方的页码圆点，跟随 ViewPager 的当前页
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;
    private ViewPager viewPager;
    private int count;
    private int selected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = Scale.dip2px(context, 3);
        gap = Scale.dip2px(context, 6);
    }

    public void attach(ViewPager pager, int position) {
        // Unregistering from the old pager stops its page changes from moving this indicator after
        // a switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // A pager with no adapter gives a count of 0, so no dots are drawn.
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        selected = position;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or one page draws nothing.
        if (count <= 1) {
            return;
        }
        // Example: count 3, radius 9px, gap 18px gives total 3*18 + 2*18 = 90; in a 300px-wide
        // view the first centre is (300 - 90) / 2 + 9 = 114, then 150 and 186.
        int total = count * radius * 2 + (count - 1) * gap;
        int x = (getWidth() - total) / 2 + radius;
        int y = getHeight() / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.parseColor("#12ADA9") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
