/*
 * Pairs content text and a jump link with a list of start and end index pairs that mark ranges
 * inside that content.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerHighlightDescBean extends BaseServerBean {
    private static final long serialVersionUID = 7005661156037246518L;

    public String content;
    public String jumpUrl;

    public List<ServerHighlightIndexBean> indexList;
}
