/*
 * Shows a circle-cropped image inside an 8 dp margin and draws a 3 dp ring over it, whose sweep
 * follows a 3 second ValueAnimator running from 1 to 0. The animator writes remain on each frame
 * and dispatchDraw turns it into an arc. The running flag ties start, click, natural end and stop
 * together, so each countdown ends in at most one callback.
 */
package zpui.lib.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 连击按钮：中间是礼物图，外圈是倒计时环。startHitAnimation 开始倒计时，每次点击重新计时，
 * 倒计时走完回调 onHitFinished；中途 stopHitAnimation 回调 onHitStopped
 */
public class DoubleHitView extends FrameLayout {

    /**
     * Countdown length in milliseconds; the ring goes from full to empty across it.
     */
    private static final long HIT_DURATION = 3000;

    public interface DoubleHitCallback {
        void onHitFinished();

        void onHitStopped();
    }

    private final SimpleDraweeView centerView;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private DoubleHitCallback callback;
    private ValueAnimator animator;
    /**
     * Fraction of the ring still shown, from 1 down to 0; nothing is drawn at 0.
     */
    private float remain;
    /**
     * True from start until the first of finish or stop, so a countdown reports only once.
     */
    private boolean running;

    public DoubleHitView(Context context) {
        this(context, null);
    }

    public DoubleHitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0xFFFF6A3D);
        centerView = new SimpleDraweeView(context);
        centerView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        // The 8 dp margin keeps the image clear of the ring, which is drawn along the view edge.
        int pad = (int) (8 * density);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        lp.setMargins(pad, pad, pad, pad);
        addView(centerView, lp);
    }

    public void setDoubleHitCallback(DoubleHitCallback callback) {
        this.callback = callback;
    }

    public void setCenterImage(String url) {
        centerView.setImageURI(url);
    }

    public void startHitAnimation() {
        // Cancelling the old animator first makes a restart begin from a full ring; its end
        // listener sees the cancel and stays silent.
        cancelAnimator();
        running = true;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(HIT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The default ValueAnimator interpolator applies, so remain falls non-linearly
                // over time; each update redraws the ring.
                remain = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-animator flag: cancel also triggers onAnimationEnd, and this keeps a cancelled
            // run from reporting finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a natural end while still running reaches onHitFinished.
                if (!cancelled && running) {
                    running = false;
                    if (callback != null) {
                        callback.onHitFinished();
                    }
                }
            }
        });
        animator.start();
    }

    public void stopHitAnimation() {
        cancelAnimator();
        // Clearing remain hides the ring at once, since dispatchDraw draws only while remain is
        // above 0.
        remain = 0;
        invalidate();
        // Stopping an idle or finished view calls nothing.
        if (running) {
            running = false;
            if (callback != null) {
                callback.onHitStopped();
            }
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean performClick() {
        // Each click while running restarts the full countdown; clicks when idle just pass
        // through.
        if (running) {
            startHitAnimation();
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator on detach without calling either callback.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (remain > 0) {
            // Inset by half the stroke so the whole ring width stays inside the view.
            float half = ringPaint.getStrokeWidth() / 2;
            ringRect.set(half, half, getWidth() - half, getHeight() - half);
            // Starts at -90 degrees, the top, and sweeps clockwise; e.g. remain 0.25 sweeps 90
            // degrees, a quarter ring.
            canvas.drawArc(ringRect, -90, 360 * remain, false, ringPaint);
        }
    }
}
