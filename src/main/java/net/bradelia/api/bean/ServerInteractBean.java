/*
 * Plain data holder for a titled entry with an unread count, description, millisecond time and
 * show flag.
 */
package net.bradelia.api.bean;

public class ServerInteractBean extends BaseServerBean {
    public String title;//未读消息
    public String topId;
    public int noneReadCount;
    public String desc;
    public long timeMills;
    public boolean show;
}
