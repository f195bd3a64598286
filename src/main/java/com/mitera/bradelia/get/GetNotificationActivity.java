/*
 * Points the notification list it inherits at contact 896 and titles the page with that contact's
 * stored name.
 */
package com.mitera.bradelia.get;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.message.GetZhiNotificationActivity;
import com.zalsara.lbase.util.LText;

/**
 * 社区通知（路由 /path_notification，消息页 896 号通知联系人的行打开）：本地存的该联系人的通知，点开按通知的协议跳转
 */
public class GetNotificationActivity extends GetZhiNotificationActivity {

    @Override
    protected long getContactId() {
        return 896L;
    }

    /**
     * 标题同消息页上这一行的联系人名
     */
    @Override
    protected String getTitleText() {
        ContactBean bean = ContactManager.getInstance().findContact(getContactId(), UserManager.getUserRole().get(), 0);
        // Falls back to 通知 when no contact is found for the current role or its friendName is
        // empty.
        return bean != null && !LText.empty(bean.friendName) ? bean.friendName : "通知";
    }
}
