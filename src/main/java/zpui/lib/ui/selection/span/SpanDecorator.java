package zpui.lib.ui.selection.span;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 按行绘制的 span 装饰，由 CustomStyleSpanTextView 在文字之前逐行调用
 */
public interface SpanDecorator {
    /**
     * @return true 表示本行画了装饰
     */
    boolean draw(Canvas c, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, int line, int highlightStart, int highlightEnd);
}
