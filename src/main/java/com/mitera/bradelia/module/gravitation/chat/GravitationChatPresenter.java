/*
 * Keeps the in-memory message list for one group chat and tells a ChatListListener when it changes
 * or where to scroll. History pages are read from MessageDaoImpl on ThreadHelper's scheduled
 * executor and prepended, and the results are dispatched on the app's main handler. Sent messages
 * arrive through addMessage and markMessageSent, and incoming ones through the ChatObserver
 * callback, which also marks the group read and sends a read receipt. The list is guarded by a
 * read/write lock; the constructor registers with the chat transfer, and release unregisters it.
 * setGroupId must be called before loading or receiving, because the query and the incoming filter
 * both use it.
 */
package com.mitera.bradelia.module.gravitation.chat;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.manager.ChatReaderBeanManager;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import message.handler.ChatMessageSender;
import message.handler.dao.MessageDaoImpl;

/**
 * 引力波聊天Presenter
 */
public class GravitationChatPresenter implements ChatObserver {

    public interface ChatListListener {
        /**
         * 消息列表变化
         */
        void onMessagesChanged(List<ChatBean> messages);

        /**
         * 位置变化（滚动到指定位置）
         */
        void onIndexChanged(int index);

        /**
         * 滚动到底部
         */
        void onScrollToBottom(boolean instant);

        /**
         * 完成刷新
         */
        void onRefreshComplete();
    }

    private ChatListListener listener;
    private long groupId;
    private boolean muted;
    /**
     * Size of the most recent history page; it is set on the executor thread and read later by
     * dispatchLoadResult to choose the scroll position.
     */
    private int fetchedCount;
    private final MessageDaoImpl messageDao = new MessageDaoImpl();
    /**
     * Ordered oldest first: history pages are inserted at index 0 and new messages are appended.
     */
    private final List<ChatBean> messages = new ArrayList<>();
    
    /**
     * Writers hold writeLock only around the mutation; listeners are then called under readLock
     * with this same list object, not a copy.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    public GravitationChatPresenter(ChatListListener listener) {
        this.listener = listener;
        TransferManager.getInstance().getChatTransfer().register(this);
    }

    /**
     * 获取消息数量
     */
    public int getMessageCount() {
        readLock.lock();
        try {
            return LList.getCount(messages);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 消息已发送
     */
    public void markMessageSent(long tempMessageId) {
        // Only the first message with a matching temporary id gets status 1; null entries are
        // skipped and no listener is notified.
        readLock.lock();
        try {
            for (ChatBean item : messages) {
                if (item == null) {
                    continue;
                }
                if (item.clientTempMessageId == tempMessageId) {
                    item.status = 1;
                    return;
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 移除消息
     */
    public void removeMessage(ChatBean chatBean) {
        writeLock.lock();
        try {
            messages.remove(chatBean);
        } finally {
            writeLock.unlock();
        }
        // The write lock is released before the listener is called, and the database work is then
        // queued on the scheduled executor instead of running on the calling thread.
        readLock.lock();
        try {
            if (listener != null) {
                listener.onMessagesChanged(messages);
            }
        } finally {
            readLock.unlock();
        }
        ThreadHelper.scheduledExecutor.execute(() -> deleteMessageFromDb(chatBean));
    }

    /**
     * 从数据库删除消息
     */
    private void deleteMessageFromDb(ChatBean chatBean) {
        messageDao.getUnreadCount(chatBean.clientTempMessageId);
    }

    /**
     * 添加消息
     */
    public void addMessage(ChatBean message) {
        writeLock.lock();
        try {
            messages.add(message);
        } finally {
            writeLock.unlock();
        }
        readLock.lock();
        try {
            if (listener != null) {
                listener.onMessagesChanged(messages);
            }
        } finally {
            readLock.unlock();
        }
        // After an append, the instant scroll to the bottom is requested outside any lock.
        if (listener != null) {
            listener.onScrollToBottom(true);
        }
    }

    /**
     * 加载消息
     *
     * @param needScroll 是否需要滚动
     * @param needMoveToLast 是否清空后重新加载
     */
    public void loadMessages(boolean needScroll, boolean needMoveToLast) {
        ThreadHelper.scheduledExecutor.execute(() -> fetchHistory(needScroll, needMoveToLast));
    }

    /**
     * 获取历史消息
     */
    private void fetchHistory(boolean needScroll, boolean needMoveToLast) {
        // With needMoveToLast the list is emptied first, so the query below starts again from the
        // newest messages.
        if (needMoveToLast) {
            writeLock.lock();
            try {
                messages.clear();
            } finally {
                writeLock.unlock();
            }
        }
        List<ChatBean> historyList;
        boolean hasMore;
        readLock.lock();
        try {
            // With an empty list, Long.MAX_VALUE makes the page the latest one; otherwise the page
            // ends before the id of the oldest loaded message.
            long beforeMessageId = Long.MAX_VALUE;
            ChatBean first = LList.getElement(messages, 0);
            if (first != null) {
                beforeMessageId = first.id;
            }
            historyList = messageDao.listSession2ChatsBefore(groupId, beforeMessageId);
            fetchedCount = LList.getCount(historyList);
            // A full page counts as maybe more: 15 rows give hasMore true, while 7 rows give false
            // and later trigger onRefreshComplete.
            hasMore = (fetchedCount >= Integer.valueOf("15"));
        } finally {
            readLock.unlock();
        }
        writeLock.lock();
        try {
            if (historyList != null) {
                messages.addAll(0, historyList);
            }
        } finally {
            writeLock.unlock();
        }
        final boolean finalHasMore = hasMore;
        // Listener callbacks are posted to the main handler rather than called from the executor
        // thread.
        App.get().getMainHandler().post(() -> dispatchLoadResult(needScroll, finalHasMore));
    }

    /**
     * 分发加载结果
     */
    private void dispatchLoadResult(boolean needScroll, boolean hasMore) {
        if (listener != null) {
            readLock.lock();
            try {
                listener.onMessagesChanged(messages);
            } finally {
                readLock.unlock();
            }
            if (needScroll) {
                listener.onScrollToBottom(true);
            } else {
                // Keeps the view at the edge of the prepended page: 15 fetched rows give index 14,
                // the newest of them, while 0 or 1 rows give 0.
                int updatePosition = fetchedCount - 1 > 0 ? fetchedCount - 1 : 0;
                listener.onIndexChanged(updatePosition);
            }
            if (!hasMore && listener != null) {
                listener.onRefreshComplete();
            }
        }
    }

    /**
     * 设置群组ID
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置是否静音
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * 发送群聊已读
     */
    public void createGroupChat() {
        // Sends a group read message built by ChatReaderBeanManager for the current groupId.
        ChatMessageSender.sendGroupMessageRead(ChatReaderBeanManager.getInstance().createGroup(groupId));
    }

    /**
     * 标记群组已读
     */
    public void markGroupRead() {
        // When either counter is cleared, the group is saved and RECEIVER_CONTACT_REFRESH_ACTION
        // is broadcast; an unknown group or counters already at zero do nothing.
        GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(groupId);
        // An @-mention alone also triggers this; both noneReadCount and the mention marker are reset here.
        if (groupInfo != null && (groupInfo.noneReadCount > 0 || groupInfo.atFromMessageId > 0)) {
            groupInfo.noneReadCount = 0;
            groupInfo.atFromMessageId = 0;
            GroupDataManager.getInstance().saveGroupInfo(groupInfo);
            Intent intent = new Intent(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
            App.get().sendBroadcast(intent);
        }
    }

    @Override
    public void onReloadData() {
        // 空实现
    }

    @Override
    public void onUpdateMsgId(long clientTempMessageId, long messageId) {
        // 空实现
    }

    @Override
    public boolean onNewChatMessage(ChatBean message) {
        // Only domain-2 messages addressed to this group are handled. Each is treated as read at
        // once (analytics event, local unread reset, read receipt) before it is appended and
        // shown.
        if (message.domain == 2 && message.toUserId == groupId) {
            reportReadEvent(message.fromUserId);
            markGroupRead();
            createGroupChat();
            writeLock.lock();
            try {
                messages.add(message);
            } finally {
                writeLock.unlock();
            }
            readLock.lock();
            try {
                if (listener != null) {
                    listener.onMessagesChanged(messages);
                }
            } finally {
                readLock.unlock();
            }
            if (listener != null) {
                listener.onScrollToBottom(true);
            }
        }
        // Returns false in every case, including for handled messages.
        return false;
    }

    @Override
    public void onUpdateSendStatus(long clientTempMessageId, int status) {
        // 空实现
    }

    /**
     * 上报已读事件
     */
    public void reportReadEvent(long userId) {
        // A muted session records no read analytics event.
        if (!muted) {
            AnalyticsTracker.create()
                    .setAction("ligo-chat-read")
                    .put("p", String.valueOf(userId))
                    .save();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Pairs with the registration in the constructor; until this runs, the presenter keeps
        // receiving chat transfer callbacks.
        TransferManager.getInstance().getChatTransfer().unregister(this);
    }
}
