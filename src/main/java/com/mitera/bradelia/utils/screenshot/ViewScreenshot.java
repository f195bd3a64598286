package com.mitera.bradelia.utils.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 当前View截屏
 */
public class ViewScreenshot {
    /**
     * Captures the whole content of the view, including the scrolled-off part of a ScrollView or
     * NestedScrollView.
     */
    private View mView;
    //view 截屏最多占用内存比例: 0-1;
    float scale = 1.0f;

    public ViewScreenshot(View view) {
        this(view, 1f);
    }

    public ViewScreenshot(View view, float scale) {
        this.mView = view;
        // Values above 1 or below 0.1 fall back to 0.5, so the memory share always stays between
        // 0.1 and 1.
        this.scale = (scale > 1 || scale < 0.1) ? 0.5f : scale;
    }

    /*
    截图
     */
    @Nullable
    public Bitmap capture() {
        Bitmap resultBitmap;
        BitmapSpec spec = specForView(mView);
        if (null == spec) {
            return null;
        }
        // The bitmap uses the reduced width and height and the chosen config from the spec. The
        // canvas is scaled evenly by the width ratio, so a height-only cut keeps the top part.
        resultBitmap = Bitmap.createBitmap(spec.width, spec.height, spec.config);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.scale(spec.width / (float) spec.viewWidth, spec.width / (float) spec.viewWidth);
        // Drawing a scroll view at its full content height puts every child into the bitmap, not
        // just the visible window.
        mView.draw(canvas);
        return resultBitmap;
    }

    /**
     * Calculate the bitmap spec needed to contain the fully drawn contents of
     * the given {@link View}. For scroll views the heights of all children are
     * summed up and the children get a white background.
     *
     * @param view to measure
     * @return the spec, or null if the view has not been measured yet
     */
    BitmapSpec specForView(View view) {
        // For scroll views the height is the sum of the children's laid-out heights. A view that
        // has not been laid out yet therefore gives height 0 here.
        int measuredHeight = 0;
        if (view instanceof ScrollView) {
            for (int i = 0; i < ((ScrollView) view).getChildCount(); i++) {
                measuredHeight += ((ScrollView) view).getChildAt(i).getHeight();
                ((ScrollView) view).getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return specForSize(view.getWidth(), measuredHeight);
        } else if (view instanceof NestedScrollView) {
            for (int i = 0; i < ((NestedScrollView) view).getChildCount(); i++) {
                measuredHeight += ((NestedScrollView) view).getChildAt(i).getHeight();
                ((NestedScrollView) view).getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return specForSize(view.getWidth(), measuredHeight);
        } else {
            return specForSize(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }


    /**
     * Choose the bitmap config and size so that the bitmap fits into the
     * allowed share of the free memory. Falls back to ARGB_4444 and shrinks
     * the size when ARGB_8888 needs too much memory.
     *
     * @param viewWidth  Full width of the view
     * @param viewHeight Full height of the view
     * @return the chosen config and size together with the view size, or null for an empty size
     */
    BitmapSpec specForSize(int viewWidth, int viewHeight) {
        // A view with no size yet yields null, so capture returns no bitmap.
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        int width = viewWidth;
        int height = viewHeight;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // This is the heap the runtime may still grow into. It ignores free space inside the
        // current heap, so it errs low.
        long totalMemoryAvailable = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
        long allowRequest = (long) (totalMemoryAvailable * scale);
        // ARGB_8888 takes 4 bytes per pixel. For example, 1080 x 2400 needs 10,368,000 bytes.
        long btmBytes = width * 4 * height;
        // The second test is the stricter one, so the loop runs whenever the 8888 bitmap exceeds a
        // third of the allowance.
        while (btmBytes > allowRequest || btmBytes > allowRequest / 3) {
            //ARGB_4444 方案
            long altBtmBytes = 2 * width * height;
            // ARGB_4444 halves the cost to 2 bytes per pixel. If that fits the full allowance, the
            // size is kept.
            if (altBtmBytes <= allowRequest) {
                config = Bitmap.Config.ARGB_4444;
                break;
            } else if (width % 3 == 0) {
                // Shrinks both sides to two thirds, which cuts the pixel count to about 4/9. For
                // example, 1080 x 2400 becomes 720 x 1600.
                width = width / 3 * 2;
                height = height * 2 / 3;
                btmBytes = width * 4 * height;
            } else {
                config = Bitmap.Config.ARGB_4444;
                //尽量照顾宽度
                height = (int) ((allowRequest / 2) / width) / 2 * 2;
                break;
            }
        }
        return new BitmapSpec(config, width, height, viewWidth, viewHeight);
    }

    /**
     * Holds the chosen config and reduced size along with the original view size.
     */
    public static final class BitmapSpec {
        Bitmap.Config config;
        int width;
        int height;
        int viewWidth;
        int viewHeight;


        /*
        截图主要参数
         */
        BitmapSpec(Bitmap.Config config, int width, int height, int viewWidth, int viewHeight) {
            this.config = config;
            this.width = width;
            this.height = height;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }
    }
}
