/*
 * Applies server acknowledgements that pair a locally generated client id with its server id. For
 * each entry with both ids positive, it clears the MessageWatcher timeout for that client id and
 * rewrites the stored message with the server id. It then notifies chat listeners and advances the
 * stored maximum message id, for groups or for single chats. For a single chat it also copies the
 * new status onto the contact when the contact's last message is this one.
 */
package message.handler.chat;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageSyncBean;
import com.melrotor.lib.tlog.TLog;

import java.util.List;

import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;
import message.handler.watcher.MessageWatcher;

public class MessageSyncHandler {

    private Context context;
    private ContactManager dataManager;
    private MessageDao dao;

    public MessageSyncHandler(MessageDao dao) {
        this.context = App.getAppContext();
        this.dataManager = ContactManager.getInstance();
        this.dao = dao;
    }

    public void handleSync(List<ChatBean> list, long myUserId, int myRole) {
        for (ChatBean chatBean : list) {
            applySync(chatBean, myRole);
        }
    }

    private void applySync(ChatBean contactBean, int myRole) {
        ChatMessageSyncBean syncBean = contactBean.messageSync;
        // Entries without a sync bean, or with a client or server id of zero or below, are
        // ignored.
        if (syncBean == null || syncBean.clientId <= 0 || syncBean.serverId <= 0) {
            return;
        }
        TLog.info("chat", "sid:[%d] cid:[%d]", syncBean.serverId, syncBean.clientId);
        //移除超时监听
        MessageWatcher.getInstance().removeTask(syncBean.clientId);

        //更新数据库
        ChatBean chatbean2 = dao.queryMessageByClientId(syncBean.clientId);
        if (chatbean2 == null) {
            return;
        }
        chatbean2.msgId = syncBean.serverId;
        chatbean2.messageSendTime = 0;
        // Status 3 is preserved; any other status becomes 1 now that a server id is known.
        if (chatbean2.status != 3) {
            chatbean2.status = 1;
        }
        dao.updateMessage(chatbean2);

        ChatMessageHelper.broadcastChatAction(context, chatbean2.toUserId);

        TransferManager.getInstance().getChatTransfer().onUpdateMsgId(syncBean.clientId, syncBean.serverId);

        //更新首页
        if (contactBean.isGroup()) {
            //群组
            MessageDaoFactory.saveMaxGroupMessageId(false, chatbean2.msgId);
        } else {
            //单聊
            ContactBean bean = dataManager.findContact(chatbean2.toUserId, myRole, 0);
            if (bean != null) {
                // The contact is updated only when its last client message id matches this
                // message's temp id. For example, 42 and 42 copy the status, while -1 never
                // matches.
                if (bean.lastChatClientMessageId != -1L
                        && bean.lastChatClientMessageId == chatbean2.clientTempMessageId) {
                    bean.lastChatStatus = chatbean2.status;
                    dataManager.insertContact(bean, myRole);
                    ContactManager.broadcastContactsRefresh(context);
                }
            }

            // The single-chat maximum id is saved whether or not a contact was found.
            MessageDaoFactory.saveMaxMessageId(false, chatbean2.msgId);
        }
    }
}
