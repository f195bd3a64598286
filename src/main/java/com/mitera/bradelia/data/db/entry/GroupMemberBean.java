/*
 * Local row for one member of one group, built from the server member bean plus a group id
 * supplied by the caller. The admin and certification flags are stored as ints, and the two
 * boolean helpers treat only the value 1 as true.
 */
package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntityAuto;
import com.zalsara.lbase.orm.db.annotation.Table;

import net.bradelia.api.bean.ServerGroupMemberBean;

/**
 * 群成员（本地库表 GroupMember）
 */
@Table("GroupMember")
public class GroupMemberBean extends BaseEntityAuto {
    private static final long serialVersionUID = 1L;

    public long groupId;
    public long userId;
    public String uid;
    public String name;
    public String avatarUrl;
    public String prefix;
    public String company;
    public String position;
    public long addTime;
    public int admin;
    public int certification;

    public boolean isCertificate() {
        return certification == 1;
    }

    public boolean isAdmin() {
        return admin == 1;
    }

    /**
     * Copies the server fields one to one, storing the server's isAdmin value in admin; bean must
     * not be null.
     */
    public static GroupMemberBean fromServer(long groupId, ServerGroupMemberBean bean) {
        GroupMemberBean member = new GroupMemberBean();
        member.groupId = groupId;
        member.userId = bean.userId;
        member.uid = bean.uid;
        member.name = bean.name;
        member.avatarUrl = bean.avatarUrl;
        member.prefix = bean.prefix;
        member.company = bean.company;
        member.position = bean.position;
        member.addTime = bean.addTime;
        member.admin = bean.isAdmin;
        member.certification = bean.certification;
        return member;
    }

    /**
     * Null entries are skipped, and an empty list is returned when beans is null, so callers never
     * receive null.
     */
    public static java.util.List<GroupMemberBean> fromServerBeanList(java.util.List<ServerGroupMemberBean> beans, long groupId) {
        java.util.List<GroupMemberBean> members = new java.util.ArrayList<>();
        if (beans != null) {
            for (ServerGroupMemberBean bean : beans) {
                if (bean != null) {
                    members.add(fromServer(groupId, bean));
                }
            }
        }
        return members;
    }
}
