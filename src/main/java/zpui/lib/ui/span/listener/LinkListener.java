package zpui.lib.ui.span.listener;

import zpui.lib.ui.span.internal.LinkType;

/**
 * Called when a link is tapped, with its type, value and visible text.
 */
public interface LinkListener {
    /**
     * 点击事件
     * @param linkType {@link LinkType}对象
     * @param value 链接值
     * @param label 链接文本
     */
    void onLinkClick(LinkType linkType, String value, String label);
}
