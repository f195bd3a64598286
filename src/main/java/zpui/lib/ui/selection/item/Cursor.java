/*
 * Drag handle for one end of a text selection, shown in its own PopupWindow over a TextView. show
 * works out the tip position from the TextView's layout and places the popup beside it, or
 * dismisses it when the tip is off screen. Touches on the handle are turned into tip coordinates
 * and sent to the CursorListener. Touches outside the popup go to the TouchCallback instead. tipX
 * and tipY are written by show and read by the touch handler, so show must run before dragging
 * starts.
 */
package zpui.lib.ui.selection.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import zpui.lib.ui.selection.TextLayoutUtils;
import zpui.lib.ui.selection.callback.CursorListener;
import zpui.lib.ui.selection.callback.TouchCallback;

/**
 * 选择游标：悬浮在选区起点或终点下方的拖动手柄。
 * 手柄尖端贴在字符所在行的底部，拖动时回报尖端在窗口中的坐标。
 */
public class Cursor {
    /**
     * Whether this handle follows the selection start offset and sits left of the tip, or follows
     * the end offset and sits right of it.
     */
    private final boolean start;
    private final int handleSize;
    // 手柄四周额外的透明触摸边距
    private final int touchMargin;
    private final HandleView handleView;
    private final PopupWindow popupWindow;
    private CursorListener listener;
    // 尖端在窗口中的位置
    private int tipX, tipY;

    public Cursor(Context context, boolean start, int handleSize, int handleOffset, int color, final TouchCallback touchCallback) {
        this.start = start;
        this.handleSize = handleSize;
        // A negative offset is clamped to zero margin.
        this.touchMargin = Math.max(handleOffset, 0);
        handleView = new HandleView(context, color);
        // Popup side includes the margin on both sides. Example: handle 40 and offset 10 give a 60
        // by 60 popup.
        int side = handleSize + touchMargin * 2;
        popupWindow = new PopupWindow(handleView, side, side, false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        // Every touch reaches the callback with an outside flag. Outside touches are consumed
        // here; the rest fall through to HandleView.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
                if (touchCallback != null) {
                    touchCallback.onTouchConsumed(outside);
                }
                return outside;
            }
        });
    }

    public void setOnCusorCallback(CursorListener listener) {
        this.listener = listener;
    }

    public boolean isStart() {
        return start;
    }

    /**
     * 把手柄放到选区的起点（或终点）处；该处不在屏幕内时返回 false
     */
    public boolean show(TextView textView, int startOffset, int endOffset) {
        Layout layout = textView.getLayout();
        // Layout is null until the TextView has been laid out, so no position can be computed yet.
        if (layout == null) {
            return false;
        }
        int offset = start ? startOffset : endOffset;
        int[] position = new int[2];
        textView.getLocationInWindow(position);
        int line = layout.getLineForOffset(offset);
        // Tip sits at the character's horizontal position on the bottom edge of its line, in
        // window coordinates, shifted by the TextView's padding.
        tipX = (int) layout.getPrimaryHorizontal(offset) + position[0] + textView.getPaddingLeft();
        tipY = layout.getLineBottom(line) + position[1] + textView.getPaddingTop();
        // A tip above the window or below the screen height hides the handle and reports failure.
        if (tipY < 0 || tipY > TextLayoutUtils.getScreenHeight(textView.getContext())) {
            dismiss();
            return false;
        }
        // The start handle is drawn left of the tip and the end handle right of it, both moved
        // back by the margin. Example: tip x 200, handle 40 and margin 10 give popup x 150 for
        // start and 190 for end.
        int x = (start ? tipX - handleSize : tipX) - touchMargin;
        int y = tipY - touchMargin;
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
        }
        return true;
    }

    public void update(TextView textView, int startOffset, int endOffset) {
        // Same as show, with its result dropped.
        show(textView, startOffset, endOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private class HandleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 按下时手指到尖端的距离，拖动中保持不变
        private float dx, dy;

        HandleView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = handleSize / 2f;
            // Circle centre inside the transparent margin.
            float cx = touchMargin + r;
            float cy = touchMargin + r;
            canvas.drawCircle(cx, cy, r, paint);
            // 尖端一角画成直角：起点手柄在右上，终点手柄在左上
            if (start) {
                // Fills the top-right quarter, so the square corner lands at popup x + margin +
                // handleSize, which is the tip for a start handle. The end branch fills the
                // top-left quarter, whose corner is at popup x + margin, again the tip.
                canvas.drawRect(cx, touchMargin, touchMargin + handleSize, cy, paint);
            } else {
                canvas.drawRect(touchMargin, touchMargin, cx, cy, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Saves the finger-to-tip distance so moves report where the tip should be,
                    // not the finger. Example: tip x 200 and a press at raw x 215 give dx −15, so
                    // a move to 245 reports 230.
                    dx = tipX - event.getRawX();
                    dy = tipY - event.getRawY();
                    if (listener != null) {
                        listener.onCursorSelected(Cursor.this);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onCursorMoved(Cursor.this, (int) (event.getRawX() + dx), (int) (event.getRawY() + dy));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onCursorCleared(Cursor.this);
                    }
                    return true;
                default:
                    // Every action returns true so the handle keeps receiving the rest of the
                    // gesture.
                    return true;
            }
        }
    }
}
