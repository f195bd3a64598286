/*
 * A start and end index with a sub link; ServerHlShotDescBean holds a list of these.
 */
package net.bradelia.api.bean;

public class ServerHighlightListBean extends BaseServerBean {
    private static final long serialVersionUID = -4693108617476907046L;

    public int startIndex;
    public int endIndex;
    public String subUrl;
}
