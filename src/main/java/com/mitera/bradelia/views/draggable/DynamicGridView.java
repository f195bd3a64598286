/*
 * Adds drag-to-reorder to GridView while edit mode is on. Both touch methods feed trackDrag, and
 * while it reports a drag the events bypass GridView. The source is the cell under the down point
 * and the target is the cell under the up point, so cells do not move during the gesture.
 */
package com.mitera.bradelia.views.draggable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 编辑模式下可拖动排序的 GridView：按住一格拖过触摸阈值即开始拖动，松手处的格子为新位置。
 * 位置变化交给 OnDragListener（调用方改数据）；适配器实现 Draggable 时由它移动数据
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onItemMoved(int dragedPosition, int itemPosition);

        void onDragStarted(int dragedPosition);
    }

    private boolean editMode;
    private OnDragListener dragListener;
    private final int touchSlop;
    /**
     * INVALID_POSITION when the down point missed every cell. Such a gesture never becomes a drag.
     */
    private int downPosition = INVALID_POSITION;
    private float downX, downY;
    private boolean dragging;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        editMode = true;
    }

    public void stopEditMode() {
        editMode = false;
        dragging = false;
        downPosition = INVALID_POSITION;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting once the drag starts cancels the touched child, and later events go to
        // onTouchEvent, which runs trackDrag again.
        if (editMode && trackDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (editMode && trackDrag(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 返回 true 表示正在拖动，事件由本 View 处理
     */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                dragging = false;
                // Down is never claimed, so children and GridView still see it for taps and
                // scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downPosition != INVALID_POSITION
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (dragListener != null) {
                        dragListener.onDragStarted(downPosition);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // A drop outside every cell, or back on the starting cell, moves nothing, yet
                    // the event is still consumed.
                    if (target != INVALID_POSITION && target != downPosition) {
                        moveItem(downPosition, target);
                    }
                    dragging = false;
                    downPosition = INVALID_POSITION;
                    return true;
                }
                // When not dragging, returning false lets GridView treat the release as a normal
                // tap.
                return false;
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                downPosition = INVALID_POSITION;
                return wasDragging;
            default:
                return dragging;
        }
    }

    private void moveItem(int from, int to) {
        ListAdapter adapter = getAdapter();
        // The listener is told first. Then a Draggable adapter moves its own data, while a plain
        // BaseAdapter is only asked to redraw.
        if (dragListener != null) {
            dragListener.onItemMoved(from, to);
        }
        if (adapter instanceof Draggable) {
            ((Draggable) adapter).onItemMove(from, to);
        } else if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
