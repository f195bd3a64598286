package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.main.fragment.contacts.geek.RecommendGeekCache;

import net.bradelia.api.GetF2TopBarResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * F2 联系人列表数据：置顶联系人一组，其余一组
 */
public class ContactListManager {

    private static final ContactListManager INSTANCE = new ContactListManager();

    private boolean expanded = true;
    private GetF2TopBarResponse topBarResponse;

    public static ContactListManager getInstance() {
        return INSTANCE;
    }

    private ContactListManager() {
    }

    /**
     * 置顶联系人；列表载入时也读入存下的“为您推荐”
     */
    public List<ContactBean> getContacts() {
        RecommendGeekCache.getInstance().refreshFromCache();
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean bean : sorted()) {
            if (bean.isTop) result.add(bean);
        }
        return result;
    }

    /**
     * 置顶以外的联系人
     */
    public List<ContactBean> getFilteredContacts() {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean bean : sorted()) {
            if (!bean.isTop) result.add(bean);
        }
        return result;
    }

    public boolean hasContacts() {
        return !sorted().isEmpty();
    }

    public int getContactTotal() {
        return sorted().size();
    }

    /**
     * 置顶联系人的未读数
     */
    public int getUnreadCount() {
        int count = 0;
        for (ContactBean bean : getContacts()) {
            count += Math.max(bean.noneReadCount, 0);
        }
        return count;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
    }

    public void setTopBarResponse(GetF2TopBarResponse topBarResponse) {
        this.topBarResponse = topBarResponse;
    }

    public GetF2TopBarResponse getTopBarResponse() {
        return topBarResponse;
    }

    private List<ContactBean> sorted() {
        List<ContactBean> result = new ArrayList<>();
        List<ContactBean> contacts = ContactManager.getInstance().getSortedContacts();
        if (contacts != null) {
            for (ContactBean bean : contacts) {
                if (bean != null) result.add(bean);
            }
        }
        return result;
    }
}
