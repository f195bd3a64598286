/*
 * Draws a summary card on a white background: a ring made of coloured arcs on the left, a legend
 * of coloured dots with city names on the right, and wrapped centre text inside the ring. Both the
 * ring and the legend are positioned from the view's measured centre. setData copies the items
 * into the view's own bean and requests a redraw. onDraw then draws arcs, legend and centre text
 * in that order and draws nothing of its own while the list is empty. The paints are created
 * lazily and reused, and their colour is reset on each call.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.boss.entity.server.HunterCardCircleViewBean;
import com.mitera.bradelia.module.boss.entity.server.HunterCircleBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

public class HunterCircleCardView extends ImageView {
    /**
     * All sizes are converted from dp to pixels once, when the view is created, using the
     * application context.
     */
    private final int largeTextSize = Scale.dip2px(App.getAppContext(), 15.0f);
    private final int smallTextSize = Scale.dip2px(App.getAppContext(), 13.0f);
    private final int itemLeftOffset = Scale.dip2px(App.getAppContext(), 25.0f);
    private final int circleRadius = Scale.dip2px(App.getAppContext(), 51.0f);
    private final int itemSpacing = Scale.dip2px(App.getAppContext(), 20.0f);
    private final int dotRadius = Scale.dip2px(App.getAppContext(), 4.0f);
    private final int textGap = Scale.dip2px(App.getAppContext(), 5.0f);
    private final int strokeWidth = Scale.dip2px(App.getAppContext(), 10.0f);

    private final HunterCardCircleViewBean circleData = new HunterCardCircleViewBean();

    public HunterCircleCardView(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));
    }

    public HunterCircleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));
    }

    public HunterCircleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));
    }


    private TextPaint largePaint;
    private Paint dotPaint;
    private Paint arcPaint;

    private TextPaint getLargePaint() {
        if (largePaint == null) {
            largePaint = new TextPaint();
            largePaint.setTextSize(largeTextSize);
            largePaint.setColor(ContextCompat.getColor(App.get().getContext(), R.color.text_c2));
        }
        return largePaint;
    }

    /**
     * Used both for dots and for legend text, so it carries the 13 dp text size. Each call changes
     * the colour, so a caller must draw before asking for the paint again.
     */
    private Paint getDotPaint(int color) {
        if (dotPaint == null) {
            dotPaint = new Paint();
            dotPaint.setDither(true);
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setTextSize(smallTextSize);
        }
        dotPaint.setColor(color);
        return dotPaint;
    }

    private Paint getArcPaint(int color) {
        if (arcPaint == null) {
            arcPaint = new Paint();
            arcPaint.setDither(true);
            arcPaint.setAntiAlias(true);
            arcPaint.setStrokeWidth(strokeWidth);
            arcPaint.setStyle(Paint.Style.STROKE);
        }
        arcPaint.setColor(color);
        return arcPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (LList.isEmpty(circleData.circleItemInfoList)) return;
        drawArcs(canvas, getCircleCenterX(), getCircleCenterY());
        drawItems(canvas);

        drawCenterText(canvas, circleData.circleCenterText);
    }


    private void drawItems(Canvas canvas) {
        int itemCount = circleData.circleItemInfoList.size();
        // Centres the legend rows vertically. With height 200, spacing 40 and 3 items, offsetY is
        // 40 and the dot centres fall at 60, 100 and 140.
        int offsetY = (getMeasuredHeight() - this.itemSpacing * itemCount) / 2;
        for (int i = 0; i < itemCount; i++) {
            HunterCircleBean itemData = LList.getElement(circleData.circleItemInfoList, i);
            if (itemData != null) {
                drawItem(canvas, offsetY, i, itemData);
            }
        }
    }

    private void drawItem(Canvas canvas, int offsetY, int i, HunterCircleBean itemData) {
        int currentX = getItemLeft() + dotRadius;
        int currentY = this.itemSpacing * i + this.itemSpacing / 2 + offsetY;
        canvas.drawCircle(currentX, currentY, dotRadius, getDotPaint(itemData.color));

        currentX += dotRadius + textGap;
        // The text baseline is moved 5 dp below the dot centre so the label sits roughly level
        // with the dot.
        currentY += Scale.dip2px(App.getAppContext(), 5.0f);
        canvas.drawText(itemData.cityName, currentX, currentY, getDotPaint(ContextCompat.getColor(App.get().getContext(), R.color.text_c2)));
    }

    private void drawCenterText(Canvas canvas, String text) {
        // The wrap width is the ring's inner diameter minus a further stroke width. The layout is
        // moved to x = center - radius + stroke and up by half its height, so it is centred in the
        // ring.
        StaticLayout staticLayout = new StaticLayout(text, getLargePaint(), (circleRadius - strokeWidth) * 2, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        int currentHeight = staticLayout.getHeight();
        // The translate is not undone, which is why the centre text is drawn last in onDraw.
        canvas.translate(getCircleCenterX() - circleRadius + strokeWidth, getCircleCenterY() - currentHeight / 2);
        staticLayout.draw(canvas);
    }

    private void drawArcs(Canvas canvas, int cx, int cy) {
        for (HunterCircleBean itemData : circleData.circleItemInfoList) {
            if (itemData != null) {
                drawArc(canvas, itemData, cx, cy);
            }
        }
    }

    private int getItemLeft() {
        return getMeasuredWidth() / 2 + itemLeftOffset;
    }

    private int getCircleCenterX() {
        // The ring's right edge sits itemLeftOffset left of centre and the legend starts
        // itemLeftOffset right of it. With width 400, offset 50 and radius 102, the centre is at x
        // 48 and the dots start at x 250.
        return getMeasuredWidth() / 2 - itemLeftOffset - circleRadius;
    }

    private int getCircleCenterY() {
        return getMeasuredHeight() / 2;
    }

    private void drawArc(Canvas canvas, HunterCircleBean itemData, int centerX, int centerY) {
        RectF arcRectF = new RectF();
        arcRectF.set((centerX - circleRadius), (centerY - circleRadius), (centerX + circleRadius), (centerY + circleRadius));
        // Canvas.drawArc takes a start angle and a sweep in degrees, clockwise from 3 o'clock, so
        // endRadian is used as the sweep length. The stroke is centred on the radius, half inside
        // and half outside.
        canvas.drawArc(arcRectF, itemData.startRadian, itemData.endRadian, false, getArcPaint(itemData.color));
    }

    /**
     * A null bean or list only clears the items, and the previous centre text stays.
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setData(HunterCardCircleViewBean cardData) {
        circleData.circleItemInfoList.clear();
        if (cardData != null && cardData.circleItemInfoList != null) {
            circleData.circleItemInfoList.addAll(cardData.circleItemInfoList);
            circleData.circleCenterText = cardData.circleCenterText;
        }
        postInvalidate();
    }

}
