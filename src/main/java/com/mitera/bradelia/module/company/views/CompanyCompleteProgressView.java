/*
 * Draws a rounded horizontal bar: a full-width background, with a fill whose width is the
 * completion percentage from CompanyProfileHolder and whose color depends on that percentage. Both
 * rectangles start empty, so nothing shows until a caller invokes updateProgress.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.zalsara.lbase.util.Scale;

public class CompanyCompleteProgressView extends View {
    private final RectF mBgRect = new RectF();
    private final RectF mProgressRect = new RectF();
    private final Paint mProgressPaint = new Paint();
    private final Paint mBgPaint = new Paint();
    /**
     * The corner radius is 3dp, converted with the application context.
     */
    private final int radius = Scale.dip2px(App.getAppContext(), 3.0F);


    public CompanyCompleteProgressView(Context context) {
        super(context);
        initPaint();
    }

    public CompanyCompleteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CompanyCompleteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setAntiAlias(true);

        mBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_common_bg));
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);
    }

    public void updateProgress() {
        final int complete = CompanyProfileHolder.getInstance().getComplete();
        setProgressColor(complete);
        // The color is set at once, but the rectangle update is posted so it uses measured sizes
        // once layout has run.
        post(() -> updateProgressRect(complete));
    }

    private void updateProgressRect(int percent) {
        mBgRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Example: a measured width of 300 and a percent of 75 give 3 × 75 = 225 pixels of fill.
        int progressWidth = (int) ((getMeasuredWidth() / 100f) * percent);
        mProgressRect.set(0, 0, progressWidth, getMeasuredHeight());
        postInvalidate();
    }

    private void setProgressColor(int progress) {
        // Up to 60 uses the first color, 61 to 80 the second, and above 80 the third.
        if (progress <= 60) {
            mProgressPaint.setColor(Color.parseColor("#FF5A5F"));
        } else if (progress <= 80) {
            mProgressPaint.setColor(Color.parseColor("#FFAA32"));
        } else {
            mProgressPaint.setColor(Color.parseColor("#5BCF86"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so the fill appears on top with the same corner radius.
        canvas.drawRoundRect(mBgRect, radius, radius, mBgPaint);
        canvas.drawRoundRect(mProgressRect, radius, radius, mProgressPaint);
    }
}
