/*
 * Image span that places its drawable vertically against the text line. Baseline alignment raises
 * the image above the descent, and any other alignment centres it between the font's ascent and
 * descent.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();

            int fontTop = bottom - b.getBounds().bottom;
            int transY = 0;
            if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
                // 基线对齐：在底部对齐的位置上再上移 descent
                transY = fontTop - paint.getFontMetricsInt().descent;
            } else {
                // 图片跟文字垂直居中显示
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                // Takes the midpoint of the glyph box minus half the image height, in integer
                // math; for example y 100, ascent -30, descent 8 and bounds bottom 20 give
                // (108+70)/2 - 10 = 79.
                transY = (y + fm.descent + y + fm.ascent) / 2
                        - b.getBounds().bottom / 2;
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            // 绘制异常时忽略
        }
    }

}
