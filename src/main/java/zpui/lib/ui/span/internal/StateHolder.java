package zpui.lib.ui.span.internal;

/**
 * Holds the current state, which callers can read and replace.
 */
public interface StateHolder {

    /**
     * 返回当前状态
     * @return Returns the current state.
     */
    StateType getState();

    /**
     * 设置当前状态
     * @param state 状态
     */
    void setState(final StateType state);
}
