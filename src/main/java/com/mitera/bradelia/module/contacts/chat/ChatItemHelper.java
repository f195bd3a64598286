/*
 * Handles message recall. The long-press menu offers a single recall item; choosing it sends an
 * action with id 75 whose extend JSON names the message, then notifies the RevocationListener.
 * updateMessageById, given a message id, marks the stored message with STATUS_REVOKED, stores the
 * recall text, and broadcasts RECEIVER_MESSAGE_REVOCATION. getStatusText and setRevocationText
 * produce the "you" or "the other side" wording for recalled messages.
 */
package com.mitera.bradelia.module.contacts.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.group.chat.ChatTarget;

import message.chat.ChatManager;
import message.chat.send.ChatSendModel2;
import message.handler.dao.MessageDao;

/**
 * 消息撤回: 自己发的消息长按菜单里的撤回 (发 action 75, extend 带 mid), 收到撤回后把消息标为状态 4
 */
public class ChatItemHelper {

    /**
     * 撤回后的消息状态
     */
    public static final int STATUS_REVOKED = 4;

    public interface RevocationListener {
        void onRevocationListener();
    }

    private final Context context;
    private final RevocationListener listener;

    public ChatItemHelper(Context context, RevocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 长按菜单; type 为消息种类 (1 文字, 2 语音), 只有已发出的消息能撤回
     */
    public void showMenu(final ChatBean chatBean, int type) {
        // A null bean, or one with msgId 0 or below, gets no menu.
        if (chatBean == null || chatBean.msgId <= 0) return;
        new AlertDialog.Builder(context)
                .setItems(new String[]{"撤回"}, (dialog, which) -> {
                    // revoke returns true as soon as the send is handed to ChatManager, so the
                    // listener runs right after the tap.
                    if (revoke(chatBean) && listener != null) {
                        listener.onRevocationListener();
                    }
                })
                .show();
    }

    private static boolean revoke(ChatBean chatBean) {
        ChatTarget target = new ChatTarget();
        target.targetId = chatBean.toUserId;
        target.isGroup = chatBean.isGroup();
        // For msgId 123 the extend string is {"mid":123}.
        ChatBean bean = ChatBeanFactory.getInstance().createAction(target, 75, "{\"mid\":" + chatBean.msgId + "}");
        ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setContact(target);
        ChatManager.getInstance().send(model);
        return true;
    }

    public static String getStatusText(ChatBean chatBean) {
        // A null bean, or any sender other than the logged-in user, gets the other-side wording.
        if (chatBean != null && chatBean.fromUserId == UserManager.getUid()) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }

    /**
     * 库里 mid 的消息改为撤回状态, 留下原文字便于重新编辑
     */
    public static void updateMessageById(Context context, MessageDao dao, long mid) {
        ChatBean bean = dao.queryMessageById(mid);
        // An unknown mid changes nothing and sends no broadcast.
        if (bean == null) return;
        bean.status = STATUS_REVOKED;
        if (bean.message != null) {
            bean.message.revocationText = getStatusText(bean);
        }
        // The database is updated before the broadcast, so receivers that reload see the revoked
        // status.
        dao.updateMessage(bean);
        context.sendBroadcast(new Intent(AppConstants.RECEIVER_MESSAGE_REVOCATION));
    }

    /**
     * 撤回提示; 自己撤回的文字消息可点 (把原文放回输入框)
     */
    public static void setRevocationText(ChatBean chatBean, TextView textView, View.OnClickListener listener) {
        textView.setText(getStatusText(chatBean));
        boolean editable = chatBean.fromUserId == UserManager.getUid()
                && chatBean.message != null && chatBean.message.messageBody != null
                && chatBean.message.messageBody.type == 1;
        // For any other message the listener is cleared, so a recycled TextView does not keep an
        // old handler.
        textView.setOnClickListener(editable ? listener : null);
    }
}
