/*
 * Groups a local ContactBean with the server's resume card and job card for one quick-handle
 * entry; nothing here requires any of the three fields to be set.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.data.db.entry.ContactBean;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerQuickHandleResumeBean;

import java.io.Serializable;

/**
 * 快速处理列表的一项: 本地联系人 (可能为空) 加上服务端的简历卡片 (Boss) 或职位卡片 (牛人)
 */
public class QuickHandleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ContactBean contactBean;
    public ServerQuickHandleResumeBean resumeBean;
    public ServerJobCardBean jobBean;
}
