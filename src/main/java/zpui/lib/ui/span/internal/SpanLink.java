/*
 * Holds one link found in text: its start and end positions, its type, and either a plain value or
 * a url with a display label, depending on which constructor is used.
 */
package zpui.lib.ui.span.internal;

public class SpanLink {
    /**
     * 文本
     */
    public String label;

    /**
     * 值
     */
    public String value;

    /**
     * 开始位置
     */
    public int start;

    /**
     * 结束位置
     */
    public int end;

    /**
     * 类型
     */
    public LinkType type;

    /**
     * Url
     */
    public String url;

    /**
     * Leaves url and label null.
     */
    public SpanLink(int start, int end, String value, LinkType type) {
        this.start = start;
        this.end = end;
        this.value = value;
        this.type = type;
    }

    /**
     * Leaves value null.
     */
    public SpanLink(int start, int end, String url, String label, LinkType type) {
        this.start = start;
        this.end = end;
        this.url = url;
        this.label = label;
        this.type = type;
    }


}
