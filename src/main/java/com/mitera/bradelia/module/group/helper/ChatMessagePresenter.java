/*
 * Keeps the message list of one group chat and fills it from MessageDaoImpl in pages. Each load
 * reads the group id from the view on the calling thread, runs the query on
 * ThreadHelper.scheduledExecutor, then posts the result to the main handler, where the shared
 * messages list is changed and the view is told. setView must be called before loadLatest,
 * loadOlder or loadNewer, which call view.getGroupId() without a null check. As a slide listener
 * it also scrolls to a given message, loading older pages first when that message is not yet in
 * the list.
 */
package com.mitera.bradelia.module.group.helper;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.callback.ChatListView2;
import com.mitera.bradelia.views.MessageSlideView;
import com.zalsara.lbase.util.LList;
import message.handler.dao.MessageDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChatMessagePresenter
 * @Description: 聊天消息控制
 */
public final class ChatMessagePresenter implements MessageSlideView.SlideListener {
  private ChatListView2 view;
  private final MessageDaoImpl dao;
  private final List<ChatBean> messages;

  public ChatMessagePresenter() {
    this.dao = new MessageDaoImpl();
    this.messages = new ArrayList<>();
  }

  public void setView(ChatListView2 view) {
    this.view = view;
  }

  /**
   * 加载最新的消息列表
   */
  public void loadLatest() {
    // 当前群组id
    final long groupId = view.getGroupId();
    ThreadHelper.scheduledExecutor.execute(() -> queryLatest(groupId));
  }

  /**
   * 查询最新的消息列表
   */
  private void queryLatest(long groupId) {
    // 加载最新的消息列表
    final List<ChatBean> beans = dao.listSession2ChatsBefore(groupId, Long.MAX_VALUE);
    // Long.MAX_VALUE as the before id gives the newest page; the same query is used for older
    // pages with the first loaded id.
    App.get().getMainHandler().post(() -> showLatest(beans));
  }

  /**
   * 显示最新的消息列表
   */
  private void showLatest(List<ChatBean> beans) {
    // Replaces the whole list, so older pages loaded earlier are dropped.
    messages.clear();
    messages.addAll(beans);
    if (view != null) {
      view.showMessages(messages);
    }
  }

  /**
   * 加载更早的消息列表
   */
  public void loadOlder() {
    // 第一条消息
    final ChatBean bean = LList.getElement(messages, 0);
    // 第一条消息的id
    final long beforeId = bean != null ? bean.id : Integer.MAX_VALUE;
    // 当前群组id
    final long groupId = view.getGroupId();
    // beforeId is the id of the first loaded message; with an empty list Integer.MAX_VALUE is used
    // instead.
    ThreadHelper.scheduledExecutor.execute(() -> queryOlder(groupId, beforeId));
  }

  /**
   * 查询更早的消息列表
   */
  private void queryOlder(long groupId, long beforeId) {
    // 加载更早的消息列表
    final List<ChatBean> beans = dao.listSession2ChatsBefore(groupId, beforeId);
    App.get().getMainHandler().post(() -> prependOlder(beans));
  }

  /**
   * 显示更早的消息列表
   */
  private void prependOlder(List<ChatBean> beans) {
    // The new page goes in front of the current first message, and the view receives the whole
    // list, not just the new page.
    messages.addAll(0, beans);
    if (view != null) {
      view.prependMessages(messages);
    }
  }

  /**
   * 加载更新的消息列表
   */
  public void loadNewer() {
    // 当前群组id
    final long groupId = view.getGroupId();
    // Copied here so the background query reads a snapshot, not the list the main thread may
    // change meanwhile.
    final List<ChatBean> current = new ArrayList<>(messages);
    ThreadHelper.scheduledExecutor.execute(() -> queryNewer(groupId, current));
  }

  /**
   * 查询较新的消息列表
   */
  private void queryNewer(long groupId, List<ChatBean> current) {
    // 加载较新的消息列表
    final List<ChatBean> beans = dao.listSession2ChatsByIds(groupId, current);
    App.get().getMainHandler().post(() -> showNewer(beans));
  }

  /**
   * 显示较新的消息列表
   */
  private void showNewer(List<ChatBean> beans) {
    messages.clear();
    // Cleared first, so the list becomes exactly the query result.
    messages.addAll(0, beans);
    if (view != null) {
      view.showMessages(messages);
    }
  }

  /**
   * 获取消息序号
   */
  public long getMessageSeq(long messageId) {
    // Runs the database count on the calling thread, unlike the load methods.
    return dao.countUnreadResumeShare(messageId);
  }

  /**
   * 添加消息
   */
  public void addMessage(ChatBean bean) {
    messages.add(bean);
    if (view != null) {
      view.appendMessages(messages);
    }
  }

  @Override
  public void onSlide(long messageId, int unreadCount) {
    // Without a view nothing is tracked or loaded.
    if(view == null)return;
    // 当前群组id
    final long groupId = view.getGroupId();
    AnalyticsTracker.create().setAction("group-chat-unread-messages").put("p",String.valueOf(groupId)).put("p2",String.valueOf(unreadCount)).save();
    // 第一条消息
    final ChatBean bean = LList.getElement(messages, 0);
    // The target is already in the list when the first message's id is at or below it: first id
    // 120 and target 150 scrolls at once, target 50 starts background paging.
    if (bean != null && bean.id <= messageId) {
      view.showMessagesAt(messages, indexOfMessage(messageId));
      return;
    }
    ThreadHelper.scheduledExecutor.execute(() -> loadUntil(messageId, groupId, bean));
  }

  private void loadUntil(long messageId, long groupId, ChatBean first){
    // 第一条消息
    ChatBean bean = first;
    final List<ChatBean> older = new ArrayList<>();
    // Pages back from the oldest id until it is at or below the target or a page comes back empty.
    // With first id 120 and target 50, pages starting at 80 and then 40 end the loop. With no
    // loaded message nothing is fetched.
    while(bean != null && bean.id > messageId){
      final List<ChatBean> olderMessages = dao.listSession2ChatsBefore(groupId, bean.id);
      if(LList.isEmpty(olderMessages)){
        break;
      }
      // 添加更旧的消息列表
      older.addAll(0, olderMessages);
      // 第一条消息
      bean = LList.getElement(older, 0);
    }
    // Prepended on the main thread before scrolling, so indexOfMessage sees the new messages.
    App.get().getMainHandler().post(() -> {
      messages.addAll(0, older);
      scrollToMessage(messageId);
    });
  }

  private void scrollToMessage(long messageId) {
    view.showMessagesAt(messages, indexOfMessage(messageId));
  }

  private int indexOfMessage(long messageId) {
    int count = messages.size();
    for (int i = 0; i < count; i++) {
      ChatBean bean = LList.getElement(messages, i);
      if (bean == null) {
        continue;
      }
      if (bean.id == messageId) {
        return i;
      }
    }
    // A missing id gives 0, so the view is moved to the first message.
    return 0;
  }
}
