/*
 * Callbacks for a selection cursor becoming active, being dragged by a vertical step and total
 * distance, and being cleared.
 */
package zpui.lib.ui.selection.callback;

import zpui.lib.ui.selection.item.Cursor;

public interface CursorListener {
    /**
     * 选择游标active回调
     */
    void onCursorSelected(Cursor cursor);

    /**
     * 选择游标移动回调
     */
    void onCursorMoved(Cursor cursor, int dragDistY, int dragTotalDistY);

    /**
     * 选择游标unActive回调
     */
    void onCursorCleared(Cursor cursor);
}
