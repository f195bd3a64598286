/*
 * Holds one quick reply's content together with an int identity code.
 */
package net.bradelia.api.bean;

public class ServerUserQuickReplyBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int identity;
    public String content;
}
