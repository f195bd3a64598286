/*
 * Draws a left-hand timeline over a RecyclerView for an education list. getItemOffsets reserves a
 * fixed slot on the left of every item, and onDrawOver paints into that slot after the children
 * are drawn. Only the first and last visible children are used: a school icon sits beside the
 * first, a ring beside the last, and one dashed vertical line joins the icon's bottom to the
 * ring's top. Sizes are converted from dp once, at construction, and the paints and path are
 * reused on every draw.
 */
package com.mitera.bradelia.module.boss.decoration;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;

/**
 * 候选人教育经历 - 时间轴
 */
public class EducationalBackgroundDecoration extends RecyclerView.ItemDecoration {

    /**
     * Width of the left slot. The icon and the ring are both centred in it, and getItemOffsets
     * shifts every item right by this amount.
     */
    private final float timelineSlotWidth = Scale.dip2px(App.get().getContext(), 48);
    private final float iconSize = Scale.dip2px(App.get().getContext(), 32);
    private final Bitmap schoolIcon = BitmapFactory.decodeResource(App.get().getResources(), R.drawable.school);
    private final Rect iconBounds = new Rect();
    private final float lineWidth = Scale.dip2px(App.get().getContext(), 1);
    private final float dotRadius = Scale.dip2px(App.get().getContext(), 5);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dashPath = new Path();

    public EducationalBackgroundDecoration() {
        linePaint.setColor(Color.parseColor("#EBEBEB"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        dashPaint.setColor(Color.parseColor("#EBEBEB"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(lineWidth);
        // 设置虚线：线段长度与间隙宽度均为圆点半径的一半
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dotRadius / 2, dotRadius / 2, dotRadius / 2, dotRadius / 2}, 0));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c,
                           @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // 获取屏幕上当前可见的 ItemView 数量
        int childCount = parent.getChildCount();
        if (childCount == 0) return;

        View firstView = parent.getChildAt(0);
        // The icon is centred horizontally in the slot; a 48 px slot and a 32 px icon give an
        // inset of 8 px past the left padding. Its top is the parent's top padding plus half the
        // first child's spare height, not the child's own top; an 80 px child gives 24 px.
        float itemLeft = parent.getPaddingLeft() + (timelineSlotWidth - iconSize) / 2;
        float itemTop = parent.getPaddingTop() + (firstView.getHeight() - iconSize) / 2;
        float itemRight = itemLeft + iconSize;
        float itemBottom = itemTop + iconSize;
        iconBounds.set((int) itemLeft, (int) itemTop, (int) itemRight, (int) itemBottom);
        c.drawBitmap(schoolIcon, null, iconBounds, null);

        // With one visible child only the icon is drawn, with no ring and no line.
        if (childCount == 1) return;

        View lastView = parent.getChildAt(childCount - 1);
        float lastDotX = parent.getPaddingLeft() + timelineSlotWidth / 2;
        // Vertical centre of the last visible child. getHeight() / 2 is integer division, so a
        // child with bottom 500 and height 81 gives 500 - 40 = 460.
        float lastDotY = lastView.getBottom() - lastView.getHeight() / 2;
        // linePaint uses STROKE, so the dot is drawn as a 1 dp ring rather than a filled disc.
        c.drawCircle(lastDotX, lastDotY, dotRadius, linePaint);

        float startX = parent.getPaddingLeft() + timelineSlotWidth / 2;
        float startY = itemBottom;
        float endX = parent.getPaddingLeft() + timelineSlotWidth / 2;
        float endY = lastDotY - dotRadius;
        // The shared path is cleared first so the previous frame's line is not drawn again.
        dashPath.reset();
        dashPath.moveTo(startX, startY);
        // The control point lies on the line between start and end, so the quadratic curve renders
        // as a straight vertical dashed line.
        float controlX = startX;
        float controlY = (startY + endY) / 2;
        dashPath.quadTo(controlX, controlY, endX, endY);
        c.drawPath(dashPath, dashPaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the left inset is set; the other sides keep the values super wrote.
        outRect.left = (int) timelineSlotWidth;
    }
}
