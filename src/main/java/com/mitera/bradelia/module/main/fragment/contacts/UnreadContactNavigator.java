/*
 * Cycles through contacts with unread messages across two lists treated as one sequence, contacts
 * first and extra contacts after. Each selectNextUnread call starts just after the last hit and
 * wraps around. It reports the hit to the listener as a group and child position.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import com.mitera.bradelia.data.db.entry.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次定位下一个有未读消息的联系人；联系人为第0组，其余为第1组
 */
public class UnreadContactNavigator {

    public interface OnSelectListener {
        void onSelect(int groupPosition, int childPosition);
    }

    private final List<ContactBean> contacts = new ArrayList<>();
    private final List<ContactBean> extraContacts = new ArrayList<>();
    private OnSelectListener listener;
    /** 上一次定位的位置，在两组合并后的序号 */
    private int lastIndex = -1;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setContacts(List<ContactBean> list) {
        contacts.clear();
        if (list != null) contacts.addAll(list);
    }

    public void setExtraContacts(List<ContactBean> list) {
        extraContacts.clear();
        if (list != null) extraContacts.addAll(list);
    }

    /**
     * 从上次位置往后找下一个未读联系人，到末尾后从头找
     */
    public void selectNextUnread() {
        int total = contacts.size() + extraContacts.size();
        for (int step = 1; step <= total; step++) {
            // Example: with 3 contacts, 2 extras and lastIndex 3, the indexes checked are 4, 0, 1,
            // 2, 3, and index 4 maps to extra child 1. With both lists empty the loop never runs,
            // so the modulo never divides by zero.
            int index = (lastIndex + step) % total;
            ContactBean bean = index < contacts.size() ? contacts.get(index) : extraContacts.get(index - contacts.size());
            if (bean != null && bean.noneReadCount > 0) {
                lastIndex = index;
                if (listener != null) {
                    // 联系人为空时第1组在位置0
                    if (index < contacts.size()) {
                        listener.onSelect(0, index);
                    } else {
                        listener.onSelect(contacts.isEmpty() ? 0 : 1, index - contacts.size());
                    }
                }
                return;
            }
        }
    }
}
