package com.mitera.bradelia.module.group.callback;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * @ClassName: ChatListView2
 * @Description: 消息列表 Mvp 视图
 */
public interface ChatListView2 {
  /**
   * 显示新消息
   */
  void showMessages(List<ChatBean> messageList);

  /**
   * 滚动到指定消息上
   */
  void showMessagesAt(List<ChatBean> messageList, int index);

  /**
   * 追加消息
   */
  void appendMessages(List<ChatBean> messageList);

  /**
   * 向前添加消息
   */
  void prependMessages(List<ChatBean> messageList);

  /**
   * 当前群id
   */
  long getGroupId();
}
