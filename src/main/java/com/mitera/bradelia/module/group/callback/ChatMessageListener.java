package com.mitera.bradelia.module.group.callback;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * @ClassName: ChatMessageListener
 * @Description: 消息监听器
 */
public interface ChatMessageListener {
  /**
   * 当已读标记变化时
   */
  void onReadStateChanged(long messageId, boolean isRead);

  /**
   * 接收到新消息
   */
  void onMessageReceived(ChatBean newMessages);
}
