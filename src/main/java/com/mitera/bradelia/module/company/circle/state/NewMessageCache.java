/*
 * Keeps the circle's new-message notice in shared preferences, stored as a string and read back as
 * a NewMessage parsed with Gson. Entries are kept apart for each user and role.
 */
package com.mitera.bradelia.module.company.circle.state;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.circle.bean.NewMessage;
import com.zalsara.lbase.util.SP;
import com.lordera.util.GsonUtils;

/**
 * 用于存储公司圈提示新消息
 */
public class NewMessageCache {
    private static NewMessageCache instance = new NewMessageCache();

    public static NewMessageCache getInstance() {
        return instance;
    }

    private NewMessageCache() {
    }

    /**
     * Builds a key from uid and current role, so switching account or role reads a separate slot.
     * It must be called at access time, not cached.
     */
    private String getCacheKey() {
        return UserManager.getUid() + "_" + UserManager.getUserRole().get() + "_CIRCLE_NEW_MESSAGE_KEY";
    }

    /**
     * 存储新消息提示
     */
    public void saveNewMessage(String newMessage) {
        SP.get().putString(getCacheKey(), newMessage);
    }

    /**
     * 清除新消息提示
     */
    public void clearNewMessage() {
        // Clears the notice by writing an empty string rather than removing the key.
        SP.get().putString(getCacheKey(), "");
    }

    /**
     * 获取缓存中的新消息提示
     */
    public NewMessage getNewMessage() {
        // The stored string is expected to be NewMessage JSON. saveNewMessage writes it unchanged,
        // so a caller passing non-JSON breaks this parse.
        String newMessage = SP.get().getString(getCacheKey());
        return GsonUtils.getGson().fromJson(newMessage, NewMessage.class);
    }
}
