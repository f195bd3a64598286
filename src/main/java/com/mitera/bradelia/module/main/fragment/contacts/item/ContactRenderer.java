/*
 * Contract for building contact-list rows and for asking whether a contact has its own registered
 * click handling.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.data.db.entry.ContactBean;

public interface ContactRenderer {
    View getView(int position, int viewType, boolean noneReadCount,
                 View convertView, ViewGroup parent, ContactBean bean);

    /**
     * 是否为注册了专属点击处理的联系人
     */
    boolean isSpecialContact(ContactBean bean);
}
