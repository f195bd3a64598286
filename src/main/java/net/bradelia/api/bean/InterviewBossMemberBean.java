/*
 * Interview member on the boss side: avatar, bossId, brand, name, title, inviteId and an int
 * status.
 */
package net.bradelia.api.bean;

public class InterviewBossMemberBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String avatar;
    public long bossId;
    public String brandName;
    public int inviteId;
    public String name;
    public int status;
    public String title;
}
