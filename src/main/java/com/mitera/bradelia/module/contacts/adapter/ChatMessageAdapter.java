package com.mitera.bradelia.module.contacts.adapter;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * 单聊消息列表适配器；目前只有群聊消息条目共用的回调
 */
public class ChatMessageAdapter {

    /**
     * 消息条目上的操作（如重发）交回给列表所在页面
     */
    public interface ChatBeanCallback {
        void onBeanSelected(ChatBean chatBean);
    }
}
