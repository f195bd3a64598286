package zpui.lib.ui.span.internal;

/**
 * 状态类型
 */
public enum StateType {
}
