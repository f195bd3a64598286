/*
 * An ImageSpan whose draw centers the drawable on the middle of the text line, using the paint's
 * font metrics, and ignores the vertical alignment. The drawable given to the constructor is kept
 * and returned directly by getDrawable.
 */
package zpui.lib.ui.span.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenteredImageSpan extends ImageSpan {

    /**
     * 绘制图片
     */
    private Drawable drawable;

    public VerticalCenteredImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
        drawable = d;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        // 居中文本
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text middle is y + (ascent + descent) / 2, where ascent is negative. For example,
        // y=100, ascent=-40 and descent=10 give 85; a drawable with bottom 20 then starts at 75.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
