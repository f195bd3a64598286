package zpui.lib.ui.span.internal;

import java.util.List;

/**
 * 组
 */
public class SpanGroup {
    /**
     * 文本
     */
    public String text;

    /**
     * 链接
     * {@link SpanLink}
     */
    public List<SpanLink> links;
}
