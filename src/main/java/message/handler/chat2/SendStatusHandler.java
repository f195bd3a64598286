/*
 * Applies the server's send result to a message that was already stored. handleMessage branches on
 * the bean's msgType: 1, 2, 3 and 6 are handled, and any other value does nothing. For type 1 it
 * updates status fields and the chat target, then deletes the source bean through the dao.
 * Callbacks go out as a SendCallbackTask posted through SyncMessageManager. That task notifies
 * contact observers, queues a status push to the chat transfer on the app's main handler, and then
 * calls onComplete.
 */
package message.handler.chat2;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.manager.ChatReaderBeanManager;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.transfer.IContactTransfer;
import com.mitera.bradelia.module.group.chat.ChatTarget;

import message.chat.SyncMessageManager;
import message.chat.send.ChatSendModel2;
import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;

/**
 * 服务器返回结果
 */
public class SendStatusHandler {

    private IContactTransfer contactTransfer = TransferManager.getInstance().getContactTransfer();

    private MessageDao messageDao;

    public SendStatusHandler(MessageDao dao) {
        this.messageDao = dao;
    }

    /**
     * A null chat bean ends handling without touching any callback.
     */
    public void handleMessage(ChatSendModel2 model, boolean isSuccess) {
        ChatBean sendBean = model.getChatBean();
        if (sendBean == null) return;

        switch (sendBean.msgType) {
            case 1:
                handleSend(isSuccess, model);
                break;
            case 2:
                handleCallbackOnly(isSuccess, model);
                break;
            case 3:
                handleCallbackWithBean(isSuccess, model);
                break;
            case 6:
                removeReaders(isSuccess, model);
                break;
        }
    }

    /**
     * 处理消息发送场景的回调
     */
    private void handleSend(boolean result, ChatSendModel2 model) {
        ChatBean sendBean = model.getChatBean();
        if (sendBean == null) return;
        ChatBean sourceBean = model.getSourceBean();
        // Action messages go through handleOperation. Other messages get status 1 on success and 2
        // on failure.
        if (ChatMessageHelper.isActionMessage(sendBean)) {
            handleOperation(result, model);
        } else {
            updateSendStatus(model, result ? 1 : 2);
        }
        // The source bean is deleted whatever the result, and before the callback is dispatched.
        messageDao.deleteMessageBean(sourceBean);
        final ChatSendCallback callback = model.getCallback();
        // Without a callback no task is posted, so contact observers are not notified for this
        // send.
        if (callback == null) return;
        dispatchCallback(result, callback, model.getContact(), sourceBean);
    }

    /**
     * Changes the source bean, not the send bean. SendCallbackTask later reads this status from
     * the source bean, because handleSend dispatches the source bean.
     */
    private void updateSendStatus(ChatSendModel2 model, int status) {
        ChatBean bean = model.getSourceBean();
        bean.messageSendTime = 0L;
        bean.status = status;
        model.getContact().updateChatStatus(bean.status, bean.clientTempMessageId);
    }

    /**
     * Only the first matching branch runs, and if none matches nothing changes. The dialog check
     * looks at the source bean, while the other checks look at the send bean.
     */
    private void handleOperation(boolean isSuccess, ChatSendModel2 model) {
        ChatBean sender = model.getChatBean();
        ChatBean bean = model.getSourceBean();
        if (ChatMessageHelper.hasDialogButtons(bean)) {
            // 带按钮的dialog
            updateDialogOperated(isSuccess, bean.message.messageBody.dialog);
        } else if (ChatMessageHelper.isExchangePhoneAction(sender)) {
            markGroupSent(isSuccess, model.getContact(), bean);
        } else if (ChatMessageHelper.isExchangeWechatAction(sender)) {
            markGroupRead(isSuccess, model.getContact(), bean);
        } else if (ChatMessageHelper.isRequestResumeAction(sender)) {
            markGroupDelivered(isSuccess, model.getContact(), bean);
        } else if (ChatMessageHelper.isSendResumeAction(sender)) {
            markGroupFailed(isSuccess, model.getContact(), bean);
        }
    }

    /**
     * Dialogs flagged ignoreClick are left as they are. Otherwise clickTime is reset to 0 and
     * operated takes the send result.
     */
    private void updateDialogOperated(boolean operator, ChatDialogBean operated) {
        if (operated.ignoreClick) {
            return;
        }
        operated.clickTime = 0;
        operated.operated = operator;
    }

    /**
     * Like the three helpers after it, this clears messageSendTime and sets status to 1 or 2. It
     * then passes the result to exactly one update method on the chat target.
     */
    private void markGroupSent(boolean isSuccess, ChatTarget group, ChatBean bean) {
        bean.messageSendTime = 0L;
        bean.status = isSuccess ? 1 : 2;
        group.updateExchangePhone(isSuccess);
    }

    private void markGroupRead(boolean isSuccess, ChatTarget group, ChatBean bean) {
        bean.messageSendTime = 0L;
        bean.status = isSuccess ? 1 : 2;
        group.updateExchangeWx(isSuccess);
    }

    private void markGroupDelivered(boolean isSuccess, ChatTarget group, ChatBean bean) {
        bean.messageSendTime = 0L;
        bean.status = isSuccess ? 1 : 2;
        group.updateExchangeAnnexResume(isSuccess);
    }

    private void markGroupFailed(boolean isSuccess, ChatTarget group, ChatBean bean) {
        bean.messageSendTime = 0L;
        bean.status = isSuccess ? 1 : 2;
        group.updateAnnexResume(isSuccess);
    }

    /**
     * Target and bean are null here, so the task skips the status push and hands null to
     * onComplete.
     */
    private void handleCallbackOnly(boolean isSuccess, ChatSendModel2 model) {
        if (model == null) return;
        if (model.getCallback() == null) return;
        dispatchCallback(isSuccess, model.getCallback(), null, null);
    }

    private void handleCallbackWithBean(boolean isSuccess, ChatSendModel2 model) {
        if (model == null) return;
        if (model.getCallback() == null) return;
        dispatchCallback(isSuccess, model.getCallback(), model.getContact(), model.getSourceBean());
    }

    /**
     * Only a successful type 6 send does anything. Each read record's userId and messageId pair is
     * removed from ChatReaderBeanManager, and no callback is dispatched.
     */
    private void removeReaders(boolean isSuccess, ChatSendModel2 model) {
        if (!isSuccess) return;
        if (model == null) return;
        ChatBean bean = model.getChatBean();
        if (bean == null) return;
        if (bean.messageRead != null) {
            for (ChatMessageReadBean reader : bean.messageRead) {
                ChatReaderBeanManager.getInstance().removeReader(reader.userId, reader.messageId);
            }
        }
    }

    private void dispatchCallback(boolean result, ChatSendCallback callback, ChatTarget target, ChatBean bean) {
        // contactTransfer is passed along so the task can notify observers before the callback
        // runs.
        SyncMessageManager.getInstance().postToMain(new SendCallbackTask(callback, result, target, bean, contactTransfer));
    }

    /**
     * Carries the send result to the callback. Steps run in a fixed order: observers first, then a
     * separately queued status push, then onComplete. Because the push is posted to the main
     * handler rather than run inline, it runs after this task's turn on the main handler, not
     * immediately.
     */
    private static class SendCallbackTask implements Runnable {
        private ChatSendCallback callback;
        private boolean success;
        private ChatTarget group;
        private ChatBean chatBean;
        private IContactTransfer contactTransfer;

        SendCallbackTask(ChatSendCallback callback, boolean success, ChatTarget group, ChatBean bean, IContactTransfer transfer) {
            this.callback = callback;
            this.success = success;
            this.group = group;
            this.chatBean = bean;
            this.contactTransfer = transfer;
        }

        @Override
        public void run() {
            if (contactTransfer != null) {
                contactTransfer.notifyObservers();
            }

            if (chatBean != null) {
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        TransferManager.getInstance().getChatTransfer().onUpdateSendStatus(chatBean.clientTempMessageId, chatBean.status);
                    }
                });
            }

            // Reads the callback into a local, and returns early when it is null.
            final ChatSendCallback l = callback;
            if (l == null) return;
            l.onComplete(success, group, chatBean);
        }
    }
}
