/*
 * Bundles the data for handling one new contact quickly: the server geek card and quick-handle
 * resume beans, the local contact record, and that contact's list of chat messages.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.data.db.entry.ContactBean;

import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerQuickHandleResumeBean;

public class QuickHandleNewCallBean extends BaseEntity {
    public ServerGeekCardBean geekCardBean;
    public ServerQuickHandleResumeBean resumeBean;
    public ContactBean contactBean;
    public List<ChatBean> chatBeans;
}
