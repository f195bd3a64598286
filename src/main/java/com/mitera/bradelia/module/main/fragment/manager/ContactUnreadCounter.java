package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;

import java.util.List;

/**
 * 联系人未读数统计
 */
public class ContactUnreadCounter {

    private static final ContactUnreadCounter INSTANCE = new ContactUnreadCounter();

    public static ContactUnreadCounter getInstance() {
        return INSTANCE;
    }

    private ContactUnreadCounter() {
    }

    /**
     * 内存中联系人的未读总数，只显示小红点的联系人不计数
     */
    public int getUnreadCount() {
        return count(ContactManager.getInstance().getSortedContacts());
    }

    /**
     * 库中联系人的未读总数
     */
    public int getUnreadCountFromStore() {
        return count(ContactManager.getInstance().getContacts(false));
    }

    /**
     * 免打扰的联系人只显示小红点
     */
    public boolean isShowDotOnly(ContactBean bean) {
        return bean != null && bean.isTechGeekBlock;
    }

    private int count(List<ContactBean> contacts) {
        int total = 0;
        if (contacts == null) return 0;
        for (ContactBean bean : contacts) {
            if (bean == null || isShowDotOnly(bean)) continue;
            total += Math.max(bean.noneReadCount, 0);
        }
        return total;
    }
}
