/*
 * Draws a dashed timeline with a school icon and rings in a reserved left slot of a RecyclerView,
 * placing each mark against a child's majorText view rather than the whole item. onDrawOver walks
 * every attached child and skips those without majorText. It picks the first, last or middle style
 * by comparing the child's adapter position with the item count in RecyclerView.State.
 * drawConnector adds vertical dashed segments to one shared path that onDrawOver resets once per
 * pass. getItemOffsets widens each item's left side to make room for the slot.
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

/*
 * 教育经历时间轴，按各项 majorText 的位置绘制
 * */
public class EducationalBackgroundDecoration2 extends RecyclerView.ItemDecoration {

    private final float timelineSlotWidth = Scale.dip2px(App.get().getContext(), 48);
    private final float iconSize = Scale.dip2px(App.get().getContext(), 32);
    private final Bitmap schoolIcon = BitmapFactory.decodeResource(App.get().getResources(), R.drawable.school);
    private final Rect iconBounds = new Rect();
    private final float lineWidth = Scale.dip2px(App.get().getContext(), 1);
    private final float dotRadius = Scale.dip2px(App.get().getContext(), 5);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dashPath = new Path();
    /**
     * Reused output for getDecoratedBoundsWithMargins, so no Rect is allocated per child per
     * frame.
     */
    private final Rect tempBounds = new Rect();

    public EducationalBackgroundDecoration2() {
        linePaint.setColor(Color.parseColor("#EBEBEB"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        dashPaint.setColor(Color.parseColor("#EBEBEB"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(lineWidth);
        // Four equal intervals of half the dot radius; with a 10 px radius the line repeats a 5 px
        // dash and a 5 px gap.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dotRadius / 2, dotRadius / 2, dotRadius / 2, dotRadius / 2}, 0));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // 保存画布状态
        c.save();

        // 重置路径
        dashPath.reset();

        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();

        // 遍历所有子项
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // itemBottom is the bottom of the decorated bounds including margins, while itemTop is
            // the child's own top. Connectors therefore run from the view's top to the lower edge
            // of its margins.
            parent.getDecoratedBoundsWithMargins(child, tempBounds);
            int itemTop = child.getTop();
            int itemBottom = tempBounds.bottom;


            // Children without a majorText view draw nothing. The first/last/middle choice uses
            // the adapter position, not a count of matching children.
            View majorText = child.findViewById(R.id.majorText);
            if (majorText == null) {
                continue;
            }
            float centerX = timelineSlotWidth / 2 + parent.getPaddingLeft();
            // The adapter position, not the loop index, decides the style, so the icon appears
            // only while item 0 is attached. A child at RecyclerView.NO_POSITION (-1) is drawn as
            // a middle item, unless the state reports zero items, in which case it equals
            // itemCount - 1.
            int position = parent.getChildAdapterPosition(child);

            // 第一个项：绘制 icon 和向下的延伸线
            if (position == 0) {
                float iconLeft = parent.getPaddingLeft() + (timelineSlotWidth - iconSize) / 2;
                // Centres the icon on the span from the child's top to majorText's bottom. With
                // majorText's bottom at 60 px and a 32 px icon, the icon top is 14 px below
                // itemTop.
                float iconTop = itemTop + (majorText.getBottom() - iconSize) / 2;
                float iconRight = iconLeft + iconSize;
                float iconBottom = iconTop + iconSize;
                iconBounds.set((int) iconLeft, (int) iconTop, (int) iconRight, (int) iconBottom);
                c.drawBitmap(schoolIcon, null, iconBounds, null);

                // 如果不是唯一项，绘制向下的延伸线
                if (itemCount != 1) {
                    drawConnector(c, centerX, iconBottom, centerX, itemBottom);
                }
            } else if (position == itemCount - 1) {
                // 最后一个项：绘制点并连接到上方
                float dotY = child.getTop() + majorText.getBottom() / 2;
                // majorText.getBottom() / 2 is integer division; with child top 200 and majorText
                // bottom 61, the ring centre is at 230. The last item's ring is joined upward from
                // the item's top to the ring's upper edge.
                c.drawCircle(centerX, dotY, dotRadius, linePaint);
                drawConnector(c, centerX, itemTop, centerX, dotY - dotRadius);
            } else {
                // 中间项：绘制点并连接到上下两方
                float dotY = child.getTop() + majorText.getBottom() / 2;
                // A middle item gets one segment from its top down to the ring and another from
                // the ring's lower edge down to its bottom.
                c.drawCircle(centerX, dotY, dotRadius, linePaint);
                drawConnector(c, centerX, itemTop, centerX, dotY - dotRadius);
                drawConnector(c, centerX, dotY + dotRadius, centerX, itemBottom);
            }

        }

        // 恢复画布状态
        c.restore();
    }


    /**
     * 绘制连接线的辅助方法
     */
    private void drawConnector(Canvas c, float startX, float startY, float endX, float endY) {
        // Each call appends a new subpath to dashPath instead of replacing it. The drawPath below
        // therefore strokes this segment together with every segment added earlier in the same
        // onDrawOver pass.
        dashPath.moveTo(startX, startY);
        // The control point sits on the segment's own line, so the curve is a straight dashed
        // line.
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
        // Reserves the slot width on the left of every item; the other sides keep super's values.
        outRect.left = (int) timelineSlotWidth;
    }
}
