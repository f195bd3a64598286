/*
 * Lets a RecyclerView row be swiped left or right to request its deletion, and draws a red strip
 * with a delete icon in the gap the moving row uncovers. The listener supplies the Context used
 * once, at construction, to load the icon, and it receives the adapter position when a swipe
 * completes. Dragging to reorder is disabled.
 */
package com.mitera.bradelia.module.boss.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public interface SwipeDeleteListener {
        Context getContext();

        void onDelete(int position);
    }

    private SwipeDeleteListener listener;
    private final Drawable deleteIcon;
    private final ColorDrawable background;

    public SwipeToDeleteCallback(SwipeDeleteListener listener) {
        // Drag flags of 0 turn off dragging; both horizontal swipe directions are allowed.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
        // The listener must already return a usable Context here, because the icon is loaded once
        // in the constructor and reused for every draw.
        deleteIcon = ContextCompat.getDrawable(listener.getContext(), R.drawable.hwpush_ic_toolbar_delete_white);
        background = new ColorDrawable(Color.RED);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dragging is disabled, so no move is ever accepted.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe ends and passed to the listener unchanged; removing
        // the row from the adapter is left to the listener.
        int position = viewHolder.getAdapterPosition();
        listener.onDelete(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Super applies the row's translation by dX; the strip and icon below fill the area it
        // uncovers.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        // The margin equals the vertical gap around the icon, so the icon sits as far from the
        // side edge as from the top and bottom. For a 120 px row and a 48 px icon, the margin is
        // 36 and iconTop is the row top plus 36.
        int iconMargin = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
        if (dX > 0) { // Swiping to the right
            int iconLeft = itemView.getLeft() + iconMargin;
            int iconRight = itemView.getLeft() + iconMargin + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            // The strip runs from the row's left edge to 20 px past the swiped distance, so it
            // slightly overlaps the row.
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + 20, itemView.getBottom());
        } else if (dX < 0) { // Swiping to the left
            int iconLeft = itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMargin;
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            // This mirrors the right-swipe case: the strip starts 20 px inside the swiped distance
            // and runs to the row's right edge.
            background.setBounds(itemView.getRight() + ((int) dX) - 20, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else { // view is unSwiped
            // Empty bounds make the red strip draw nothing while the row rests at dX 0.
            background.setBounds(0, 0, 0, 0);
        }
        background.draw(c);
        deleteIcon.draw(c);
    }
}
