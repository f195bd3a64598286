/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks.
 * onInterceptTouchEvent stores the list, resets the consumed flag and feeds the event to a
 * GestureDetector, whose callbacks run within that call. It then intercepts the event only if the
 * listener's onItemClick returned true.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的单击、长按：按触点找到列表项，交给 OnItemClickListener
 */
public class OnItemTouchImpl implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);

        /**
         * @return 是否消费本次点击
         */
        boolean onItemClick(View view, int position);
    }

    private final GestureDetector detector;
    private RecyclerView recyclerView;
    /**
     * Set by onSingleTapUp and read at the end of the same onInterceptTouchEvent call, so it
     * describes only the current event.
     */
    private boolean consumed;

    public OnItemTouchImpl(Context context, final OnItemClickListener listener) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Relies on recyclerView having been set by onInterceptTouchEvent before the
                // detector fires; the position can be RecyclerView.NO_POSITION (-1) while layout
                // is pending.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    consumed = listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // When the tap lands outside every child, this stays false from the reset, so
                // nothing is intercepted.
                return consumed;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Stored on every event so that the detector callbacks use the list that is currently
        // dispatching.
        recyclerView = rv;
        consumed = false;
        detector.onTouchEvent(e);
        // Returning true makes RecyclerView send the rest of this gesture to onTouchEvent below,
        // which does nothing.
        return consumed;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
