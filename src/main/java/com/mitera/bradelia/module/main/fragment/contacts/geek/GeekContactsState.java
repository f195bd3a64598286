/*
 * Keeps one shared copy of the server's high-match and no-disturb settings for a boss user, and
 * uses it to pick, count and filter contacts. fetchStatus copies the response's flags, texts and
 * id lists into the singleton and stamps lastUpdateTime. Its onComplete then broadcasts so the
 * message fragment and contact list re-read this state; a non-boss user gets reset() and no
 * request. Every enabled check goes through isGrayEnabled, so nothing counts as on unless the user
 * is a boss and gray is true. The contact helpers share one rule: when type is above 1 a contact
 * matches if highGeek is set, otherwise it matches if fridendStage is not 2; filterContacts keeps
 * the opposite set.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.Context;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.InteractHighGeekRequest;
import net.bradelia.api.InteractHighGeekResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Boss版高匹牛人灰度与免打扰联系人状态
 */
public class GeekContactsState {
    /**
     * Created eagerly, so every caller reads and writes the same fields.
     */
    private static GeekContactsState sInstance = new GeekContactsState();

    public String getYellowWord() {
        return yellowWord;
    }

    // 五个状态
    private boolean gray;
    /**
     * Like highGeekStatus and yellowStatus, this counts as on only when it equals 1, and only
     * while isGrayEnabled is true; any other value means off.
     */
    private int popupStatus;
    private int highGeekStatus;
    private int yellowStatus;
    /**
     * Wall-clock milliseconds of the last successful fetch, or 0 before any fetch and after reset;
     * getLastChatTime falls back to it.
     */
    private long lastUpdateTime;

    private String yellowWord;
    /**
     * Picks the contact-matching rule through hasMultipleTypes.
     */
    private int type;
    private String chatContent;
    private String windowOpenTitle;
    private String windowOpenContent;
    private String windowCloseTitle;
    private String windowCloseContent;
    /**
     * Final lists are cleared and refilled in place on each successful fetch, so a list returned
     * by a getter is the live object and reflects later refreshes.
     */
    private final List<Long> friendIds = new ArrayList<>();
    private final List<Long> dzFriendIds = new ArrayList<>();

    public static GeekContactsState getInstance() {
        return sInstance;
    }

    public String getChatContent() {
        return chatContent;
    }

    public String getWindowOpenTitle() {
        return windowOpenTitle;
    }

    public String getWindowOpenContent() {
        return windowOpenContent;
    }

    public String getWindowCloseTitle() {
        return windowCloseTitle;
    }

    public String getWindowCloseContent() {
        return windowCloseContent;
    }

    public List<Long> getFriendIds() {
        return friendIds;
    }

    public List<Long> getDzFriendIds() {
        return dzFriendIds;
    }

    /**
     * For example, type 2 selects contacts by highGeek, while type 0 or 1 selects them by
     * fridendStage.
     */
    public boolean hasMultipleTypes() {
        return type > 1;
    }

    /**
     * 是否有灰度
     */
    public boolean isGrayEnabled() {
        // The boss check runs on every call, so gray on its own does not enable anything.
        return UserManager.isBoss() && gray;
    }

    public int getType() {
        return type;
    }

    /**
     * 是否显示弹窗
     */
    public boolean shouldShowPopup() {
        return isGrayEnabled() && popupStatus == 1;
    }

    /**
     * 是否开启高匹牛人
     */
    public boolean isHighGeekEnabled() {
        return isGrayEnabled() && highGeekStatus == 1;
    }

    /**
     * 黄色提示是否开启
     */
    public boolean isYellowEnabled() {
        return isGrayEnabled() && yellowStatus == 1;
    }

    /**
     * 最后更新时间
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 查询灰度与免打扰消息状态
     */
    public void fetchStatus(Context context) {
        if (UserManager.isBoss()) {
            // 查询灰度
            HttpLauncher.execute(new InteractHighGeekRequest(
                    new ApiRequestCallback<InteractHighGeekResponse>() {
                        @Override
                        public void onSuccess(RequestExtras<InteractHighGeekResponse> result) {
                            // 免打扰弹窗内容
                            InteractHighGeekResponse response = result.value;
                            gray = response.gray;
                            popupStatus = response.popupStatus;
                            highGeekStatus = response.highGeekStatus;
                            yellowStatus = response.yellowStatus;
                            yellowWord = response.yellowWord;
                            type = response.type;
                            chatContent = response.chatContent;
                            windowOpenTitle = response.windowOpenTitle;
                            windowOpenContent = response.windowOpenContent;
                            windowCloseTitle = response.windowCloseTitle;
                            windowCloseContent = response.windowCloseContent;

                            // Clearing before the null checks means a response with no id list
                            // leaves an empty list rather than the ids from the previous fetch.
                            friendIds.clear();
                            dzFriendIds.clear();
                            if (response.friendIds != null) {
                                friendIds.addAll(response.friendIds);
                            }
                            if (response.dzFriendIds != null) {
                                dzFriendIds.addAll(response.dzFriendIds);
                            }

                            // 保存最后一次更新时间
                            lastUpdateTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onComplete() {
                            // Tells listeners to re-read this state once the request finishes.
                            GeekMessageFragment.sendSwitchBroadcast(context);
                            // 发送 联系人列表 更新广播
                            ContactManager.broadcastContactsRefresh(context);
                        }

                        // A failed request leaves every previously stored value unchanged.
                        @Override
                        public void onFailed(HttpError error) {
                        }
                    }));
        } else {
            // reset() zeroes gray, so isGrayEnabled and every check built on it return false
            // afterwards.
            reset();
        }
    }

    /**
     * 统计联系人数量
     */
    public int countContacts() {
        int count = 0;
        List<ContactBean> contacts = ContactManager.getInstance().getContacts(false);
        if (contacts != null) {
            for (ContactBean it : contacts) {
                if (it == null) {
                    continue;
                }
                // The rule is checked again for each contact, using the type from the most recent
                // fetch.
                if (hasMultipleTypes()) {
                    if (it.highGeek) {
                        ++count;
                    }
                } else {
                    if (it.fridendStage != 2) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 按聊天时间排序，获取第一位符合条件联系人的聊天时间，
     * 没有时返回最后更新时间
     */
    public long getLastChatTime() {
        long ret = 0;
        List<ContactBean> contacts = ContactManager.getInstance().getContacts(false);
        if (contacts != null) {
            // Sorts the returned list in place, so the first match found below depends on
            // ContactSorter's order.
            ContactSorter.sortByLastChat(contacts);
            for (ContactBean it : contacts) {
                if (it == null) {
                    continue;
                }
                if (hasMultipleTypes()) {
                    if (it.highGeek) {
                        // A matching contact whose lastChatTime is 0 or less is skipped, and the
                        // scan goes on to the next matching contact.
                        if (it.lastChatTime > 0) {
                            ret = it.lastChatTime;
                            break;
                        }
                    }
                } else {
                    if (it.fridendStage != 2) {
                        if (it.lastChatTime > 0) {
                            ret = it.lastChatTime;
                            break;
                        }
                    }
                }
            }
        }
        // For example, if no matching contact has a positive chat time, the fetch time is
        // returned, and that is 0 when no fetch has succeeded.
        if (ret == 0) {
            ret = getInstance().getLastUpdateTime();
        }
        return ret;
    }

    /**
     * 按聊天时间排序，获取第一位符合条件联系人的名字
     */
    public String getFriendName() {
        // Stays empty when the list is null or no contact matches.
        String ret = "";
        List<ContactBean> contacts = ContactManager.getInstance().getContacts(false);
        if (contacts != null) {
            ContactSorter.sortByLastChat(contacts);
            for (ContactBean it : contacts) {
                if (it == null) {
                    continue;
                }
                if (hasMultipleTypes()) {
                    // Unlike getLastChatTime, there is no lastChatTime check here, so the first
                    // match in sort order wins even if it has no chat time.
                    if (it.highGeek) {
                        ret = it.friendName;
                        break;
                    }
                } else {
                    if (it.fridendStage != 2) {
                        ret = it.friendName;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 多类型时计算高匹牛人未读总数，
     * 否则计算 fridendStage 不为 2 的联系人未读总数
     */
    public int getUnreadTotal() {
        int count = 0;
        if (hasMultipleTypes()) {
            List<ContactBean> contacts = ContactManager.getInstance().getContacts(false);
            if (contacts != null) {
                for (ContactBean it : contacts) {
                    if (it == null) {
                        continue;
                    }
                    // Only positive counts are added; for example, high-match contacts with 3, 0
                    // and -1 unread give a total of 3.
                    if (it.noneReadCount > 0 && it.highGeek) {
                        count += it.noneReadCount;
                    }
                }
            }
        } else {
            List<ContactBean> contacts = ContactManager.getInstance().getContacts(false);
            if (contacts != null) {
                for (ContactBean it : contacts) {
                    if (it == null) {
                        continue;
                    }
                    if (it.noneReadCount > 0 && it.fridendStage != 2) {
                        count += it.noneReadCount;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 筛选联系人列表：
     * (1) 开启高匹牛人且多类型时：保留 896 号联系人 + 非高匹牛人
     * (2) 开启高匹牛人且非多类型时：保留 896 号联系人 + fridendStage 为 2 的联系人
     * (3) 其他情况，原样返回
     */
    public List<ContactBean> filterContacts(List<ContactBean> contacts) {
        // When the feature is off, the caller's own list comes back unfiltered.
        if (!UserManager.isBoss() || !getInstance().isHighGeekEnabled()) {
            return contacts;
        }
        // Matches go into a new list, so the input list is left as it is.
        List<ContactBean> ret = new ArrayList<>();
        for (ContactBean it : contacts) {
            if (it == null) {
                continue;
            }

            if (hasMultipleTypes()) {
                // Keeps the complement of what countContacts counts, plus any contact whose
                // friendId is 896.
                if (it.friendId == 896 || !it.highGeek) {
                    ret.add(it);
                }
            } else {
                if (it.friendId == 896 || it.fridendStage == 2) {
                    ret.add(it);
                }
            }
        }

        return ret;
    }

    /**
     * 重置并清空
     */
    private void reset() {
        // Only the numeric flags and the time are zeroed; the texts and id lists keep their last
        // values.
        gray = false;
        popupStatus = 0;
        highGeekStatus = 0;
        yellowStatus = 0;
        lastUpdateTime = 0;
        type = 0;
    }
}
