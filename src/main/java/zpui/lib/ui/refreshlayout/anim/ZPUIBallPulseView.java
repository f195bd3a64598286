/*
 * Draws three dots in a row, each shrinking and growing out of step with the next while an endless
 * animator runs. Each animation frame rewrites the shared scales array and invalidates, and onDraw
 * reads that array to size each dot. Stopping the animation, or detaching the view, cancels the
 * animator and restores full-size dots in the idle colour.
 */
package zpui.lib.ui.refreshlayout.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 三个依次缩放的圆点，加载中的动画
 */
public class ZPUIBallPulseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xffeeeeee;
    private int animatingColor = 0xffe75946;
    private float circleSpacing = 10;
    private float radius = 4;
    /**
     * Per-dot radius factor, kept between 0.5 and 1 by the update listener.
     */
    private float[] scales = new float[]{1f, 1f, 1f};
    private ValueAnimator animator;

    public ZPUIBallPulseView(Context context) {
        this(context, null);
    }

    public ZPUIBallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setAnimatingColor(int color) {
        animatingColor = color;
        invalidate();
    }

    public void setCircleSpacing(float spacing) {
        circleSpacing = spacing;
        requestLayout();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    private boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        // Returning early keeps a second animator from being stacked on a running one.
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 3f);
        animator.setDuration(750);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // 每个圆点相差三分之一周期
                for (int i = 0; i < 3; i++) {
                    // Phase in [0, 1), shifted by a third of a cycle per dot. At t = 1, dot 0 has
                    // phase 1/3 and scale 0.75, dot 1 has phase 0 and scale 1, and dot 2 has phase
                    // 2/3 and scale 0.75.
                    float phase = (t - i + 3f) % 3f / 3f;
                    scales[i] = 0.5f + 0.5f * (float) Math.abs(Math.cos(Math.PI * phase));
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Nulling the animator makes isRunning false, so onDraw switches back to the idle
            // colour.
            animator = null;
        }
        scales = new float[]{1f, 1f, 1f};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three diameters plus two gaps; with the defaults that is 24 + 20 = 44 by 8 pixels.
        int width = (int) Math.ceil(radius * 6 + circleSpacing * 2);
        int height = (int) Math.ceil(radius * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isRunning() ? animatingColor : normalColor);
        // Centres the row of dots horizontally when the view is given more width than it asked
        // for.
        float left = (getWidth() - (radius * 6 + circleSpacing * 2)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            float cx = left + radius + i * (radius * 2 + circleSpacing);
            canvas.drawCircle(cx, cy, radius * scales[i], paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinite animator so it stops invalidating a view that is no longer shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
