/*
 * Holds a titled reply with its content and a long reasonType code.
 */
package net.bradelia.api.bean;

public class ServerResponseReplayBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String content;
    public long reasonType;
    public String title;
}
