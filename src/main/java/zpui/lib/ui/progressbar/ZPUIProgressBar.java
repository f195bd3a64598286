/*
 * Draws an endless spinning loading arc, optionally over a centered bitmap icon. init reads styled
 * attributes once (color, sweep length, cap, stroke width, speed, auto-start, icon), then
 * initPaints prepares the arc and icon paints. While running, onDraw draws one frame and calls
 * invalidate, so the view keeps redrawing itself, and each frame moves arcStartAngle forward by
 * speed. Every frame the arc paint gets a new sweep gradient from transparent to the loading
 * color, rotated to the current start angle, so the arc fades in from its trailing end.
 * onSizeChanged must run before the first draw because it creates arcBounds.
 */
package zpui.lib.ui.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import zpui.lib.AppResources.ColorIds;
import zpui.lib.AppResources.StyleableIds;
import zpui.lib.ui.utils.BitmapUtils;
import zpui.lib.ui.utils.ColorUtils;
import zpui.lib.ui.utils.DensityUtils;
import zpui.lib.ui.utils.ResourceUtils;

public class ZPUIProgressBar extends View {
    private Bitmap icon;
    private Paint iconPaint;
    private float iconScale;

    private Paint arcPaint;
    private int strokeWidth;
    private RectF arcBounds;
    private float arcDegree;

    private int loadingColor;
    private int arcStrokeCap;

    private int[] gradientColors;

    /**
     * When true, running starts as true and both start and stop return without doing anything.
     */
    private boolean autoStart = true;
    private boolean running;
    /**
     * Current arc start in degrees, shared by drawFrame (which advances it) and
     * createSweepGradient (which rotates the gradient to match it).
     */
    private int arcStartAngle = 10;
    private int speed;

    public ZPUIProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public ZPUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZPUIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Defaults when an attribute is absent: accent color, 315-degree sweep, butt cap, 6 dp stroke,
     * speed 5, auto-start, icon enabled at scale 0.5. If has_icon is false, icon stays null and
     * iconScale stays 0.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ZPUIProgressBar);
        loadingColor = a.getColor(StyleableIds.ZPUIProgressBar_zpui_pb_color, ColorUtils.getAttrColor(context, ColorIds.colorAccent));
        arcDegree = a.getInt(StyleableIds.ZPUIProgressBar_zpui_pb_arc_degree, 315);
        arcStrokeCap = a.getInt(StyleableIds.ZPUIProgressBar_zpui_pb_stroke_cap, 0);
        gradientColors = new int[]{
                Color.TRANSPARENT,
                loadingColor
        };
        strokeWidth = a.getDimensionPixelSize(StyleableIds.ZPUIProgressBar_zpui_pb_width, DensityUtils.dp2px(context, 6.0F));
        speed = a.getInt(StyleableIds.ZPUIProgressBar_zpui_pb_speed, 5);
        autoStart = a.getBoolean(StyleableIds.ZPUIProgressBar_zpui_pb_auto, true);
        running = autoStart;

        boolean hasIcon = a.getBoolean(StyleableIds.ZPUIProgressBar_zpui_pb_has_icon, true);
        if (hasIcon) {
            Drawable iconDrawable = ResourceUtils.getDrawable(getContext(), a, StyleableIds.ZPUIProgressBar_zpui_pb_icon);
            if (iconDrawable != null) {
                icon = BitmapUtils.drawableToBitmap(iconDrawable);
            }
            iconScale = a.getFloat(StyleableIds.ZPUIProgressBar_zpui_pb_icon_scale, 0.5f);
        }
        a.recycle();

        initPaints();
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        iconPaint = new Paint();
        iconPaint.setColor(loadingColor);
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the bounds by the full stroke width on each side, so the stroke, which is
        // centered on the bounds, stays inside the view.
        arcBounds = new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When stopped, nothing is drawn and no further invalidate is queued, so the redraw loop
        // ends.
        if (!running) {
            return;
        }
        drawFrame(canvas);
        // keep redrawing to animate the arc
        invalidate();
    }

    private void drawFrame(Canvas canvas) {
        if (icon != null) {
            canvas.drawBitmap(icon, null, computeIconBounds(icon), iconPaint);
        }
        // Reads the angle before it is advanced below, so this frame's arc and the gradient built
        // in setArcAttrs both use the same angle.
        final int startAngle = arcStartAngle;
        final int sweepAngle = (int) arcDegree;
        setArcAttrs(canvas);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        this.arcStartAngle += speed;
        // Keeps the angle within one turn; for example, 358 + 5 = 363 becomes 3.
        if (this.arcStartAngle > 360) {
            this.arcStartAngle-=360;
        }
    }

    /**
     * Runs every frame, so values set through setLoadingColor and setArcStrokeCap show up on the
     * next frame. A cap value of 1 gives a round cap and any other value gives a butt cap.
     */
    private void setArcAttrs(Canvas canvas) {
        int color;
        color = loadingColor;
        gradientColors = new int[]{
                Color.TRANSPARENT,
                color
        };
        arcPaint.setColor(color);
        arcPaint.setStrokeWidth(strokeWidth);
        if (arcStrokeCap == 1) {
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            arcPaint.setStrokeCap(Paint.Cap.BUTT);
        }
        arcPaint.setShader(createSweepGradient(canvas));
    }

    /**
     * Fits the bitmap to the view with its aspect ratio kept, scales it by iconScale and centers
     * it. Example: a 200x200 view, a 100x50 bitmap and scale 0.5 give tempWidth 100 and tempHeight
     * 200, so left 50, top 75, right 150, bottom 125, a 100x50 box.
     */
    public RectF computeIconBounds(Bitmap bitmap) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float tempWidth;
        float tempHeight;
        if (width >= height) {
            tempWidth = getWidth() / width * height;
            tempHeight = getWidth();
        } else {
            tempWidth = getHeight();
            tempHeight = getHeight() / height * width;
        }
        float left = (getWidth() - tempHeight * iconScale) / 2;
        float top = (getHeight() - tempWidth * iconScale) / 2;
        float right = getWidth() - left;
        float bottom = getHeight() - top;
        return new RectF(left, top, right, bottom);
    }

    private SweepGradient createSweepGradient(Canvas canvas) {
        // The gradient is centered on the canvas. With null positions, its two colors run evenly
        // from transparent at 0 degrees to loadingColor at 360 degrees.
        SweepGradient sweepGradient = new SweepGradient(canvas.getWidth() >> 1, canvas.getHeight() >> 1, gradientColors, null);
        Matrix matrix = new Matrix();
        if (arcPaint.getStrokeCap() == Paint.Cap.ROUND) {
            matrix.setRotate((float) (arcStartAngle - getArcDegreeWhenUsingStrokeCap()), canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        } else {
            matrix.setRotate(arcStartAngle, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        }
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    // angle taken up by the round stroke cap, so the gradient start can be shifted back by it
    private double getArcDegreeWhenUsingStrokeCap() {
        // Example: height 200 and stroke 6 give 6 / ((400 - 6) * π / 2) * 360 ≈ 3.49 degrees.
        return (strokeWidth / ((2 * getHeight() - strokeWidth * 1.0) * Math.PI / 2) * 360);
    }

    public ZPUIProgressBar setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        postInvalidate();
        return this;
    }



    public ZPUIProgressBar setLoadingColor(int loadingColor) {
        this.loadingColor = loadingColor;
        return this;
    }

    public ZPUIProgressBar setArcStrokeCap(int arcStrokeCap) {
        this.arcStrokeCap = arcStrokeCap;
        return this;
    }

    public int getLoadingColor() {
        return loadingColor;
    }

    public float getIconScale() {
        return iconScale;
    }

    public int getArcStrokeCap() {
        return arcStrokeCap;
    }

    /**
     * Has an effect only when autoStart is false; otherwise the bar is already running and the
     * call returns.
     */
    public void start() {
        if (autoStart) {
            return;
        }
        running = true;
        invalidate();
    }

    /**
     * Uses the same guard as start, so a bar that auto-started keeps spinning.
     */
    public void stop() {
        if (autoStart) {
            return;
        }
        hideArc();
    }

    private void hideArc() {
        // The invalidate triggers one more onDraw, which sees running false and draws nothing,
        // clearing the arc from the view.
        running = false;
        invalidate();
    }
}
