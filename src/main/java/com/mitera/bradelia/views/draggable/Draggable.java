/*
 * Contract a drag-enabled adapter fulfils: which drag flags to offer, how to reorder on a move,
 * and whether a position may be dragged.
 */
package com.mitera.bradelia.views.draggable;

public interface Draggable {

    int getDragFlags();
    void onItemMove(int fromPosition, int toPosition);
    boolean isDraggable(int position);
}
