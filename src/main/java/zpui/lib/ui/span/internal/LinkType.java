package zpui.lib.ui.span.internal;

/**
 * 链接类型
 */
public enum LinkType {
}
