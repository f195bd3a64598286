/*
 * Decides, per view, whether a selected text item should be processed.
 */
package zpui.lib.ui.selection.callback;

import android.view.View;

import zpui.lib.ui.selection.item.SelectedText;

public interface ItemFilter {
    /**
     * 过滤需要处理的span
     */
    boolean acceptItem(View view, SelectedText item);
}
