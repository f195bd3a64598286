/*
 * Base class for a chat page's controller. Subclasses supply the current contact and the UI
 * actions, and getFriendId returns 0 when there is no contact. The static markAllRead works across
 * all contacts rather than one chat page.
 */
package com.mitera.bradelia.module.contacts.common;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天页的控制器: 持有当前联系人, 由聊天页实现刷新界面/消息的动作; ContactActionHandler 收到广播后调用
 */
public abstract class ContactsController {

    /**
     * 把所有有未读的联系人标为已读: 本地清零, 发已读回执, 通知列表刷新
     */
    public static void markAllRead() {
        ContactManager manager = ContactManager.getInstance();
        // Unread contacts are grouped by friendSource because ContactManager.markAllRead takes one
        // source per call. For example, two unread contacts from source 1 and one from source 2
        // give two calls.
        Map<Integer, List<Long>> idsBySource = new HashMap<>();
        for (ContactBean bean : manager.getContacts(false)) {
            if (bean.noneReadCount > 0) {
                List<Long> ids = idsBySource.get(bean.friendSource);
                if (ids == null) {
                    ids = new ArrayList<>();
                    idsBySource.put(bean.friendSource, ids);
                }
                ids.add(bean.friendId);
            }
        }
        for (Map.Entry<Integer, List<Long>> entry : idsBySource.entrySet()) {
            manager.markAllRead(entry.getValue(), entry.getKey());
            manager.sendChatReaderReads(entry.getValue());
        }
        // The refresh broadcast goes out once, after all sources are handled, even when no contact
        // was unread.
        ContactManager.broadcastContactsRefresh(App.getAppContext());
    }

    public abstract ContactBean getContact();

    public long getFriendId() {
        ContactBean contact = getContact();
        return contact == null ? 0 : contact.friendId;
    }

    public abstract void showInterviewDetail(String interviewProtocol);

    public abstract int getFriendSource();

    public abstract void refreshChatView();

    public abstract void refreshContact();

    public abstract void setContactReady(boolean ready);

    public abstract void reloadMessages();

    public abstract void setDecrypted(boolean decrypted);

    public abstract void refreshMessageList();

    public abstract void showDialog(ChatDialogBean dialogBean);

    public abstract void updateDangerousHint();

    public abstract void refreshExchangeInfo(long friendId);
}
