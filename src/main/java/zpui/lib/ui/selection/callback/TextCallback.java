/*
 * Receives the selected text as a string when a selection is made.
 */
package zpui.lib.ui.selection.callback;

public interface TextCallback {
    /**
     * 点击回调
     */
    void onTextSelected(String text);
}
