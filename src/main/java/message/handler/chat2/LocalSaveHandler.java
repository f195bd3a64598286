/*
 * Stores a chat message in the local database and then refreshes the conversation it belongs to.
 * handle validates the model and drops beans that isSaveable rejects. It inserts the bean with a
 * fresh timestamp and reports the saved bean to the callback. It then updates the chat target's
 * last-chat record and notifies contact observers.
 */
package message.handler.chat2;

import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.transfer.IContactTransfer;
import com.mitera.bradelia.module.group.chat.ChatTarget;
import com.melrotor.lib.tlog.TLog;

import message.chat.send.ChatSendModel2;
import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;

/**
 * 本地存储到数据库
 */

public class LocalSaveHandler {

    /**
     * Fetched from the TransferManager singleton when the handler is built; handle uses it only
     * for the final notifyObservers call.
     */
    private IContactTransfer contactTransfer = TransferManager.getInstance().getContactTransfer();

    private MessageDao messageDao;

    public LocalSaveHandler(MessageDao dao) {
        this.messageDao = dao;
    }

    public void handle(ChatSendModel2 model) {
        // Validation runs before the saveability filter, so it also applies to beans that are then
        // skipped.
        model.validate();

        if (!isSaveable(model.getChatBean())) {
            return;
        }

        final ChatSendCallback callback = model.getCallback();
        final ChatTarget group = model.getContact();
        ChatBean chatBean = model.getChatBean();

        // saveToDatabase writes time and id into this same bean, so the callback and
        // updateLastChat below see the inserted id. A failed insert does not stop the steps that
        // follow.
        saveToDatabase(chatBean);

        if (callback != null) {
            callback.onSaveLocation(model.getContact(), chatBean);
        }

        // Action messages use type -1 and tempId -1. Every other saved message keeps type 0 and
        // passes its own clientTempMessageId.
        long tempId = 0L;
        int type = 0;
        boolean isAction = ChatMessageHelper.isActionMessage(chatBean);
        if (isAction) {
            tempId = -1L;
            type = -1;
        } else {
            tempId = chatBean.clientTempMessageId;
        }

        // The current wall-clock time in milliseconds is what goes in as the last message id.
        long lastMessageId = System.currentTimeMillis();

        group.updateLastChat(messageDao, chatBean, type, tempId, lastMessageId, 2);
        contactTransfer.notifyObservers();
    }

    private void saveToDatabase(ChatBean bean) {
        // The timestamp is set before the insert so the stored row carries it.
        bean.time = System.currentTimeMillis();
        bean.id = messageDao.insertMessage(bean);
        if (bean.id > 0) {
            TLog.debug("MSGLocalSaveHandler", "保存数据成功：%d", bean.id);
        } else {
            TLog.error("MSGLocalSaveHandler", "保存数据失败：%s", bean);
        }
    }

    /**
     * A null bean returns false, and so does any msgType other than 1. With msgType 1, a
     * non-action message returns true, and an action message returns true only for action type 27,
     * 32, 37 or 40. For example, msgType 1 with action type 32 is saved, while action type 28 or
     * msgType 2 is not.
     */
    private static boolean isSaveable(ChatBean chatBean) {
        if (chatBean == null) {
            return false;
        }
        if (chatBean.msgType == 1) {
            if (ChatMessageHelper.isActionMessage(chatBean)) {
                ChatActionBean bean = chatBean.message.messageBody.action;
                return bean.type == 27
                        || bean.type == 32
                        || bean.type == 37
                        || bean.type == 40;
            } else {
                return true;
            }
        }
        return false;
    }
}
