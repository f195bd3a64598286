/*
 * Turns incoming chat messages into system notifications, or into an arrival analytics event when
 * a message has no push text. Only onNewChatMessage does any work; the other observer callbacks
 * are empty. The single instance is registered with the chat transfer on login and unregistered on
 * logout by LoginStateHelper.
 */
package com.mitera.bradelia.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.lordera.mms.service.AppStatus;

public class ChatNotifier implements ChatObserver {
  /**
   * Eagerly created singleton, so App.getAppContext() is read once, when the class is first
   * loaded, and that context is kept for every later notification.
   */
  private static ChatNotifier INSTANCE = new ChatNotifier();
  private Context context;

  public static ChatNotifier getInstance() {
    return INSTANCE;
  }

  private ChatNotifier() {
    this.context = App.getAppContext();
  }

  @Override
  public void onUpdateMsgId(long oldMid, long newMid) {

  }

  @Override
  public void onUpdateSendStatus(long mid, int sendStatus) {
  }

  @Override
  public boolean onNewChatMessage(ChatBean chatBean) {
    notifyMessage(context, chatBean);
    // Returns true for every message, including those that notifyMessage filters out and does
    // nothing with.
    return true;
  }

  @Override
  public void onReloadData() {
  }

  public static void notifyMessage(Context context, ChatBean chatBean) {
    // Skips null beans, beans without a message, messages with status 2, and messages whose sender
    // is the current user.
    if (chatBean == null || chatBean.message == null || chatBean.message.status == 2 ||  chatBean.fromUserId == UserManager.getUid()) {
      return;
    }
    // With null or empty push text no notification is shown; only a "msg_arrive" event is sent,
    // recording the message id, whether the app is in the foreground, and the "mqtt" channel.
    if (TextUtils.isEmpty(chatBean.message.pushText)) {
      AnalyticsTracker.create().setAction("msg_arrive")
              .put("p2", String.valueOf(chatBean.msgId))
              .put("p3", AppStatus.isForeground() ? "foreground" : "background")
              .put("p4", "mqtt")
              .put("p6", "null")
              .send();
    } else {
      String pushText = chatBean.message.pushText;
      DeviceInfoUtil2.showNotification(context, "mqtt", pushText, pushText != null && pushText.startsWith("bosszp://") ? pushText : "",
              chatBean.msgId, chatBean.fromUserId, chatBean.message.soundUri);
    }
  }
}
