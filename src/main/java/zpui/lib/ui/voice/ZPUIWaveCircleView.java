/*
 * Draws a circle-cropped centre image with expanding, fading rings around it, plus an optional
 * filled circle whose radius follows a level value. startWave begins a self-rescheduling runnable
 * that starts one ValueAnimator ring per tick. onDraw draws each live ring at its animated radius,
 * removes rings that have reached the outer radius, and keeps redrawing every 10 ms while any
 * remain. Radii come from the centre bitmap's size at construction and from the view size at the
 * first onSizeChanged, so rings start only after layout.
 */
package zpui.lib.ui.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zpui.lib.AppResources;

public class ZPUIWaveCircleView extends View {
    private Bitmap centerBitmap;
    private Bitmap circleCenterBitmap;
    private Rect centerArea;

    /**
     * minRadius is half the bitmap's shorter side and maxRadius half the view's shorter side;
     * innerMinRadius and innerMaxRadius bound the level circle, offset by +80 and -120 px from
     * those.
     */
    private float minRadius;
    private float maxRadius;
    private float innerMinRadius;
    private float innerMaxRadius;
    private long duration;

    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint outerPaint;
    private Paint innerPaint;

    private int outerColor;
    private int innerColor;
    /**
     * Level for the inner filled circle, on a 0 to 10 scale; any negative value hides the circle.
     */
    private int innerWave = -1;
    private Interpolator interpolator = new AccelerateInterpolator();
    /**
     * Live ring animators, added by createRingAnimator and removed in onDraw once finished.
     */
    private List<ValueAnimator> animators = new ArrayList<>();

    private boolean running = false;
    private long waveSpeed;
    /**
     * Each pulse once laid out starts one ring and schedules the next after waveSpeed ms, so
     * several rings overlap when duration exceeds waveSpeed.
     */
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // No ring before layout sets maxRadius: it would end at 0, and onDraw would never
                // remove it.
                if (maxRadius > 0) createRingAnimator();
                invalidate();
                postDelayed(pulseRunnable, waveSpeed);
            }
        }
    };

    public ZPUIWaveCircleView(Context context) {
        this(context, null);
    }

    public ZPUIWaveCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIWaveCircleView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResources.StyleableIds.ZPUIWaveCircleView, 0, defStyleAttr);

        outerColor = typedArray.getColor(AppResources.StyleableIds.ZPUIWaveCircleView_zpui_outer_color, 0xff0000ff);
        innerColor = typedArray.getColor(AppResources.StyleableIds.ZPUIWaveCircleView_zpui_inner_color, 0xff0000ff);

        centerBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(AppResources.StyleableIds.ZPUIWaveCircleView_zpui_image, AppResources.DrawableRes.star_empty));
        duration = typedArray.getInteger(AppResources.StyleableIds.ZPUIWaveCircleView_zpui_duration, 1000);
        waveSpeed = typedArray.getInteger(AppResources.StyleableIds.ZPUIWaveCircleView_zpui_speed, 1000);

        typedArray.recycle();

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(outerColor);
        outerPaint.setDither(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(5f);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(innerColor);
        // Alpha 20 of 255 keeps the level circle faint; setInnerColor reapplies it because
        // setColor replaces the alpha with the colour's own.
        innerPaint.setAlpha(20);
        innerPaint.setDither(true);
        innerPaint.setStyle(Paint.Style.FILL);

        if (centerBitmap == null) {
            centerBitmap = loadDrawableBitmap(context, AppResources.MipmapRes.ic_launcher);
        }

        // Example: a 100x80 bitmap gives innerWidth 40, so rings start at radius 40 and the level
        // circle at 120.
        int innerWidth = Math.min(centerBitmap.getWidth(), centerBitmap.getHeight()) / 2;
        innerMinRadius = innerWidth + 80;
        minRadius = innerWidth;


    }

    /**
     * Runs the first pulse at once rather than after a delay; repeated calls while running do
     * nothing.
     */
    public void startWave() {
        if (!running) {
            running = true;
            pulseRunnable.run();
        }
    }
    public void stopWave() {
        // The pulse runnable sees the cleared flag on its next tick and stops reposting; rings
        // already expanding carry on until onDraw removes them.
        running = false;
        clearAnimation();
    }

    public void setCenterBitmap(int drawableId) {
        centerBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        postInvalidate();
    }

    /**
     * A null bitmap is ignored and the current image is kept. A new image is scaled into
     * centerArea, which was sized from the bitmap present at the first onSizeChanged.
     */
    public void setCenterBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            centerBitmap = bitmap;
            postInvalidate();
        }
    }

    public void setOuterColor(int color) {
        outerColor = color;
        outerPaint.setColor(outerColor);
    }

    public void setInnerColor(int color) {
        innerColor = color;
        innerPaint.setColor(innerColor);
        innerPaint.setAlpha(20);
    }

    public void setInterpolator(Interpolator mInterpolator) {
        this.interpolator = mInterpolator;
        postInvalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        postInvalidate();
    }

    public void setWaveSpeed(long waveSpeed) {
        this.waveSpeed = waveSpeed;
        postInvalidate();
    }

    public void setInnerWave(int innerWave) {
        this.innerWave = innerWave;
        try {
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public Rect getCenterArea() {
        return centerArea;
    }

    /**
     * Each ring animates its radius once from minRadius to maxRadius over duration ms; nothing
     * listens for updates, because onDraw reads the current value and keeps invalidating while
     * rings exist.
     */
    private ValueAnimator createRingAnimator() {

        ValueAnimator mAnimator = new ValueAnimator();
        mAnimator.setFloatValues(minRadius, maxRadius);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(0);
        mAnimator.setInterpolator(interpolator);

        animators.add(mAnimator);
        mAnimator.start();

        return mAnimator;
    }

    /**
     * Radii and centerArea are set on the first size change and not recomputed on later ones.
     * Example: a 620x620 view gives maxRadius 310 and innerMaxRadius 190, and a 100x100 bitmap
     * gives centerArea (260, 260, 360, 360).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        //计算波及的最大半径
        if (maxRadius <= 0) {
            int backRadius = Math.min(w, h) / 2;
            maxRadius = backRadius;
            innerMaxRadius = backRadius - 120;
        }
        if (centerArea == null && centerBitmap != null) {
            centerArea = new Rect();
            centerArea.set((w - centerBitmap.getWidth()) / 2, (h - centerBitmap.getHeight()) / 2, (w + centerBitmap.getWidth()) / 2, (h + centerBitmap.getHeight()) / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each wrap_content side becomes 620 px; when neither side wraps, the size measured by
        // View.onMeasure is kept.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(620, 620);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(620, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 620);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (this.innerWave >= 0) {
            // Maps level 0 to 10 linearly between the inner radii and clamps above 10. Example:
            // innerMinRadius 120, innerMaxRadius 190 and level 5 give 120 + 70 * 5 / 10 = 155.
            float radius = (innerMinRadius + (innerMaxRadius - innerMinRadius) * (float) innerWave / 10);
            if (radius > innerMaxRadius) radius = innerMaxRadius;
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, innerPaint);
        }

        Iterator<ValueAnimator> iterator = animators.iterator();
        while (iterator.hasNext()) {
            ValueAnimator animator = iterator.next();

            // A ring counts as finished once its value equals maxRadius exactly, which is the
            // animator's last value; finished rings are cancelled and dropped instead of drawn.
            if (!animator.getAnimatedValue().equals(maxRadius)) {
                int alpha = calculateAlpha((Float) animator.getAnimatedValue());
                outerPaint.setAlpha(alpha);
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (Float) animator.getAnimatedValue(), outerPaint);
            } else {
                animator.cancel();
                iterator.remove();
            }
        }

        //最后绘制中心图片
        drawCenterImage(canvas);


        // Redrawing about every 10 ms drives the ring animation; once no rings are left the loop
        // stops until the pulse runnable invalidates again.
        if (animators.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    // 绘制圆形的中心图片
    private void drawCenterImage(Canvas canvas){
        // Rebuilt on every draw from the current centerBitmap, so image swaps show without extra
        // bookkeeping.
        circleCenterBitmap = toCircleBitmap(centerBitmap,centerBitmap.getWidth());
        canvas.drawBitmap(circleCenterBitmap,null,centerArea,wavePaint);
    }

    /**
     * Draws an opaque circle of diameter pixels, then draws the bitmap with SRC_IN so only its
     * pixels inside the circle remain. The square is pixels on each side, so when the width is
     * passed in, a taller bitmap loses its lower part.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap, int pixels) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBgBitmap = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBgBitmap);
        canvas.drawCircle(pixels / 2, pixels / 2, pixels / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBgBitmap;
    }

    private int calculateAlpha(float radius) {
        int alpha = 1;
        if (maxRadius > 0) {
            // Fades linearly from 255 at minRadius to 0 at maxRadius. Example: minRadius 50,
            // maxRadius 310 and radius 180 give (1 - 130/260) * 255 = 127.
            alpha = (int) ((1f - (radius - minRadius) / (maxRadius - minRadius)) * 255);
        }
        return alpha;
    }

    /**
     * Same conversion as in ZPUIVoiceView: the drawable is rasterized at its intrinsic size on
     * newer API levels, with plain decoding otherwise.
     */
    private static Bitmap loadDrawableBitmap(Context context, int resId) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable d = context.getDrawable(resId);
            Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }

    }
}
