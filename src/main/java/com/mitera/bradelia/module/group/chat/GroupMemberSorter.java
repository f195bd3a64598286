/*
 * Filters group members and orders them for display, listing those that GroupAdminUtils reports as
 * admins first and the rest by addTime, earliest first. It returns a new list, so the caller's
 * list is not reordered.
 */
package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.utils.ListSortUtils;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * description: 群成员排序
 */
public final class GroupMemberSorter {

    /**
     * 批量排序方法，给外部调用，获得新的列表
     */
    public static List<GroupMemberBean> sortGroupMembers(List<GroupMemberBean> list) {
        // An empty or null input comes back as the same reference rather than as a new list.
        if (LList.isEmpty(list)) {
            return list;
        }
        List<GroupMemberBean> groupMemberBeans = new ArrayList<>();
        for (GroupMemberBean bean : list) {
            // Entries that are null or have a non-positive groupId or userId are dropped before
            // sorting.
            if (null != bean && bean.groupId > 0 && bean.userId > 0) {
                groupMemberBeans.add(bean);
            }
        }

        // Admin status is checked first. Ties fall through to the addTime comparison below.
        ListSortUtils.sort(groupMemberBeans, new Comparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean user1, GroupMemberBean user2) {
                if (null == user1) {
                    return -1;
                }

                if (null == user2) {
                    return -1;
                }

                // 比较之前先比较一下是不是属于群主，群主要放在最前面
                boolean admin1 = GroupAdminUtils.isAdminMember(user1.groupId, user1);
                boolean admin2 = GroupAdminUtils.isAdminMember(user2.groupId, user2);
                if (admin1 != admin2) {
                    return admin1 ? -1 : 1;
                }

                // The long difference is reduced to -1, 0 or 1 rather than cast to int. For
                // example, 100 - 250 = -150 gives -1.
                long result = user1.addTime - user2.addTime;

                if (result < 0) {
                    return -1;
                } else if (result > 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return groupMemberBeans;
    }

}
