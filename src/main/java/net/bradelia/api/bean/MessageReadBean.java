/*
 * Data holder naming a message by id together with the user id and user source.
 */
package net.bradelia.api.bean;

public class MessageReadBean extends BaseServerBean {
    public long messageId;

    public int userSource;

    public long userId;
}
