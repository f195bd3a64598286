/*
 * Draws a small white text watermark into a new bitmap: a bold fixed label followed by the given
 * text on one line.
 */
package com.mitera.bradelia.module_geek.component.videointerview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zalsara.lbase.util.Scale;
import com.mitera.bradelia.display.DisplayUtils;

public class WatermarkBuilder {
    public Bitmap createWatermark(Context context, String text) {
        int textSize = Scale.dip2px(context, 9);

        DisplayUtils.getScreenWidth(context);
        DisplayUtils.getScreenHeight(context);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setTextSize(textSize);
        boldPaint.setFakeBoldText(true);
        boldPaint.setColor(Color.WHITE);
        boldPaint.setTextSize(textSize);
        float titleTextWidth = linePaint.measureText(text);
        float txWidth =  linePaint.measureText("JobApp");
        int boldPaintX = 0;
        float linePaintX = txWidth;
        // The baseline sits one text size down, so the glyphs fill the top 9 dp of the 11 dp
        // bitmap, leaving 2 dp below the baseline.
        int linePaintY = textSize;
        // The width fits the label plus the text, rounded to the nearest pixel. For example, 30 px
        // and 100.3 px give (int) 130.8 = 130. The height is a fixed 11 dp.
        Bitmap bitmap = Bitmap.createBitmap((int) (titleTextWidth + linePaintX + 0.5f), Scale.dip2px(context, 11), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText("JobApp", boldPaintX, linePaintY, boldPaint);
        canvas.drawText(text, linePaintX, linePaintY, linePaint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }
}
