/*
 * Attaches itself as a RecyclerView's touch listener and turns drags past either end into a
 * translation of the whole view. onTouch tracks the last pointer position, starts a drag once the
 * list cannot scroll further in the drag's direction, adds half of each finger movement to offset
 * and applies it with setTranslation. On release it ends the list's own gesture with a cancel and
 * animates the view back to zero. Every state change goes through setState, which tells the state
 * listener only on a real change, and the update listener sees each new offset. The constructor is
 * package-private, so instances are made from within this package.
 */
package com.mitera.bradelia.get.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的过度滚动：到头（STATE_DRAG_START_SIDE）或到尾（STATE_DRAG_END_SIDE）后继续拖动时，列表按拖动距离的一半平移，
 * 松手后弹回（STATE_BOUNCE_BACK），回到原位后为 STATE_IDLE。
 */
public class OverScrollDriver implements View.OnTouchListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    /**
     * Each pixel of finger movement past the edge moves the list half a pixel: a 40 px drag gives
     * a 20 px offset.
     */
    private static final float DRAG_RATIO = 0.5F;
    /**
     * Bounce animation length in milliseconds, passed to setDuration.
     */
    private static final long BOUNCE_BACK_DURATION = 200;

    private final RecyclerView view;
    private final boolean horizontal;

    private OverScrollStateListener stateListener;
    private OverScrollUpdateListener updateListener;

    private int state = STATE_IDLE;
    /** 本次手势里是否已记下上一个位置：列表的子项先接到按下时，列表自己从第一个移动开始接到 */
    private boolean tracking;
    private float lastPosition;
    /**
     * Current translation along the drag axis; set to zero when a drag starts, when the list is
     * dragged back past its rest position, and when the bounce begins.
     */
    private float offset;

    OverScrollDriver(RecyclerView view, boolean horizontal) {
        this.view = view;
        this.horizontal = horizontal;
        // Turns off the platform's own over-scroll effect and takes over the view's touch
        // listener, replacing any listener set before.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    public void setStateListener(OverScrollStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setUpdateListener(OverScrollUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 列表回到原位，拖动状态不变
     */
    public void reset() {
        // Stops a running bounce first, so it cannot keep moving the view after the translation is
        // zeroed.
        view.animate().cancel();
        setTranslation(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the axis chosen at construction is read; the other coordinate is ignored.
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position;
                tracking = true;
                // Returns false so the list still receives the down event and can start its own
                // scroll.
                return false;
            case MotionEvent.ACTION_MOVE:
                // When the down went to a child, the first move only records a start point, so no
                // delta is measured against a stale position.
                if (!tracking) {
                    lastPosition = position;
                    tracking = true;
                    return false;
                }
                // Signed, halved movement since the last event: moving from y=300 to y=340 gives
                // +20.
                float delta = (position - lastPosition) * DRAG_RATIO;
                lastPosition = position;
                // A new drag can start from idle or during a bounce; once in a drag state, every
                // move adds to offset without this check.
                if (state == STATE_IDLE || state == STATE_BOUNCE_BACK) {
                    // A positive delta pulls toward the start side, and canScroll(-1) being false
                    // means the list is already at its start; moves the list can still scroll
                    // return false and stay with the list.
                    if (delta > 0 && !canScroll(-1)) {
                        startDrag(STATE_DRAG_START_SIDE);
                    } else if (delta < 0 && !canScroll(1)) {
                        startDrag(STATE_DRAG_END_SIDE);
                    } else {
                        return false;
                    }
                }
                // offset keeps its sign: positive on the start side, negative on the end side.
                offset += delta;
                // 拖回原位以内时交还列表自己滚动
                if (state == STATE_DRAG_START_SIDE ? offset <= 0 : offset >= 0) {
                    // Example: offset 10 on the start side, then a move with delta -15 gives -5,
                    // so it snaps to 0 and the move goes back to the list.
                    offset = 0;
                    setTranslation(0);
                    setState(STATE_IDLE);
                    return false;
                }
                setTranslation(offset);
                if (updateListener != null) {
                    updateListener.onOverScrollUpdate(this, state, offset);
                }
                // Consuming the move keeps the list from scrolling while it is translated.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that, if the next down is not seen here, the next gesture's first
                // move seeds lastPosition afresh.
                tracking = false;
                if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                    // 越界拖动的移动没交给列表，它不该按松手处的位置甩动：列表先以取消结束拖动并停下，再弹回，
                    // 弹回的监听（如切到下一个导航）面对的是已停下的列表
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancel);
                    cancel.recycle();
                    bounceBack();
                    return true;
                }
                // Releases in idle or bounce state pass through, so the list's normal fling still
                // works.
                return false;
            default:
                return false;
        }
    }

    /**
     * Cancels any running bounce and restarts offset at zero, so the new drag is measured only
     * from the current move onward.
     */
    private void startDrag(int dragState) {
        view.animate().cancel();
        offset = 0;
        setState(dragState);
    }

    /**
     * offset is zeroed at once while the view is still translated; the animation carries the view
     * back over BOUNCE_BACK_DURATION milliseconds.
     */
    private void bounceBack() {
        offset = 0;
        setState(STATE_BOUNCE_BACK);
        (horizontal ? view.animate().translationX(0) : view.animate().translationY(0))
                .setDuration(BOUNCE_BACK_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // view.animate() returns the view's shared animator, so the listener is
                        // removed here to keep later animations from calling it again.
                        view.animate().setListener(null);
                        // Moves to idle only if no new drag started during the bounce, so a drag
                        // state is never overwritten.
                        if (state == STATE_BOUNCE_BACK) {
                            setState(STATE_IDLE);
                        }
                    }
                }).start();
    }

    /**
     * Direction -1 asks about the start, top or left, and 1 about the end, as the View canScroll
     * methods define.
     */
    private boolean canScroll(int direction) {
        return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
    }

    private void setTranslation(float value) {
        if (horizontal) {
            view.setTranslationX(value);
        } else {
            view.setTranslationY(value);
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        // The listener hears only real changes, so setting the same state again stays silent.
        if (stateListener != null && oldState != newState) {
            stateListener.onStateChanged(this, oldState, newState);
        }
    }
}
