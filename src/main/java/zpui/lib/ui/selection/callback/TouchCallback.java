/*
 * Told whether a touch on the selection popup was consumed.
 */
package zpui.lib.ui.selection.callback;

public interface TouchCallback {
  void onTouchConsumed(boolean consumed);
}
