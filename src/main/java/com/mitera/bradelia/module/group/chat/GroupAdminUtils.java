/*
 * Admin checks for group members. Each check looks up the group's info by id through
 * GroupDataManager and compares its adminId with a user. moveAdminToTop runs isAdminMember over
 * each member in turn and moves the first match to the head of the list.
 */
package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 群管理员判定工具
 */
public final class GroupAdminUtils {

    /**
     * 是否为群创建者/管理员
     */
    public static boolean isGroupAdmin(long groupId, long userId) {
        GroupInfoBean groupBean = GroupDataManager.getInstance().getGroupInfo(groupId);
        // Returns false when the group is unknown or its source equals 10, whatever the adminId.
        return groupBean != null && groupBean.source != 10 && groupBean.adminId == userId;
    }

    /**
     * 是否为管理组成员
     */
    public static boolean isAdminMember(long groupId, GroupMemberBean member) {
        GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(groupId);
        // The group's adminId is checked first, and the member's own isAdmin flag only when that
        // fails. member must be non-null.
        boolean isAdmin = groupInfo != null && groupInfo.adminId == member.userId;
        if (!isAdmin) {
            isAdmin = member.isAdmin();
        }
        return isAdmin;
    }

    /**
     * 将群主/管理员移至列表顶部
     */
    public static void moveAdminToTop(List<GroupMemberBean> groupMemberBeans) {
        // Only the first admin found moves; later admins keep their places. Example: [A, B(admin),
        // C] becomes [B, A, C]. The list must allow remove and add.
        GroupMemberBean adminMember = null;
        for (int i = 0; i < groupMemberBeans.size(); i++) {
            GroupMemberBean member = LList.getElement(groupMemberBeans, i);
            if (member != null && GroupAdminUtils.isAdminMember(member.groupId, member)) {
                adminMember = groupMemberBeans.remove(i);
                break;
            }
        }
        if (adminMember != null) {
            groupMemberBeans.add(0, adminMember);
        }
    }
}
