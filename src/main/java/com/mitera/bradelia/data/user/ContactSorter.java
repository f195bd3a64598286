package com.mitera.bradelia.data.user;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表排序：置顶的在前，其余按最后聊天时间由近到远（原列表上排序并返回）
 */
public class ContactSorter {

    public static List<ContactBean> sortByLastChat(List<ContactBean> contacts) {
        if (contacts == null) {
            return null;
        }
        Collections.sort(contacts, new Comparator<ContactBean>() {
            @Override
            public int compare(ContactBean a, ContactBean b) {
                if (a.isTop != b.isTop) {
                    return a.isTop ? -1 : 1;
                }
                return Long.compare(b.lastChatTime, a.lastChatTime);
            }
        });
        return contacts;
    }

    public static List<GroupInfoBean> sortGroups(List<GroupInfoBean> groups) {
        if (groups == null) {
            return null;
        }
        Collections.sort(groups, new Comparator<GroupInfoBean>() {
            @Override
            public int compare(GroupInfoBean a, GroupInfoBean b) {
                if (a.topState != b.topState) {
                    return b.topState - a.topState;
                }
                return Long.compare(b.lastChatTime, a.lastChatTime);
            }
        });
        return groups;
    }
}
