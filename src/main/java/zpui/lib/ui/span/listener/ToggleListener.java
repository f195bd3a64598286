/*
 * Callback reporting that the item with the given id changed its checked state.
 */
package zpui.lib.ui.span.listener;

public interface ToggleListener {
    void onItemToggled(int id, boolean isChecked);
}
