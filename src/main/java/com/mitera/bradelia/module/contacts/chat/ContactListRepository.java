/*
 * Static queries over ContactManager's contact list; the class cannot be instantiated.
 */
package com.mitera.bradelia.module.contacts.chat;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表的查询
 */
public final class ContactListRepository {

    private ContactListRepository() {
    }

    /**
     * 可快速处理且有未读消息的联系人, 最近聊过的在前
     */
    public static List<ContactBean> getQuickHandleContacts() {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean bean : ContactManager.getInstance().getContacts(false)) {
            // A contact is kept only when it has unread messages and isCanFastHandler is true. The
            // result is ordered by ContactSorter.sortByLastChat.
            if (bean.noneReadCount > 0 && bean.isCanFastHandler()) {
                result.add(bean);
            }
        }
        return ContactSorter.sortByLastChat(result);
    }
}
