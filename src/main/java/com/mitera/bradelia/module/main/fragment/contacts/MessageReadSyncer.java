package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import message.handler.dao.MessageDaoImpl;

import net.bradelia.api.MessageReadRequest;
import net.bradelia.api.MessageReadResponse;
import net.bradelia.api.bean.MessageReadBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 消息已读同步器
 * <p>
 * 职责：
 * 1. 收集有未读消息的联系人ID，向服务端请求同步各会话的已读状态
 * 2. 服务端返回同步数据后，重新计算并更新本地ContactBean的noneReadCount
 * </p>
 */
public class MessageReadSyncer {

    public interface OnCompleteListener {
        void onCompleteListener();
    }

    /**
     * Reused between calls and cleared at the start of each one, so a single instance must not run
     * syncs concurrently.
     */
    private final StringBuilder friendIdBuilder = new StringBuilder();
    private boolean hasNoneRead;

    /**
     * 触发消息已读同步，完成后回调通知
     *
     * @param context  上下文，用于判断Activity是否存活
     * @param listener 同步完成回调
     */
    public void syncMessageRead(Context context, OnCompleteListener listener) {
        String friendIds = collectUnreadFriendIds();
        // 无未读会话时不发请求，延迟1秒后直接回调
        if (!hasNoneRead) {
            // The 1 second delay keeps the callback asynchronous and at about the same timing as a
            // network round trip; it is skipped if the Activity is finishing.
            App.get().getMainHandler().postDelayed(() -> {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }
                if (listener != null) {
                    listener.onCompleteListener();
                }
            }, 1000);
            return;
        }
        MessageReadRequest messageReadRequest = new MessageReadRequest(new ApiRequestCallback<MessageReadResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<MessageReadResponse> extras) {
                super.handleInChildThread(extras);

                // An empty list updates no contacts, but onComplete still calls the listener and
                // broadcasts.
                List<MessageReadBean> list = extras.value.syncList;
                if (LList.isEmpty(list)) {
                    return;
                }
                // 构建调试日志，记录每个会话的同步前后状态
                MessageDaoImpl messageDao = new MessageDaoImpl();
                StringBuilder sb = new StringBuilder();
                int calculateNoneRead;
                for (MessageReadBean messageReadBean : list) {
                    if (messageReadBean == null) {
                        continue;
                    }
                    // 根据 userId 和 userSource 查找本地联系人
                    ContactBean contact = ContactManager.getInstance()
                            .findContact(messageReadBean.userId, UserManager.getUserRole().get(), messageReadBean.userSource);
                    if (contact == null) {
                        continue;
                    }
                    // 记录同步前的未读数
                    int oldNoneRead = contact.noneReadCount;
                    // 步骤1：统计该已读消息之后本地仍未读的消息数
                    calculateNoneRead = countUnreadChats(messageDao, messageReadBean);
                    sb.append("friendId=")
                            .append(contact.friendId)
                            .append("noneRead=")
                            .append(contact.noneReadCount)
                            .append("calculateNoneRead=")
                            .append(calculateNoneRead);
                    // 计算值大于本地未读数时不更新
                    if (calculateNoneRead > oldNoneRead) {
                        continue;
                    }
                    sb.append(",");
                    // 步骤2：更新未读数
                    int newNoneRead = contact.noneReadCount - oldNoneRead;
                    contact.noneReadCount = newNoneRead + calculateNoneRead;
                    sb.append("newNoneReadCount")
                            .append(newNoneRead)
                            .append("resultCount").append(contact.noneReadCount).append(",");
                    // 步骤3：更新本地联系人
                    ContactManager.getInstance().updateLastChatMessageId(contact, UserManager.getUserRole().get());
                }
                TLog.info("chat", "zpchat/message/syncRead: %s ", sb.toString());
            }

            @Override
            public void onSuccess(RequestExtras<MessageReadResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onCompleteListener();
                }
                ContactManager.broadcastContactsRefresh(App.getAppContext());
            }
        });
        messageReadRequest.friendIds = friendIds;
        HttpLauncher.execute(messageReadRequest);
    }

    private int countUnreadChats(MessageDaoImpl dao, MessageReadBean bean) {
        // Only chats after the server's last-read messageId count as unread.
        List<ChatBean> newList = dao.listChatsAfter(bean.messageId, bean.userId, UserManager.getUid());
        int count = 0;
        for (ChatBean chat : newList) {
            // Chats with status 4, an unCount of 1 or a message type of 4 are left out of the
            // unread count.
            if (chat.status == 4
                    || chat.message.unCount == 1
                    || chat.message.type == 4) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * 收集所有noneReadCount != 0 的会话的friendId，返回逗号拼接格式
     */
    private String collectUnreadFriendIds() {
        // Clears the output of the previous call; hasNoneRead is reset too, so it reflects only
        // this call.
        friendIdBuilder.setLength(0);
        hasNoneRead = false;
        List<ContactBean> contacts = ContactManager.getInstance().getSortedContacts();
        if (contacts != null) {
            for (ContactBean contact : contacts) {
                if (contact == null) {
                    continue;
                }
                if (contact.noneReadCount != 0) {
                    friendIdBuilder.append(contact.friendId);
                    friendIdBuilder.append(",");
                    hasNoneRead = true;
                }
            }
            String s = friendIdBuilder.toString();
            // Drops the trailing comma, so ids 12 and 34 give "12,34".
            if (s.endsWith(",")) {
                friendIdBuilder.deleteCharAt(s.length() - 1);
            }
        }
        return friendIdBuilder.toString();
    }
}
