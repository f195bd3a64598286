/*
 * Singleton that builds read receipts from MessageTable and keeps them in a shared list until they
 * are removed. create and createGroup query the highest mid for the current user and role, append
 * a receipt to the list and return it. getReaderList hands out a copy, and removeReader drops
 * receipts once one up to a given id has gone through. Every access to the list goes through the
 * list's own lock.
 */
package com.mitera.bradelia.module.contacts.entity.manager;

import android.database.Cursor;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读回执: 按库里收到的最大消息 id 生成, 发送成功前留在列表里, 连接恢复后再报一次
 */
public class ChatReaderBeanManager {

    private static final ChatReaderBeanManager instance = new ChatReaderBeanManager();

    private final List<ChatReaderBean> readers = new ArrayList<>();

    public static ChatReaderBeanManager getInstance() {
        return instance;
    }

    /**
     * 单聊好友 friendId 发来的消息; 没有收到过消息时为 null
     */
    public ChatReaderBean create(long friendId) {
        return create(friendId, "fromUid=? AND sessionType=1", false);
    }

    /**
     * 群 groupId 里的消息; 没有消息时为 null
     */
    public ChatReaderBean createGroup(long groupId) {
        return create(groupId, "toUid=? AND sessionType=2", true);
    }

    private ChatReaderBean create(long id, String where, boolean group) {
        long maxMid = 0;
        // MAX gives NULL when no message matches; the check below treats any result at or below 0
        // as nothing to report.
        Cursor cursor = App.get().db().getReadableDatabase().rawQuery(
                "SELECT MAX(mid) FROM MessageTable WHERE myUserId=? AND myRole=? AND " + where,
                new String[]{String.valueOf(UserManager.getUid()),
                        String.valueOf(UserManager.getUserRole().get()), String.valueOf(id)});
        try {
            if (cursor.moveToFirst()) {
                maxMid = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        if (maxMid <= 0) return null;
        ChatReaderBean bean = new ChatReaderBean();
        bean.friendId = id;
        bean.messageId = maxMid;
        bean.isGroup = group;
        synchronized (readers) {
            // Every call appends, so repeated calls for one friend leave several receipts until
            // removeReader clears them.
            readers.add(bean);
        }
        return bean;
    }

    public List<ChatReaderBean> getReaderList() {
        synchronized (readers) {
            return new ArrayList<>(readers);
        }
    }

    /**
     * 回执发送成功: 去掉该好友已读到 messageId 及以前的
     */
    public void removeReader(long friendId, long messageId) {
        synchronized (readers) {
            // Walks backwards so that removing index i does not shift entries not yet visited;
            // e.g. with receipts (7, 100) and (7, 120), removeReader(7, 110) drops only the first.
            for (int i = readers.size() - 1; i >= 0; i--) {
                ChatReaderBean bean = readers.get(i);
                if (bean.friendId == friendId && bean.messageId <= messageId) {
                    readers.remove(i);
                }
            }
        }
    }
}
