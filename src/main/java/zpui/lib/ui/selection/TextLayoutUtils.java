package zpui.lib.ui.selection;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

/**
 * Text layout utilities for cursor hit testing.
 * <p>
 * These methods are stateless and provide consistent results
 * for the same inputs.
 * </p>
 */
public class TextLayoutUtils {

    /**
     * Get screen width in pixels.
     *
     * @param context context for resources access
     * @return screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        // Reflects the current orientation of the resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get screen height in pixels.
     *
     * @param context context for resources access
     * @return screen height in pixels
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Get closest character offset at given touch position.
     * <p>
     * Uses Layout.getOffsetForHorizontal followed by a character boundary check.
     * When the primary horizontal position of the offset is right of the touch point,
     * returns the previous character.
     * </p>
     *
     * @param textView target text view
     * @param x        touch x coordinate
     * @param y        touch y coordinate
     * @return offset of character at given position, or -1 if the view or its layout is missing
     */
    public static int getOffsetAtPoint(TextView textView, int x, int y) {
        if (textView == null || textView.getLayout() == null) {
            return -1;
        }

        Layout layout = textView.getLayout();
        // y above the first line or below the last is clamped by Layout to that line, so any y
        // maps to some line.
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        // Take the previous character when this one starts right of the touch point
        int diff = (int) layout.getPrimaryHorizontal(offset);
        // Truncating to int can make diff equal x for a character starting just right of it, in
        // which case the offset is kept.
        if (diff > x) {
            return layout.getOffsetToLeftOf(offset);
        }
        return offset;
    }

    /**
     * Hit detection for a dragged cursor, relative to its current offset.
     * <p>
     * Handles wrapped line starts and keeps the cursor on its current line
     * while the touch point stays within half a line height of it.
     * </p>
     *
     * @param textView target text view
     * @param x        touch x coordinate
     * @param y        touch y coordinate
     * @param current  current offset to compare against
     * @return adjusted offset accounting for line boundaries, or -1 if the view or its layout is missing
     */
    public static int getAdjustedOffsetAt(TextView textView, int x, int y, int current) {
        if (textView == null || textView.getLayout() == null) {
            return -1;
        }

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);

        // When the current offset starts a wrapped line, step back one character
        // if x lies past the midpoint between the previous character and the line end
        if (isLineStart(layout, current)) {
            // current is at least 1 here because isLineStart requires offset > 0, so current - 1
            // is a valid offset.
            int diff = (int) layout.getPrimaryHorizontal(current - 1);
            int boundary = (int) layout.getLineRight(line);
            // Step back when x is closer to the line end than to the previous character; e.g. diff
            // 200, boundary 300 gives threshold 250, so x 260 moves the cursor to the end of the
            // line above.
            if (x > (boundary - (boundary - diff) / 2)) {
                current--;
            }
        }

        int currentLine = layout.getLineForOffset(current);
        int top = layout.getLineTop(currentLine);
        int bottom = layout.getLineBottom(currentLine);
        // Half the height of the cursor's current line; a touch this close to the line keeps the
        // cursor there, so a small vertical jitter does not make it jump lines.
        int half = (bottom - top) / 2;

        // Stay on the current character's line while y is within half a line of it
        if (line == currentLine + 1 && y - bottom < half) {
            line = currentLine;
        } else if (line == currentLine - 1 && top - y < half) {
            line = currentLine;
        }

        int offset = layout.getOffsetForHorizontal(line, x);

        // Move to the next character if it starts a wrapped line and x is past the midpoint
        if (offset < textView.getText().length() - 1 && isLineStart(layout, offset + 1)) {
            int diff = (int) layout.getPrimaryHorizontal(offset);
            int boundary = (int) layout.getLineRight(line);
            // Same midpoint rule as above: past the halfway point between this character and the
            // line end, the next offset (the wrapped line's start) is returned.
            boolean preClick = x > (boundary - (boundary - diff) / 2);
            if (preClick) {
                return offset + 1;
            }
        }

        return offset;
    }

    /**
     * Check if offset is at line start (beginning of line after wrap).
     * A char is at line start if offset > 0 and the line number for
     * offset is one greater than the line number for offset - 1.
     *
     * @param layout Text layout
     * @param offset Character offset to check
     * @return true if offset is at line start
     */
    private static boolean isLineStart(Layout layout, int offset) {
        // A line number one higher than the previous offset's means offset opens a new line;
        // offset 0 is never a line start under this rule.
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }
}
