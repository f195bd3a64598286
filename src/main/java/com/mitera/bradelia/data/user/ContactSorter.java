/*
 * Static sorters for conversation lists: each orders the given list in place with Collections.sort
 * and returns that same list, or null for null input. Pinned or higher-ranked entries come first,
 * and ties fall back to the newest lastChatTime.
 */
package com.mitera.bradelia.data.user;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;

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
                // The arguments are swapped so larger timestamps sort first, e.g. times 200 and
                // 100 give 200 before 100.
                return Long.compare(b.lastChatTime, a.lastChatTime);
            }
        });
        return contacts;
    }

    /**
     * 快速处理列表：有本地联系人的在前并按其最后聊天时间排序，没有的保持原顺序放在后面
     */
    public static List<QuickHandleBean> sortQuickHandles(List<QuickHandleBean> items) {
        if (items == null) {
            return null;
        }
        Collections.sort(items, new Comparator<QuickHandleBean>() {
            @Override
            public int compare(QuickHandleBean a, QuickHandleBean b) {
                if ((a.contactBean == null) != (b.contactBean == null)) {
                    return a.contactBean == null ? 1 : -1;
                }
                // Two entries without a contact compare equal, and because Collections.sort is
                // stable they keep their original relative order.
                if (a.contactBean == null) {
                    return 0;
                }
                return Long.compare(b.contactBean.lastChatTime, a.contactBean.lastChatTime);
            }
        });
        return items;
    }

    public static List<GroupInfoBean> sortGroups(List<GroupInfoBean> groups) {
        if (groups == null) {
            return null;
        }
        Collections.sort(groups, new Comparator<GroupInfoBean>() {
            @Override
            public int compare(GroupInfoBean a, GroupInfoBean b) {
                if (a.topState != b.topState) {
                    // Higher topState sorts first, e.g. a with topState 1 against b with 0 gives
                    // -1, putting a ahead.
                    return b.topState - a.topState;
                }
                return Long.compare(b.lastChatTime, a.lastChatTime);
            }
        });
        return groups;
    }
}
