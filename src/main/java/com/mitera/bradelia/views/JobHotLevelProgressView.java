/*
 * Draws a horizontal rounded bar whose filled part grows from 0 to a level between 0 and 1.
 * setLevel stores the target. startAnimation animates progress, which onDraw reads, and once it
 * finishes reports the pixel distance from the end of the fill to the right edge.
 */
package com.mitera.bradelia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 职位热度进度条：从 0 走到热度值，走完后把进度头到右边缘的距离交给监听（用来对齐气泡文字）
 */
public class JobHotLevelProgressView extends View {

    public interface OnProgressEndListener {
        void onProgressEnd(int rightMargin);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Target fill fraction; 0.8 unless setLevel runs.
     */
    private float level = 0.8f;
    /**
     * Fill fraction that is drawn. It stays 0 until startAnimation runs, so the bar shows empty
     * until then.
     */
    private float progress;

    public JobHotLevelProgressView(Context context) {
        this(context, null);
    }

    public JobHotLevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 热度 0~1
     */
    public void setLevel(float level) {
        // Clamps out-of-range input: -0.5 becomes 0 and 1.3 becomes 1.
        this.level = Math.max(0, Math.min(1, level));
        invalidate();
    }

    public void startAnimation(final OnProgressEndListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, level);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
            if (animation.getAnimatedFraction() >= 1f && listener != null) {
                // Example: a width of 500 and level 0.8 give a right margin of 100.
                listener.onProgressEnd((int) (getWidth() * (1 - progress)));
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 6 dp high unless the parent's spec sets another height.
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends to both the track and the fill.
        float radius = getHeight() / 2f;
        paint.setColor(Color.parseColor("#FFE5E5"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.parseColor("#FF5050"));
        rect.set(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
