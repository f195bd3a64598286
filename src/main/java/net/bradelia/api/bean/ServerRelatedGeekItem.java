/*
 * Describes one related candidate card with its ids (userId, expectId, jobId), suid, lid,
 * securityId, name, avatar URL and bottom icon, and gender. It also holds degree, work years,
 * salary and two description beans. The int blur flag is read through isBlur.
 */
package net.bradelia.api.bean;

public class ServerRelatedGeekItem extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String avatarBottomIcon;
    public int blur;
    public ServerHlShotDescBean current;
    public String degreeName;
    public long expectId;
    public ServerHlShotDescBean geekDesc;
    public int gender;
    public String headUrl;
    public long jobId;
    public String lid;
    public String name;
    public String salary;
    public String securityId;
    public String suid;
    public long userId;
    public String workYear;

    // Only 1 means a blurred avatar.
    public boolean isBlur() {
        return blur == 1;
    }
}
