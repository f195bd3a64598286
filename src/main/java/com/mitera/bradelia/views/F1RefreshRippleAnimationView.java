/*
 * Draws a filled circle that grows from the middle of the view out to the length of its diagonal,
 * used as a refresh effect. While it animates, the text from setShowText is drawn centered on top.
 * startAnimation resets any earlier run and drives currentRadius with a ValueAnimator, redrawing
 * after each update. stopAnimation puts the radius back to 0. The color and size setters write
 * straight into the paints, so they take effect on the next draw.
 */
package com.mitera.bradelia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * F1列表刷新动画
 */
public class F1RefreshRippleAnimationView extends View {
    /**
     * Default circle color, copied into circlePaint by initPaints.
     */
    private int bgColor = Color.WHITE;
    private int textColor = Color.BLACK;
    private Paint circlePaint;
    private TextPaint textPaint;
    private String showText;

    /**
     * A radius of 0 draws nothing, so the view looks empty before an animation starts.
     */
    private float currentRadius = 0;
    private float maxRadius;

    /**
     * 动画时长，单位 ms
     */
    private long duration = 400;

    /**
     * Passed to Paint.setTextSize, so it is in pixels.
     */
    private int textSize = 42;

    private boolean isAnimating;

    private ValueAnimator animator;

    public F1RefreshRippleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public F1RefreshRippleAnimationView(Context context) {
        this(context, null);
    }

    public F1RefreshRippleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initPaints() {
        // Calling initPaints again builds new paints from the current color and size fields.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(bgColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The full diagonal, so a circle centered in the view covers every corner; a 300 by 400
        // view gives 500.
        maxRadius = (float) Math.sqrt(w * w + h * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The center is half of the size inside the padding.
        int centerX = contentWidth / 2;
        int centerY = contentHeight / 2;

        if (isAnimating) {
            canvas.drawCircle(centerX, centerY, currentRadius, circlePaint);

            // showText must be set before startAnimation, since it is measured and drawn on every
            // frame while animating.
            float textWidth = textPaint.measureText(showText);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // FontMetrics top is negative and bottom positive, so this centers the text box on
            // centerY. Top -40 and bottom 10 give a baseline of centerY + 15.
            float baseline = centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            canvas.drawCircle(centerX, centerY, currentRadius, circlePaint);
            canvas.drawText(showText, centerX - textWidth / 2, baseline, textPaint);
        } else {
            // After stopAnimation the radius is 0, so this draws nothing.
            canvas.drawCircle(centerX, centerY, currentRadius, circlePaint);
        }

    }

    public void startAnimation() {
        // Cancels a running animator and resets the radius, so each start begins again from 0.
        stopAnimation();
        isAnimating = true;

        // Animates 0 to maxRadius over duration; each update sets currentRadius to the animated
        // value.
        animator = ValueAnimator.ofFloat(0, maxRadius);
        // maxRadius is set only in onSizeChanged; before the view is sized it is 0 and the circle
        // does not grow.
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> updateRadius(animation));
        animator.start();
    }

    /**
     * 更新动画中的圆半径
     *
     * @param animation 动画
     */
    private void updateRadius(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        currentRadius = value;
        // postInvalidate may be called from any thread and schedules onDraw with the new radius.
        postInvalidate();
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        // clearAnimation clears a view Animation, which is separate from the ValueAnimator
        // cancelled below.
        clearAnimation();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        currentRadius = 0;
        isAnimating = false;
        postInvalidate();
    }

    /**
     * Read only when startAnimation builds the animator, so a change applies to the next run.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setShowText(String showText) {
        // Read on every onDraw while animating, so changing it mid-animation updates the label.
        this.showText = showText;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        circlePaint.setColor(bgColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }
}
