/*
 * Callback for sending a chat message, where only completion must be handled; start and location
 * hooks default to doing nothing.
 */
package com.mitera.bradelia.module.contacts.service;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.chat.ChatTarget;

public abstract class ChatSendCallback {

    public void onStartSend(ContactBean contactBean, ChatBean chatBean) {

    }

    public void onSaveLocation(ChatTarget target, ChatBean chatBean) {
    }

    public abstract void onComplete(boolean retCode, ChatTarget target, ChatBean chatBean);
}
