/*
 * Implements a horizontal two-thumb range slider that maps an integer index range onto a pixel
 * line, lets the user drag a lower and an upper thumb, draws a label (optionally on a bubble)
 * above each, and reports index changes to a listener. The constructor reads styled attributes for
 * colors, sizes, bitmaps and the index range. onMeasure then derives the line geometry and
 * pixelsPerIndex, and while initSelection is true it places both thumbs from the initial indices.
 * onTouchEvent moves the thumbs in pixels, and every reported index is converted back from those
 * pixel positions, so minThumbX and maxThumbX are the real selection state. onDraw paints the base
 * line, the selected segment, the labels and then the thumbs.
 */
package zpui.lib.ui.range;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import zpui.lib.AppResources;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 类说明：一个可选择最小最大范围的view
 * 当minIndex =0，maxIndex=5时，滑动View控件上的文本是从0----5
 * 这个最小最大范围是可选择的范围，不是用户所选择的范围
 * 用户选择滑动的时候上面会有两个气泡显示所选的最小值与最大值
 */
public class ZPUIRangeBar extends View {

    private static String TAG = "RangeBar";
    /**
     * Static, so every instance shares it, and each new instance reassigns it in initAttributes.
     */
    private static int thumbTouchRadius = 0;//滑块的触摸半径
    private static int labelGap;//两个文本或两个气泡之间的最小间距
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verticalPadding;//上下内边距
    private int insideRangeColor;//选中区间线的颜色
    private int outsideRangeColor;//底线的颜色
    private float outsideLineStrokeWidth;//底线的粗细
    private boolean isLineRound;//底线两端是否为圆角
    private float insideLineStrokeWidth;//选中区间线的粗细
    private int lineStartX;//线左端的x坐标
    private int lineEndX;//线右端的x坐标
    private int lineY = 0;//线的y坐标
    private int lineLength;//线的总长度
    private Rect minLabelBounds = new Rect();//左侧文本的边界
    private Rect maxLabelBounds = new Rect();//右侧文本的边界
    private int rangeMinIndex = 0;//可选范围的最小值
    private int rangeMaxIndex = 5;//可选范围的最大值
    private int initialMinIndex = rangeMinIndex;//初始选中的最小值
    private int initialMaxIndex = rangeMaxIndex;//初始选中的最大值
    /**
     * Becomes minRange's default; the move logic treats any negative minRange as "no enforced
     * gap", and a pushed thumb then drags the other one along.
     */
    private static int defaultMinRange = -1;//为负数时两个滑块可以重合
    private boolean initSelection = true;//为true时onMeasure中按初始值设置两个滑块的位置，触摸后为false
    /**
     * Stays 0 until the first onMeasure, because lineLength is only known after measuring.
     */
    private float pixelsPerIndex;//每个数值对应的像素 = 线的总长度 / 数值范围
    /**
     * The two thumb positions in pixels hold the selection itself; getSelectedMinIndex and
     * getSelectedMaxIndex derive indices from them by rounding.
     */
    private int minThumbX;//左侧滑块的x坐标
    private int maxThumbX;//右侧滑块的x坐标
    /**
     * Counted in index steps; getMinRangeSpace converts it to pixels when a thumb is dragged
     * toward the other.
     */
    private int minRange = defaultMinRange;//两个滑块之间的最小间隔
    private boolean isDragging = false;//是否在拖动
    /**
     * Decides which thumb is drawn on top and which bubble or label is shifted when the two
     * overlap.
     */
    private boolean isMinMoving;//最后移动的是否是左侧滑块
    /**
     * Picks the thumb that gets the focus icon while dragging and the thumb that is hit-tested
     * first on the next press.
     */
    private boolean isMinTouched;//最后按下的是否是左侧滑块
    private Bitmap sliderIcon;//滑块图标
    private Bitmap sliderIconFocus;//拖动中的滑块图标
    private Bitmap sliderIconDisable;//不可用的滑块图标
    private boolean isMinEnable = true;//左侧滑块是否可以滑动
    private boolean isMaxEnable = true;//右侧滑块是否可以滑动
    /**
     * Sets of pointer ids so that several fingers can each drive a thumb; ACTION_MOVE moves a
     * thumb for every id found in its set.
     */
    private Set<Integer> minPointerIds = new HashSet<>();//拖动左侧滑块的触摸点
    private Set<Integer> maxPointerIds = new HashSet<>();//拖动右侧滑块的触摸点
    private OnRangeSliderListener rangeSliderListener;//变化通知
    /**
     * When null, labels fall back to String.valueOf of the index.
     */
    private LabelFormatter labelFormatter;
    /**
     * Besides being drawn, its width sets the horizontal reservation in onMeasure and the bubble
     * spacing in drawLabels.
     */
    private Bitmap bubble;
    private int sliderIconSize;
    /**
     * When above 0, it also turns on the edge clamping of label text in drawLabels.
     */
    private int rangeLinePadding;
    private float labelTextSize;//两端文本大小
    private float labelMarginBottom;//文本与滑块之间的距离
    private boolean isShowBubble;//是否显示气泡
    private int labelTextColor;//两侧的文本颜色
    private int range;//最大值与最小值的差值

    /**
     * Recomputes the cached range from the current bounds instead of returning the stored value.
     */
    public int getRange() {
        this.range = this.rangeMaxIndex - this.rangeMinIndex;
        return this.range;
    }

    public int getMinIndex() {
        return this.rangeMinIndex;
    }

    /**
     * Only the bounds and range change here; pixelsPerIndex is recomputed in onMeasure alone, so
     * thumb pixels keep the old mapping until the next measure pass.
     */
    public void setMinIndex(int index) {
        this.rangeMinIndex = index;
        this.range = this.rangeMaxIndex - index;
    }

    /**
     * Returns the upper bound of the selectable range, not the selected maximum.
     */
    public int getmMaxIndex() {
        return this.rangeMaxIndex;
    }

    public void setMaxIndex(int index) {
        this.rangeMaxIndex = index;
        this.range = index - this.rangeMinIndex;
    }

    /**
     * With range 0 the float division gives Infinity, or NaN when lineLength is also 0; it does
     * not throw.
     */
    private void computePixelsPerIndex() {

        // Pixels covered by one index step. Example: lineLength 500 and range 5 give 100 px per
        // step. range is set in the constructor, by the range setters and by setValues.
        pixelsPerIndex = (float) lineLength / range;
    }

    private void setSelectedMinIndex(int minIndex) {
        // Index to pixel: with lineStartX 50, pixelsPerIndex 100 and rangeMinIndex 0, index 2
        // gives 250. The listener is then told the rounded index read back from that pixel.
        minThumbX = Math.round(lineStartX + pixelsPerIndex * (minIndex - rangeMinIndex));
        notifyMinChanged();
    }

    /**
     * Same mapping without the listener call; setValues uses it.
     */
    private void setSelectedMinIndexNotCallback(int minIndex) {
        minThumbX = Math.round(lineStartX + pixelsPerIndex * (minIndex - rangeMinIndex));
    }

    public int getSelectedMinIndex() {
        return indexFromPixel(minThumbX);
    }

    private void setSelectedMaxIndex(int maxIndex) {
        maxThumbX = Math.round(lineStartX + pixelsPerIndex * (maxIndex - rangeMinIndex));
        notifyMaxChanged();
    }

    private void setSelectedMaxIndexNotCallback(int maxIndex) {
        maxThumbX = Math.round(lineStartX + pixelsPerIndex * (maxIndex - rangeMinIndex));
    }

    public int getSelectedMaxIndex() {
        return indexFromPixel(maxThumbX);
    }

    /**
     * Inverse of the thumb mapping, rounded to the nearest step: pixel 260 with lineStartX 50 and
     * 100 px per step gives 0 + 2.1, reported as 2. Thumbs themselves can rest between steps.
     */
    private int indexFromPixel(float pixelPos) {
        return Math.round(rangeMinIndex + (pixelPos - lineStartX) / pixelsPerIndex);
    }

    /**
     * A negative value removes the gap rule and lets the thumbs meet and push each other; 0 or
     * more keeps them at least that many steps apart while dragging.
     */
    public void setMinRange(int minRange) {
        this.minRange = minRange;
    }

    /**
     * Example: minRange 1 with 100 px per step requires 100 px between the thumbs.
     */
    public float getMinRangeSpace() {
        return minRange * pixelsPerIndex;
    }

    /**
     * Takes effect on the next draw and the next press; no redraw is requested here.
     */
    public void setIsMaxEnable(boolean enable) {
        isMaxEnable = enable;
    }

    public void setIsMinEnable(boolean enable) {
        isMinEnable = enable;
    }

    /**
     * Applies the same state to both thumbs; with both disabled the selected segment is no longer
     * drawn.
     */
    public void setDisableMinMax(boolean disable) {
        setIsMinEnable(!disable);
        setIsMaxEnable(!disable);
    }

    /**
     * Neither color setter invalidates, so the new color shows on the next draw.
     */
    public void setInsideRangeColor(int color) {
        this.insideRangeColor = color;
    }

    public void setOutsideRangeColor(int color) {
        this.outsideRangeColor = color;
    }

    /**
     * Also leaves the shared paint at labelTextSize, which later text drawing relies on.
     */
    private void measureLabel(String label, Rect rect) {
        paint.setTextSize(labelTextSize);
        paint.getTextBounds(label, 0, label.length(), rect);
    }

    public ZPUIRangeBar(Context context) {
        this(context, null);
    }

    public ZPUIRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the attributes into fields. rangeMinIndex and rangeMaxIndex are set before range is
     * derived from them at the end.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        thumbTouchRadius = dpToPx(20);
        labelGap = dpToPx(3);

        // The theme accent is the fallback for both the selected-line color and the label color.
        int customColor1 = getThemeColor(context, AppResources.ColorIds.colorAccent);

        getThemeColor(context, AppResources.ColorIds.colorControlNormal);

        {

            // Must be recycled once every attribute has been read, which happens just before range
            // is computed.
            final TypedArray map = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.ZPUIRangeBar, defStyleAttr, 0);

            map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_verticalPadding, dpToPx(10));
            verticalPadding = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_verticalPadding, dpToPx(10));

            insideRangeColor = map.getColor(AppResources.StyleableIds.ZPUIRangeBar_zpui_insideRangeLineColor, customColor1);
            outsideRangeColor = map.getColor(AppResources.StyleableIds.ZPUIRangeBar_zpui_outsideRangeLineColor, Color.parseColor("#F0F0F0"));

            insideLineStrokeWidth = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_insideRangeLineStrokeWidth, dpToPx(5));
            outsideLineStrokeWidth = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_outsideRangeLineStrokeWidth, dpToPx(5));

            rangeLinePadding = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_rangeLinePadding, dpToPx(34));

            // The initial selection copies the range bounds, so by default the thumbs start at
            // both ends of the line.
            rangeMinIndex = map.getInt(AppResources.StyleableIds.ZPUIRangeBar_zpui_minIndex, rangeMinIndex);
            initialMinIndex = rangeMinIndex;
            rangeMaxIndex = map.getInt(AppResources.StyleableIds.ZPUIRangeBar_zpui_maxIndex, rangeMaxIndex);
            initialMaxIndex = rangeMaxIndex;

            minRange = map.getInt(AppResources.StyleableIds.ZPUIRangeBar_zpui_minRange, defaultMinRange);

            sliderIconSize = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_sliderIconSize, dpToPx(28));

            // Each icon is scaled to a square of sliderIconSize. The thumb drawing centers the
            // bitmap with getWidth()/2 on both axes, which only lines up because the bitmap is
            // square.
            sliderIcon = BitmapFactory.decodeResource(getResources(), map.getResourceId(AppResources.StyleableIds.ZPUIRangeBar_zpui_sliderIcon, AppResources.DrawableRes.icon_age_selector_yellow));
            sliderIcon = scaleBitmap(sliderIcon, sliderIconSize, sliderIconSize);

            sliderIconFocus = BitmapFactory.decodeResource(getResources(), map.getResourceId(AppResources.StyleableIds.ZPUIRangeBar_zpui_sliderIconFocus, AppResources.DrawableRes.icon_age_selector_yellow));
            sliderIconFocus = scaleBitmap(sliderIconFocus, sliderIconSize, sliderIconSize);

            sliderIconDisable = BitmapFactory.decodeResource(getResources(), map.getResourceId(AppResources.StyleableIds.ZPUIRangeBar_zpui_sliderIconDisable, AppResources.DrawableRes.icon_age_selector_gray));
            sliderIconDisable = scaleBitmap(sliderIconDisable, sliderIconSize, sliderIconSize);

            isLineRound = map.getBoolean(AppResources.StyleableIds.ZPUIRangeBar_zpui_isLineRound, true);
            isShowBubble = map.getBoolean(AppResources.StyleableIds.ZPUIRangeBar_zpui_isShowBubble, true);

            // When set, the bubble is tinted with the selected-line color, and labels turn black
            // if bubbles are shown.
            boolean isFitColor = map.getBoolean(AppResources.StyleableIds.ZPUIRangeBar_zpui_isFitColor, false);

            labelTextColor = map.getColor(AppResources.StyleableIds.ZPUIRangeBar_zpui_lableTextColor, customColor1);
            labelTextSize = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_lableTextSize, spToPx(12));
            labelMarginBottom = map.getDimensionPixelSize(AppResources.StyleableIds.ZPUIRangeBar_zpui_lableTextMarginBottom, dpToPx(2));

            if (isFitColor) {
                //显示气泡时文本为黑色
                if (isShowBubble) {
                    labelTextColor = Color.BLACK;
                }

                Bitmap mBubbleSrc = BitmapFactory.decodeResource(getResources(), map.getResourceId(AppResources.StyleableIds.ZPUIRangeBar_zpui_bubbleResource, AppResources.BubbleDrawableRes.bg_bubble_blue));
                if (mBubbleSrc != null) {
                    // The copy is mutable so it can back a Canvas. SRC_IN keeps the bubble's alpha
                    // shape and replaces its color with insideRangeColor.
                    bubble = mBubbleSrc.copy(Bitmap.Config.ARGB_8888, true);//将图片复制为可修改的
                    Canvas canvas = new Canvas(bubble);
                    canvas.drawColor(insideRangeColor, PorterDuff.Mode.SRC_IN); //用选中区间的颜色给气泡着色
                }

            } else {
                // Without tinting, the decoded bubble is used as is.
                bubble = BitmapFactory.decodeResource(getResources(), map.getResourceId(AppResources.StyleableIds.ZPUIRangeBar_zpui_bubbleResource, AppResources.BubbleDrawableRes.bg_bubble_blue));
            }

            isMinEnable = map.getBoolean(AppResources.StyleableIds.ZPUIRangeBar_zpui_isMinEnable, true);
            isMaxEnable = map.getBoolean(AppResources.StyleableIds.ZPUIRangeBar_zpui_isMaxEnable, true);
            map.recycle();

            // range is computed here from the styled or default indices. setValues and the index
            // setters update it later.
            range = rangeMaxIndex - rangeMinIndex;
        }
    }

    /**
     * Derives the whole layout. Height comes from icon, margin and bubble or text height; width is
     * split into a centered line with half of labelWidth reserved on each side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        // These sample texts only supply minLabelBounds' height for the no-bubble case; label
        // widths come from the actual range ends in getMinLableTextWidth and getMaxLableTextWidth.
        String minLabel = formatMinLabel(0);
        String maxLabel = formatMaxLabel(5);

        measureLabel(minLabel, minLabelBounds);
        measureLabel(maxLabel, maxLabelBounds);

        int contentHeight;

        if (isShowBubble) {
            contentHeight = (int) (sliderIcon.getHeight() + labelMarginBottom) + bubble.getHeight();
        } else {
            contentHeight = (int) (sliderIcon.getHeight() + labelMarginBottom + minLabelBounds.height());
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, width);
        }

        // An EXACTLY height replaces the computed content height. verticalPadding is then added
        // here and again for the measured height, so an exact 100 px with 10 px padding measures
        // 120.
        if (heightMode == MeasureSpec.EXACTLY) {
            contentHeight = height;
        }
        contentHeight += verticalPadding;

        int labelWidth;

        // labelWidth is the horizontal room reserved around the line: the bubble width, the
        // padding or icon width, or the widest of icon and end labels.
        if (isShowBubble) {
            labelWidth = bubble.getWidth();
        } else {
            if (rangeLinePadding > 0) {
                labelWidth = Math.max(rangeLinePadding, sliderIcon.getWidth());
            } else {
                labelWidth = Math.max(sliderIcon.getWidth(), Math.max(getMinLableTextWidth(), getMaxLableTextWidth()));
            }
        }

        // Example: width 1000 and labelWidth 100 give lineLength 900, lineStartX 50 and lineEndX
        // 950.
        lineLength = width - labelWidth;//线的总长度--不计算左右两端
        // The thumb centers sit half an icon height above the bottom of the content area, so the
        // icons end at contentHeight.
        lineY = (int) (contentHeight - sliderIcon.getHeight() / 2.0f);

        float halfLabelWidth = labelWidth / 2.0f;
        lineStartX = (int) halfLabelWidth;
        lineEndX = (int) (lineLength + halfLabelWidth);

        // Must run after lineLength is set, because the thumb placement below depends on it.
        computePixelsPerIndex();

        // Holds until the first touch. Until then every measure pass re-places the thumbs from the
        // initial indices and calls the listener for both.
        if (initSelection) {
            setSelectedMinIndex(initialMinIndex);
            setSelectedMaxIndex(initialMaxIndex);
        }

        int measureHeight = contentHeight + verticalPadding;

        setMeasuredDimension(width, measureHeight);
    }

    /**
     * The draw order places labels over the lines and thumbs over everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBaseLine(canvas);

        drawSelectedLine(canvas);

        drawLabels(canvas);

        drawThumbs(canvas);
    }

    /**
     * The thumb that moved last is drawn second so it sits on top when they overlap.
     */
    private void drawThumbs(Canvas canvas) {
        paint.setColor(insideRangeColor);
        if (isMinMoving) {
            drawMaxThumb(canvas);
            drawMinThumb(canvas);
        } else {
            drawMinThumb(canvas);
            drawMaxThumb(canvas);
        }
    }

    private void drawMinThumb(Canvas canvas) {

        if (!isMinEnable) {
            // The disabled icon is used whatever the drag state.
            canvas.drawBitmap(sliderIconDisable, minThumbX - sliderIconDisable.getWidth() / 2, lineY - sliderIconDisable.getWidth() / 2, paint);
        } else {
            // The focus icon goes only to the last-pressed thumb, and only while a drag is active.
            if (isDragging) {//是否在拖动
                if (isMinTouched) {//最后按下的是左侧滑块时左侧用拖动中的图标
                    canvas.drawBitmap(sliderIconFocus, minThumbX - sliderIconFocus.getWidth() / 2, lineY - sliderIconFocus.getWidth() / 2, paint);
                } else {
                    canvas.drawBitmap(sliderIcon, minThumbX - sliderIcon.getWidth() / 2, lineY - sliderIcon.getWidth() / 2, paint);
                }
            } else {
                canvas.drawBitmap(sliderIcon, minThumbX - sliderIcon.getWidth() / 2, lineY - sliderIcon.getWidth() / 2, paint);
            }
        }
    }

    private void drawMaxThumb(Canvas canvas) {

        if (!isMaxEnable) {
            canvas.drawBitmap(sliderIconDisable, maxThumbX - sliderIconDisable.getWidth() / 2, lineY - sliderIconDisable.getWidth() / 2, paint);
        } else {
            if (isDragging) {//是否在拖动
                if (isMinTouched) {//最后按下的是左侧滑块时右侧用普通图标
                    canvas.drawBitmap(sliderIcon, maxThumbX - sliderIcon.getWidth() / 2, lineY - sliderIcon.getWidth() / 2, paint);
                } else {
                    canvas.drawBitmap(sliderIconFocus, maxThumbX - sliderIconFocus.getWidth() / 2, lineY - sliderIconFocus.getWidth() / 2, paint);
                }
            } else {
                canvas.drawBitmap(sliderIcon, maxThumbX - sliderIcon.getWidth() / 2, lineY - sliderIcon.getWidth() / 2, paint);
            }
        }
    }

    /**
     * 绘制两个滑块上方的气泡和文本
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {

        // Label texts use the rounded indices, so they change only when a thumb crosses into the
        // next step.
        int leftIndex = getSelectedMinIndex();
        int rightIndex = getSelectedMaxIndex();

        String leftLabel = formatMinLabel(leftIndex);//左侧滑块的文本
        String rightLabel = formatMaxLabel(rightIndex);

        measureLabel(leftLabel, minLabelBounds);

        measureLabel(rightLabel, maxLabelBounds);

        int leftWidth = minLabelBounds.width();

        float leftX;
        float rightX;

        // Bubbles start centered on their thumbs before any overlap correction.
        leftX = minThumbX - bubble.getWidth() / 2;//左侧气泡的x坐标
        rightX = maxThumbX - bubble.getWidth() / 2;//右侧气泡的x坐标

        // Minimum distance between the left edges of the two bubbles.
        int minPlusMax = bubble.getWidth() + labelGap;

        float adjAcent;//文本的y坐标

        if (isShowBubble) {

            //两个气泡重叠时保持最小间距，且不超出线的两端
            if (Math.abs(rightX - leftX) <= minPlusMax) {

                if (!isMinMoving) {
                    rightX = leftX + minPlusMax;
                    // If the shifted right bubble would pass lineEndX minus half the spacing, it
                    // is pinned there and the left bubble is pushed back by the full spacing.
                    if (rightX > lineEndX - (minPlusMax >> 1)) {
                        rightX = lineEndX - minPlusMax / 2;
                        leftX = rightX - minPlusMax;
                    }

                } else {
                    leftX = rightX - minPlusMax;
                    // Mirror case for the left bubble at the start of the line.
                    if (leftX < lineStartX - (minPlusMax >> 1)) {
                        leftX = lineStartX - minPlusMax / 2;
                        rightX = leftX + minPlusMax;
                    }
                }
            }
            // Text baseline: the bubble's top plus half the bubble height plus half the text
            // height, so the text sits near the bubble's middle.
            adjAcent = lineY - (sliderIcon.getHeight() >> 1) - bubble.getHeight() - labelMarginBottom + bubble.getHeight() / 2 + minLabelBounds.height() / 2 - 6;
            // Bubble top is labelMarginBottom above the top of the thumb icon.
            canvas.drawBitmap(bubble, rightX, lineY - (sliderIcon.getHeight() >> 1) - bubble.getHeight() - labelMarginBottom, paint);
            canvas.drawBitmap(bubble, leftX, lineY - (sliderIcon.getHeight() >> 1) - bubble.getHeight() - labelMarginBottom, paint);

        } else {
            // Without bubbles, the baseline sits labelMarginBottom above the top of the thumb
            // icons.
            adjAcent = lineY - (sliderIcon.getHeight() >> 1) - labelMarginBottom;
        }

        // 左右两个文本起点的x坐标
        float startingX;
        float endingX;

        // Record whether a text was clamped to an edge; the single-label case relies on them.
        boolean isFirstOrSecondLeftXNeg = false;
        boolean isLastOrSecondRightXNeg = false;

        //有内边距时左侧文本坐标最小为0，右侧文本不超出线的右端

        float leftTextStartX = minThumbX - minLabelBounds.width() / 2.0f;

        // Left text is centered on its thumb but never starts before x = 0 when padding is set.
        if (rangeLinePadding > 0 && leftTextStartX < 0) {
            leftTextStartX = 0;
            isFirstOrSecondLeftXNeg = true;
        }

        float rightTextStartX = maxThumbX - maxLabelBounds.width() / 2.0f;

        if (rangeLinePadding > 0) {

            // lineEndX + lineStartX equals the measured width, or one less when labelWidth is odd
            // (61 gives 30 + lineLength + 30), so the right text is kept inside the view.
            if (rightTextStartX + maxLabelBounds.width() > (lineEndX + lineStartX)) {
                rightTextStartX = (lineEndX + lineStartX) - maxLabelBounds.width();
                isLastOrSecondRightXNeg = true;
            }
        }

        startingX = leftTextStartX;
        endingX = rightTextStartX;

        // Minimum spacing between text starts. With bubbles it is raised to the bubble spacing so
        // each text stays with its bubble.
        int leftPlusRightWide = leftWidth + labelGap;
        if (isShowBubble) {
            leftPlusRightWide = Math.max(leftPlusRightWide, minPlusMax);
        }

        // When the thumbs coincide, a single label is drawn instead, so no spacing is needed.
        if (minThumbX != maxThumbX) {

            float labelDistance = Math.abs(endingX - startingX);

            // Also corrects texts that have crossed, not only ones that are too close.
            if (labelDistance <= leftPlusRightWide || startingX > endingX) {

                if (!isMinMoving) {
                    // As with the bubbles, the text of the thumb that moved last is shifted, then
                    // both are pulled back if the right text would leave the view.
                    endingX = startingX + leftPlusRightWide;
                    if (endingX + maxLabelBounds.width() > (lineEndX + lineStartX)) {
                        endingX = (lineEndX + lineStartX) - maxLabelBounds.width();
                        startingX = endingX - leftPlusRightWide;
                    }
                } else {
                    startingX = endingX - leftPlusRightWide;

                    // The left text is floored at x = 0 and the right text follows it by the
                    // spacing.
                    if (startingX < 0) {
                        startingX = 0;
                        endingX = startingX + leftPlusRightWide;
                    }
                }
            }
        }

        paint.setTextSize(labelTextSize);

        if (minThumbX == maxThumbX) {
            //两个滑块重合时只画一个文本
            paint.setColor(labelTextColor);
            // Both candidate x values come from the same thumb here, so they differ only after
            // edge clamping; the clamped one is chosen, which keeps the text inside the view.
            canvas.drawText(leftLabel, (!isFirstOrSecondLeftXNeg && (isLastOrSecondRightXNeg || !isMinMoving)) ? endingX : startingX, adjAcent, paint);
        } else {
            paint.setColor(labelTextColor);
            canvas.drawText(leftLabel, startingX, adjAcent, paint);
            paint.setColor(labelTextColor);
            canvas.drawText(rightLabel, endingX, adjAcent, paint);
        }
    }

    /**
     * 绘制选中区间的线
     */
    private void drawSelectedLine(Canvas canvas) {
        // Drawn whenever at least one thumb is enabled.
        if (isMinEnable || isMaxEnable) {
            paint.setColor(insideRangeColor);
            paint.setStrokeWidth(insideLineStrokeWidth);
            canvas.drawLine(minThumbX, lineY, maxThumbX, lineY, paint);
        }
    }

    /**
     * 绘制整条底线
     *
     * @param canvas
     */
    private void drawBaseLine(Canvas canvas) {
        paint.setColor(outsideRangeColor);
        paint.setStrokeWidth(outsideLineStrokeWidth);
        canvas.drawLine(lineStartX, lineY, lineEndX, lineY, paint);

        // The paint keeps its default cap, so circles of half the stroke width at each end produce
        // the rounded ends.
        if (isLineRound) {
            canvas.drawCircle(lineStartX, lineY, outsideLineStrokeWidth / 2, paint);
            canvas.drawCircle(lineEndX, lineY, outsideLineStrokeWidth / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view returns false and so does not consume the gesture.
        if (!isEnabled()) {
            return false;
        }

        // After any touch, later layout passes keep the thumb positions instead of resetting them
        // from the initial indices.
        initSelection = false;
        int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        int x;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                // The thumb pressed last is tried first, then the other. If the touch hits
                // neither, dragThumb may jump a thumb to it.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    event.findPointerIndex(event.getPointerId(i));
                    if (isMinTouched) {//上次按下的是左侧滑块时先检测左侧，两个滑块重叠时仍能选中它
                        if (!tryStartMinDrag(actionIndex, event)) {
                            if (!tryStartMaxDrag(actionIndex, event)) {
                                dragThumb(actionIndex, event);
                            }
                        }
                    } else {
                        if (!tryStartMaxDrag(actionIndex, event)) {
                            if (!tryStartMinDrag(actionIndex, event)) {
                                dragThumb(actionIndex, event);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int j;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    j = i;

                    if (minPointerIds.contains(event.getPointerId(j))) {

                        // The finger x is clamped to the line so a thumb cannot leave it.
                        x = clamp((int) event.getX(j), lineStartX, lineEndX);

                        // Stops a scrolling parent from taking over the gesture while a thumb is
                        // dragged; it is released on up or cancel.
                        getParent().requestDisallowInterceptTouchEvent(true);

                        isDragging = true;

                        // Gap rule: with maxThumbX 500 and a 100 px space, a finger at 450 leaves
                        // the min thumb at 400. The int cast truncates the space.
                        if (minRange > -1 && maxThumbX - x <= getMinRangeSpace()) {
                            minThumbX = (int) (maxThumbX - getMinRangeSpace());
                            notifyMinChanged();
                        } else if (minRange < 0 && x >= maxThumbX) {
                            minThumbX = x;
                            notifyMinChanged();

                            maxThumbX = x;
                            notifyMaxChanged();
                        } else {
                            minThumbX = x;
                            notifyMinChanged();
                        }

                        isMinMoving = true;
                    }

                    if (maxPointerIds.contains(event.getPointerId(j))) {

                        x = clamp(Math.round(event.getX(j)), lineStartX, lineEndX);

                        getParent().requestDisallowInterceptTouchEvent(true);

                        isDragging = true;

                        if (minRange > -1 && x - minThumbX <= getMinRangeSpace()) {
                            // ceil keeps the pixel gap from falling below the required space when
                            // it is fractional.
                            maxThumbX = (int) Math.ceil(minThumbX + getMinRangeSpace());
                            notifyMaxChanged();
                        } else if (minRange < 0 && x <= minThumbX) {
                            maxThumbX = x;
                            notifyMaxChanged();

                            minThumbX = x;
                            notifyMinChanged();
                        } else {
                            maxThumbX = x;
                            notifyMaxChanged();
                        }

                        isMinMoving = false;
                    }
                }

                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel drops every tracked pointer, ending all drags at once.
                isDragging = false;
                minPointerIds.clear();
                maxPointerIds.clear();
                invalidate();

                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {

                // Only the lifted pointer is removed, but isDragging is cleared even if another
                // finger still holds a thumb.
                isDragging = false;
                minPointerIds.remove(event.getPointerId(actionIndex));
                maxPointerIds.remove(event.getPointerId(actionIndex));
                invalidate();

                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }

        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    /**
     * A press past the max thumb (but inside the line) moves the max thumb there; one before the
     * min thumb moves the min thumb. Presses between the thumbs change nothing.
     */
    private void dragThumb(int index, MotionEvent ev) {
        if (ev.getX(index) > maxThumbX && ev.getX(index) < lineEndX && isMaxEnable) {
            maxThumbX = (int) ev.getX(index);
            invalidate();

            notifyMaxChanged();
        } else if (ev.getX(index) < minThumbX && ev.getX(index) > lineStartX && isMinEnable) {
            minThumbX = (int) ev.getX(index);
            invalidate();
            notifyMinChanged();
        }
    }

    /**
     * On a hit, the pointer is registered for moves and the min thumb becomes the one tested first
     * next time.
     */
    private boolean tryStartMinDrag(int pointerIndex, MotionEvent event) {
        if (isTouchingMin(pointerIndex, event) && isMinEnable) {
            isMinTouched = true;

            minPointerIds.add(event.getPointerId(pointerIndex));

            return true;
        }
        return false;
    }

    private boolean tryStartMaxDrag(int pointerIndex, MotionEvent event) {
        if (isTouchingMax(pointerIndex, event) && isMaxEnable) {

            isMinTouched = false;
            maxPointerIds.add(event.getPointerId(pointerIndex));

            return true;
        }
        return false;
    }

    /**
     * Hit area is a square of side 2 * thumbTouchRadius (20 dp each way) centered on the thumb at
     * lineY.
     */
    private boolean isTouchingMin(int pointerIndex, MotionEvent ev) {

        return ev.getX(pointerIndex) > minThumbX - thumbTouchRadius && ev.getX(pointerIndex) < minThumbX + thumbTouchRadius && ev.getY(pointerIndex) > lineY - thumbTouchRadius && ev.getY(pointerIndex) < lineY + thumbTouchRadius;
    }

    private boolean isTouchingMax(int pointerIndex, MotionEvent ev) {

        return ev.getX(pointerIndex) > maxThumbX - thumbTouchRadius && ev.getX(pointerIndex) < maxThumbX + thumbTouchRadius && ev.getY(pointerIndex) > lineY - thumbTouchRadius && ev.getY(pointerIndex) < lineY + thumbTouchRadius;
    }

    /**
     * Measures the label of the real range end; minLabelBounds is overwritten as a side effect.
     */
    private int getMinLableTextWidth() {
        String minLabel = formatMinLabel(rangeMinIndex);
        measureLabel(minLabel, minLabelBounds);
        return minLabelBounds.width();
    }

    private int getMaxLableTextWidth() {
        String maxLabel = formatMaxLabel(rangeMaxIndex);
        measureLabel(maxLabel, maxLabelBounds);
        return maxLabelBounds.width();
    }

    /**
     * Compares through doubleValue, so boxed ints work. Example: clamp(980, 50, 950) returns 950.
     */
    private <T extends Number> T clamp(T value, T low, T high) {
        if (value.doubleValue() > high.doubleValue()) {
            return high;
        } else if (value.doubleValue() < low.doubleValue()) {
            return low;
        } else {
            return value;
        }
    }

    /**
     * Sends the rounded index, so repeated moves within one step report the same index again.
     */
    private void notifyMinChanged() {
        if (rangeSliderListener != null)
            rangeSliderListener.onMinChanged(this, getSelectedMinIndex());
    }

    private void notifyMaxChanged() {
        if (rangeSliderListener != null)
            rangeSliderListener.onMaxChanged(this, getSelectedMaxIndex());
    }

    public void setValues(int min, int max, int sMin, int sMax) {
        // The initial indices are kept and initSelection is set, so the next measure places the
        // thumbs again using the new pixels-per-index value.
        this.initialMinIndex = sMin;
        this.initialMaxIndex = sMax;
        initSelection = true;

        // Each index setter recomputes range, and it is set once more below; pixelsPerIndex still
        // reflects the old range until onMeasure.
        setMinIndex(min);
        setMaxIndex(max);
        // No listener fires here, but the onMeasure that follows runs the notifying setters for
        // both thumbs.
        setSelectedMinIndexNotCallback(sMin);
        setSelectedMaxIndexNotCallback(sMax);

        range = max - min;

        // Triggers the onMeasure that applies the new range and initial selection.
        requestLayout();
    }

    public void setOnRangeSliderListener(OnRangeSliderListener listener) {
        rangeSliderListener = listener;
    }

    /**
     * Both callbacks receive indices derived from thumb pixels. They fire on each drag move and on
     * measure passes before the first touch.
     */
    public interface OnRangeSliderListener {
        void onMinChanged(ZPUIRangeBar zpuiRangeBar, int index);

        void onMaxChanged(ZPUIRangeBar zpuiRangeBar, int index);
    }

    /**
     * One formatter serves both labels and is also used to size them during measure.
     */
    public interface LabelFormatter {
        String format(int index);
    }

    /**
     * No redraw is requested, so new texts appear on the next draw.
     */
    public void setOnRangeValueCallback(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    private String formatMinLabel(int value) {
        if (labelFormatter != null) {
            return labelFormatter.format(value);
        } else {
            return String.valueOf(value);
        }
    }

    private String formatMaxLabel(int value) {
        if (labelFormatter != null) {
            return labelFormatter.format(value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Scales each axis independently: a 56x56 bitmap to 28x28 uses 0.5 on both axes, with
     * filtering on.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    private int dpToPx(float dp) {

        return DensityUtils.dp2px(this.getContext(), dp);
    }

    private int spToPx(float sp) {

        return DensityUtils.spToPx(this.getContext(), sp);
    }

    private static final String DEFAULT_MIN_LABEL = String.valueOf(0);
    private static final String DEFAULT_MAX_LABEL = String.valueOf(5);

    /**
     * 获取主题的颜色
     */
    public static int getThemeColor(Context context, int resId) {
        return getThemeColor(context, resId, 0);
    }

    /**
     * 获取主题的颜色
     *
     * @param defValue 默认值
     */
    public static int getThemeColor(Context context, int resId, int defValue) {
        // Resolves the attribute against the context's theme. defValue is returned when it has no
        // color, and the array is recycled even if getColor throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            return array.getColor(0, defValue);
        } finally {
            array.recycle();
        }
    }

}
