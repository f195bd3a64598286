package zpui.lib.ui.span.listener;

import zpui.lib.ui.span.internal.StateType;

/**
 * Receives the new state whenever it changes.
 */
public interface StateListener {

    /**
     * 状态变化
     * @param state 新状态
     */
    void onStateChanged(StateType state);
}
