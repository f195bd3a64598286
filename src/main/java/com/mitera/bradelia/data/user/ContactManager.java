package com.mitera.bradelia.data.user;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import message.handler.ChatMessageSender;

/**
 * 联系人的存取: 当前用户 (uid, 身份) 的联系人存于库表 ContactTable, 内存里按 好友id_来源 缓存一份
 */
public class ContactManager {

    private static final ContactManager instance = new ContactManager();

    private final Map<String, ContactBean> cache = new HashMap<>();
    private final Map<Long, String> dangerousHints = new HashMap<>();
    private final Repository repository = new Repository();
    private long loadedUid = -1;
    private int loadedRole = -1;

    public static ContactManager getInstance() {
        return instance;
    }

    private static String key(long friendId, int friendSource) {
        return friendId + "_" + friendSource;
    }

    /**
     * 缓存对应当前用户与身份; 换了用户或身份就从库里重新读
     */
    private synchronized Map<String, ContactBean> contacts(int role) {
        long uid = UserManager.getUid();
        if (uid != loadedUid || role != loadedRole) {
            cache.clear();
            QueryBuilder<ContactBean> qb = new QueryBuilder<>(ContactBean.class);
            qb.where("myId=? AND myRole=?", uid, role);
            for (ContactBean bean : App.get().db().query(qb)) {
                cache.put(key(bean.friendId, bean.friendSource), bean);
            }
            loadedUid = uid;
            loadedRole = role;
        }
        return cache;
    }

    private Map<String, ContactBean> contacts() {
        return contacts(UserManager.getUserRole().get());
    }

    public ContactBean findContact(long friendId, int role, int friendSource) {
        return contacts(role).get(key(friendId, friendSource));
    }

    /**
     * 存入 (有则替换), 返回库里的行 id
     */
    public synchronized long insertContact(ContactBean bean, int role) {
        if (bean == null) return -1;
        bean.myId = UserManager.getUid();
        bean.myRole = role;
        Map<String, ContactBean> map = contacts(role);
        ContactBean old = map.get(key(bean.friendId, bean.friendSource));
        if (old != null && old != bean && bean.id == 0) {
            bean.id = old.id;
        }
        long id = App.get().db().save(bean);
        map.put(key(bean.friendId, bean.friendSource), bean);
        return id;
    }

    /**
     * 看过的牛人还不是联系人时，建一个联系人（名字、头像、来源）
     */
    public void createSystemContact(long friendId, String name, String avatar, int friendSource) {
        int role = UserManager.getUserRole().get();
        if (friendId <= 0 || findContact(friendId, role, friendSource) != null) {
            return;
        }
        ContactBean bean = new ContactBean();
        bean.friendId = friendId;
        bean.friendName = name;
        bean.friendDefaultAvatar = avatar;
        bean.friendSource = friendSource;
        insertContact(bean, role);
    }

    public long saveContact(ContactBean bean) {
        return insertContact(bean, bean.myId > 0 ? bean.myRole : UserManager.getUserRole().get());
    }

    /**
     * 从缓存和库里删掉这个联系人
     */
    public synchronized void deleteContact(ContactBean bean) {
        if (bean == null) return;
        contacts().remove(key(bean.friendId, bean.friendSource));
        App.get().db().delete(bean);
    }

    public void updateLastChatMessageId(ContactBean bean, long messageId) {
        if (bean == null) return;
        bean.lastChatClientMessageId = messageId;
        saveContact(bean);
    }

    /**
     * all 为 false 时不含拉黑与冻结的联系人
     */
    public synchronized List<ContactBean> getContacts(boolean all) {
        List<ContactBean> list = new ArrayList<>();
        for (ContactBean bean : contacts().values()) {
            if (all || (!bean.isBlack && !bean.isFreeze)) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 某身份下库里的全部联系人（返回新列表，可随意增删）
     */
    public synchronized List<ContactBean> getPageFromDao(int role) {
        return new ArrayList<>(contacts(role).values());
    }

    /**
     * 这些联系人逐个按该身份存入
     */
    public void updateRoleForAll(List<ContactBean> beans, int role) {
        if (beans == null) return;
        for (ContactBean bean : beans) {
            if (bean != null) {
                insertContact(bean, role);
            }
        }
    }

    /**
     * 该身份下好友 id 在 ids 中、来源为 friendSource 的联系人
     */
    public synchronized List<ContactBean> getContactsByIds(int role, long[] ids, int friendSource) {
        List<ContactBean> list = new ArrayList<>();
        if (ids == null) return list;
        Map<String, ContactBean> map = contacts(role);
        for (long id : ids) {
            ContactBean bean = map.get(key(id, friendSource));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 置顶的在前, 其余按最后聊天时间由近到远
     */
    public List<ContactBean> getSortedContacts() {
        List<ContactBean> list = getContacts(false);
        Collections.sort(list, (a, b) -> {
            if (a.isTop != b.isTop) return a.isTop ? -1 : 1;
            return Long.compare(b.lastChatTime, a.lastChatTime);
        });
        return list;
    }

    public synchronized int getUnreadCount(long friendId) {
        int count = 0;
        for (ContactBean bean : contacts().values()) {
            if (bean.friendId == friendId) count += bean.noneReadCount;
        }
        return count;
    }

    public synchronized int countUnreadForIds(List<Long> ids) {
        int count = 0;
        if (ids == null) return 0;
        for (ContactBean bean : contacts().values()) {
            if (ids.contains(bean.friendId)) count += bean.noneReadCount;
        }
        return count;
    }

    /**
     * 未读且可快速处理的联系人数
     */
    public int countUnreadNormal() {
        int count = 0;
        for (ContactBean bean : getContacts(false)) {
            if (bean.noneReadCount > 0 && bean.isCanFastHandler()) count++;
        }
        return count;
    }

    /**
     * 双方已沟通 (阶段 2) 且有未读的联系人数
     */
    public int countStageTwoUnread() {
        int count = 0;
        for (ContactBean bean : getContacts(false)) {
            if (bean.fridendStage == 2 && bean.noneReadCount > 0) count++;
        }
        return count;
    }

    /**
     * 有联系人的职位数
     */
    public int countJobsWithContacts() {
        Set<Long> jobs = new HashSet<>();
        for (ContactBean bean : getContacts(false)) {
            if (bean.jobId > 0) jobs.add(bean.jobId);
        }
        return jobs.size();
    }

    /**
     * 把这些好友的联系人未读数清零
     */
    public synchronized void markAllRead(List<Long> ids, int friendSource) {
        if (ids == null) return;
        for (ContactBean bean : contacts().values()) {
            if (bean.friendSource == friendSource && ids.contains(bean.friendId) && bean.noneReadCount != 0) {
                bean.noneReadCount = 0;
                App.get().db().save(bean);
            }
        }
    }

    /**
     * 把一个好友的联系人未读数清零
     */
    public void markRead(long friendId, int friendSource) {
        markAllRead(Collections.singletonList(friendId), friendSource);
    }

    /**
     * 给这些好友发已读回执
     */
    public void sendChatReaderReads(List<Long> friendIds) {
        ChatMessageSender.sendMessageReadList(friendIds, 0);
    }

    public void setDangerousHint(long friendId, String text) {
        dangerousHints.put(friendId, text);
    }

    public String getDangerousHint(long friendId) {
        return dangerousHints.get(friendId);
    }

    /** 删除好友的附加提示（危险提示），提示条随之不再显示 */
    public void deleteExtraInfo(long friendId) {
        dangerousHints.remove(friendId);
    }

    public void notifyContactChanged(ContactBean bean) {
        saveContact(bean);
        broadcastContactsRefresh(App.get().getApplicationContext());
    }

    /**
     * 库里重新读一遍
     */
    public synchronized void refreshContacts() {
        loadedUid = -1;
        contacts();
    }

    /**
     * 缓存里的联系人全部写回库
     */
    public synchronized void flush() {
        App.get().db().save(new ArrayList<>(cache.values()));
    }

    public Map<String, ContactBean> getContactCache() {
        return cache;
    }

    public Repository getRepository() {
        return repository;
    }

    public static void broadcastContactsRefresh(Context context) {
        context.sendBroadcast(new Intent(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION));
    }

    /**
     * 通知某个联系人有变化
     */
    public static void sendContactIntent(Context context, long friendId) {
        Intent intent = new Intent(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION2);
        intent.putExtra(AppConstants.DATA_LONG, friendId);
        context.sendBroadcast(intent);
    }

    /**
     * 换账号时丢掉缓存, 下次按新账号从库里读
     */
    public class Repository {
        public void reset() {
            synchronized (ContactManager.this) {
                cache.clear();
                loadedUid = -1;
                loadedRole = -1;
            }
        }
    }
}
