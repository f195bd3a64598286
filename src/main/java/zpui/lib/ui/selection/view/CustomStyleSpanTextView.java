/*
 * Draws the text's SpanDecorator spans beneath the normal text rendering. onDraw finds the lines
 * inside the canvas clip, then walks them in order and hands each overlapping decorator the line's
 * geometry and its own range. A decorator is dropped after it draws on the line where it ends.
 * Line ranges pass between methods as one long, with the start line in the high 32 bits and the
 * end line in the low 32 bits.
 */
package zpui.lib.ui.selection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zpui.lib.ui.selection.span.SpanDecorator;

/**
 * UI 层渲染 TextView，增强 span 效果
 */
public class CustomStyleSpanTextView extends AppCompatTextView {
    /**
     * One Rect shared by all instances for reading clip bounds, and the synchronized block keeps
     * concurrent calls from overwriting each other's values.
     */
    private static final Rect clipBounds = new Rect();

    public CustomStyleSpanTextView(Context context) {
        this(context, null);
    }
    public CustomStyleSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CustomStyleSpanTextView(Context context, AttributeSet attrs,int def) {
        super(context, attrs,def);
    }

    public void setPaddingBottom(int padding){
        // Clears the left, top and right padding and sets the bottom to half the given value.
        setPadding(0, 0, 0, (int)(padding * 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout text = getLayout();
        if (text != null) {
            drawSpans(canvas, text);
        }
        // Spans are drawn first so the text painted by super lands on top of them.
        super.onDraw(canvas);
    }

    public void drawSpans(Canvas canvas, Layout text) {
        long range = getVisibleRange(canvas, text);
        int rangeStartLine = unpackStart(range);
        int rangeEndLine = unpackEnd(range);
        int starLine, endLine;
        if (rangeEndLine < 0) return;
        if (!(text.getText() instanceof Spanned) || text.getText().length() <= 0)
            return;
        Spanned spanned = (Spanned) (text.getText());
        SpanDecorator[] heightSpans = spanned.getSpans(0, spanned.length(), SpanDecorator.class);
        if (heightSpans == null || heightSpans.length <= 0)
            return;
        List<SpanDecorator> spans = new ArrayList<>();
        for (SpanDecorator span : heightSpans) {
            if (span == null) {
                continue;
            }
            // Zero-length spans cover no characters, so they are skipped.
            if (spanned.getSpanStart(span) != spanned.getSpanEnd(span)) {
                spans.add(span);
            }
        }
        if (spans.size() <= 0)
            return;
        int lineTop = text.getLineTop(rangeStartLine);
        int lineDesent;
        int start = text.getLineStart(rangeStartLine);
        int width = text.getWidth();
        for (int i = rangeStartLine; i <= rangeEndLine; i++) {
            int end = text.getLineStart(i + 1);
            int nextLineTop = text.getLineTop(i + 1);
            // The next line's top minus this line's descent gives this line's baseline.
            lineDesent = nextLineTop - text.getLineDescent(i);
            for (Iterator<SpanDecorator> spanIter = spans.iterator(); spanIter
                    .hasNext(); ) {
                SpanDecorator span = spanIter.next();
                starLine = spanned.getSpanStart(span);
                endLine = spanned.getSpanEnd(span);
                if (endLine < start || starLine > end)
                    continue;
                // spans running past this line stay for the next lines
                int last = endLine > end ? 1 : 0;
                if (span.draw(canvas, getPaint(), 0, width, lineTop, lineDesent,
                        nextLineTop, spanned, start, end, i, starLine, endLine)
                        && last == 0) {
                    spanIter.remove();
                }

            }
            // Stops as soon as every span has finished drawing.
            if (spans.size() <= 0) {
                return;
            }
            lineTop = nextLineTop;
            start = end;
        }

    }

    public long getVisibleRange(Canvas mCanvas, Layout text) {
        final int top;
        final int bottom;
        synchronized (clipBounds) {
            if (!mCanvas.getClipBounds(clipBounds)) {
                return packRange(0, -1);
            }

            top = clipBounds.top;
            bottom = clipBounds.bottom;

        }

        // The clip top and bottom are limited to 0 and the layout's total height, and an empty
        // overlap yields the range (0, -1).
        final int topVisibleLine = Math.max(top, 0);
        final int bottomVisibleLine = Math.min(
                text.getLineTop(text.getLineCount()), bottom);
        if (topVisibleLine >= bottomVisibleLine) {
            return packRange(0, -1);
        }
        final int startLine = text.getLineForVertical(topVisibleLine);
        final int endLine = text.getLineForVertical(bottomVisibleLine);

        return packRange(startLine, endLine);
    }

    public static int unpackStart(long range) {
        return (int) (range >>> 32);
    }

    public static long packRange(int start, int end) {
        // E.g. packRange(2, 5) gives 0x0000000200000005, but an end of -1 sign-extends over the
        // high half so both halves read back as -1, and callers check only the end.
        return ((long) start) << 32 | end;
    }

    public static int unpackEnd(long range) {
        return (int) (range & 0xFFFFFFFF);
    }
}
