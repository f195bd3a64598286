/*
 * Static helpers for screen size, dp-to-pixel conversion, status-bar height, and mapping touch
 * coordinates to character offsets in a TextView's Layout. The two offset methods read the view's
 * current Layout and return -1 while it has none. getCursorOffset refines a nearby offset, such as
 * one from getOffsetForX, across line wraps.
 */
package com.mitera.bradelia.display;

import android.content.Context;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class DisplayUtils {
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getOffsetForX(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        int offset;
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            offset = layout.getOffsetForHorizontal(line, x);
            // getOffsetForHorizontal picks the nearest boundary, which can lie right of x.
            // Stepping left returns the character whose left edge is at or before x; for example,
            // x 50 with an edge at 55 moves back one.
            int nearX = (int)layout.getPrimaryHorizontal(offset);
            if(nearX > x){
                offset = layout.getOffsetToLeftOf(offset);
            }
        } else {
            offset = -1;
        }

        return offset;
    }

    public static int getCursorOffset(TextView textView, int x, int y, int nearOffset){
        Layout layout = textView.getLayout();
        if(layout == null){
            return -1;
        }
        int nearLine = layout.getLineForVertical(y);
        //只判断它的上一个char
        if(isLineStart(layout, nearOffset)){
            int nearX = (int)layout.getPrimaryHorizontal(nearOffset - 1);
            int nearLineRight = (int)layout.getLineRight(nearLine);
            //计算是应该下一行开头好还是本行结尾好
            if(x > (nearLineRight - ((nearLineRight - nearX) / 2))){
                nearOffset--;
            }
        }

        int line = layout.getLineForOffset(nearOffset);
        int top = layout.getLineTop(line);
        int bottom = layout.getLineBottom(line);
        int lineHeight = bottom - top;
        //y轴接近相邻行的上下边界时保留当前行，否则使用y轴所在行
        if((nearLine != line + 1 || y - bottom >= (lineHeight / 2))
                && (nearLine != line - 1 || top - y >= (lineHeight / 2))){
            line = nearLine;
        }

        int offset = layout.getOffsetForHorizontal(line, x);
        //下一个字符位于下一行开头时，判断是否更靠近本行结尾
        if(offset < textView.getText().length() - 1 && isLineStart(layout, offset + 1)){
            int left = (int)layout.getPrimaryHorizontal(offset);
            int lineRight = (int)layout.getLineRight(line);
            if(x > (lineRight - ((lineRight - left) / 2))){
                offset++;
            }
        }
        return offset;
    }

    /**
     * 是否是本行的第一个字符
     */
    private static boolean isLineStart(Layout layout, int offset){
        // Offset 0 always yields false.
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }

    public static int dipToPx(Context context, float dip){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest; for example, 10dp at
        // density 2.75 gives 27.5, which becomes 28.
        return (int) (dip * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
