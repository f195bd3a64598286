/*
 * Shows a non-focusable popup whose content is the given view, placed beside a character range of
 * a TextView. The constructor measures that view once and keeps its size, which showAt then uses
 * to center the popup over the range. Outside touches are reported to the TouchCallback as
 * consumed and all other touches as not consumed.
 */
package zpui.lib.ui.selection.item;

import android.os.Build;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import zpui.lib.ui.selection.TextLayoutUtils;
import zpui.lib.ui.selection.callback.TouchCallback;
import zpui.lib.ui.utils.DensityUtils;

public class SelectionPopup {
    private PopupWindow popupWindow;
    private View anchor;
    private int popupWidth;
    private int popupHeight;

    public SelectionPopup(View anchor, TouchCallback touchCallback) {
        this.anchor = anchor;
        int[] size = DensityUtils.measureSize(anchor);
        popupWidth = size[0];
        popupHeight = size[1];
        // The anchor view becomes the popup's content, and false makes the window non-focusable,
        // which the outside-touch check below depends on.
        popupWindow = new PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setClippingEnabled(false);
        // Outside touch must be enabled, or the window never receives ACTION_OUTSIDE events.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!popupWindow.isFocusable()) {
                        Log.e("mWindow", " mWindow onTouch...111 ");
                        if (touchCallback != null) {
                            touchCallback.onTouchConsumed(true);
                        }
                        return true;
                    }
                }
                if (touchCallback != null) {
                    touchCallback.onTouchConsumed(false);
                }
                return false;
            }
        });
    }

    /**
     * Runs the same vertical test as showAt without showing anything: it returns true only when
     * the range's end line lies above the window top or its start line lies below the screen
     * height.
     */
    public boolean isOffScreen(TextView textView, int start, int end) {
        int[] position = new int[2];
        textView.getLocationInWindow(position);
        Layout layout = textView.getLayout();
        if (layout == null) return false;
        int startY = layout.getLineTop(layout.getLineForOffset(start)) + position[1];
        int endY = layout.getLineTop(layout.getLineForOffset(end)) + position[1];
        if (endY < 0 || startY > TextLayoutUtils.getScreenHeight(textView.getContext())) {
            return true;
        }
        return false;
    }

    public boolean showAt(TextView textView, int start, int end) {
        int[] position = new int[2];
        textView.getLocationInWindow(position);
        Layout layout = textView.getLayout();
        if (layout == null) return false;
        int startY = layout.getLineTop(layout.getLineForOffset(start)) + position[1];
        int endY = layout.getLineTop(layout.getLineForOffset(end)) + position[1];
        if (endY < 0 || startY > TextLayoutUtils.getScreenHeight(textView.getContext())) {
            return false;
        }
        // Layout x offsets are relative to the text area, so the window x and the left padding are
        // added to get window coordinates.
        int startX = (int) layout.getPrimaryHorizontal(start) + position[0] + textView.getPaddingLeft();
        int endX = (int) layout.getPrimaryHorizontal(end) + position[0] + textView.getPaddingLeft();
        int width = endX - startX;
        // Centers the popup over the range, e.g. startX 100, endX 300 and popupWidth 120 give x =
        // 100 + 100 - 60 = 140, while y puts the popup's bottom 16 px above the start line.
        int x = startX + width / 2 - popupWidth / 2;
        int y = startY - popupHeight - 16;
        if (x <= 0) {
            x = 16;
        }
        if (y < 0) {
            y = 16;
        }
        if (x + popupWidth > TextLayoutUtils.getScreenWidth(textView.getContext())) {
            x = TextLayoutUtils.getScreenWidth(textView.getContext()) - popupWidth - 16;
        }
        // With no room above, the popup moves below the end line, e.g. startY 50 and popupHeight
        // 80 give y = -46, which is clamped to 16, and 16 is still under 80.
        if (y < popupHeight) {
            y = layout.getLineBottom(layout.getLineForOffset(end)) + position[1] + popupHeight * 2;
            if (y < popupHeight) y = popupHeight * 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            popupWindow.setElevation(8);
        }
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
        return true;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View getAnchor() {
        return anchor;
    }
}
