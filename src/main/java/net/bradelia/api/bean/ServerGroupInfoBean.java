/*
 * Holds one group's details from the server, including member and invitee lists, and works out
 * whether the current user is the group's admin by comparing the uid from UserManager with
 * adminId.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.data.user.UserManager;

import java.util.List;

public class ServerGroupInfoBean extends BaseServerBean {

    private static final long serialVersionUID = -8751675237767195402L;

    public long groupId;
    public float version;
    public String gid;
    public String name;
    public String avatarUrl;
    public String introduction;
    public String notice;
    public int source;
    //是否显示成员数量(1:显示,其他不显示)
    public int flag;
    public int count;
    public long adminId;
    //用户在本群设置的消息get提醒(1:get,0:不get)
    public int watch;
    //用户在本群设置的消息免打扰(1:开启,0:不开启)
    public int silent;
    public int type;
    public String typeName;
    public int internal;
    //比商家新增成员多出来的人数
    public int inviteeCount;

    public List<ServerGroupMemberBean> members;
    //增加的群成员
    public List<ServerGroupMemberBean> invitees;

    /**
     * Reads the uid on every call rather than caching it, so the result follows whatever
     * UserManager returns now; any uid other than adminId gives false.
     */
    public boolean isAdmin() {
        long uid_ = UserManager.getUid();
        return uid_ == adminId;
    }
}
