package message.handler.chat;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.chat.ChatStatusUtils;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;

import java.util.List;

/**
 * Read receipt sync/reconcile logic.
 */
public class ReadReceiptHandler {

    private MessageDao chatDao;

    public ReadReceiptHandler(MessageDao chatDao) {
        this.chatDao = chatDao;
    }

    private Context context = App.getAppContext();

    private ContactManager dataManager = ContactManager.getInstance();

    /**
     * Processes read receipts and reconciles local read state.
     * Handles different scenarios: sync counts for groups/friends and update message/contact statuses.
     * Stops at the first invalid receipt.
     */

    public void handleReadReceipts(ChatBean bean, long ownerId, int sType) {
        // A null receipt list does nothing; any null, non-positive userId or non-positive
        // messageId entry ends processing of the whole batch, so later receipts in the same bean
        // are dropped.
        List<ChatMessageReadBean> chatMessageReadList = bean.messageRead;
        if (chatMessageReadList != null) {
            TLog.info("chat", "RReaderHandler count = %d", LList.getCount(chatMessageReadList));
            for (ChatMessageReadBean messageRead : chatMessageReadList) { // 遍历chatMessageReadList
                if (messageRead != null) {
                    TLog.info("chat", "read uid:%d msgid:%d sync:%b", messageRead.userId, messageRead.messageId, messageRead.sync);
                }
                if (messageRead == null || (messageRead.userId <= 0) || messageRead.messageId <= 0) {
                    return;
                }
                // Looked up once per receipt and reused by both the sync branch and the status
                // branch; may be null.
                ContactBean contact = dataManager.findContact(messageRead.userId, sType, 0); // 获取此用户的联系人信息
                // Sync receipts only lower cached unread counts and never touch message send
                // status; they always continue to the next receipt.
                if (messageRead.sync) {
                    if (bean.isGroup()) {  //判断是否是群聊
                        // For groups the receipt userId is used as the group id.
                        GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(messageRead.userId);
                        if (groupInfoBean == null) {
                            return;
                        }
                        int size = (int) chatDao.queryMessageIdByJob(messageRead.messageId, ownerId);
                        // Counts only ever decrease here: a query result equal to or above the
                        // cached count leaves it unchanged, so a stale receipt cannot raise the
                        // badge.
                        if (size < groupInfoBean.noneReadCount) {
                            groupInfoBean.noneReadCount = size;
                            GroupDataManager.getInstance().saveGroupInfo(groupInfoBean);
                            ContactManager.broadcastContactsRefresh(context);
                        }
                    } else {
                        // A contact with no unread messages has nothing to lower, so the batch
                        // stops here rather than skipping to the next receipt.
                        if (contact == null || contact.noneReadCount <= 0) {
                            return;
                        }
                        long size = chatDao.queryMessageIdRange(messageRead.messageId, ownerId, sType, messageRead.userId, ownerId);
                        TLog.info("chat", "contact noneReadCount:%d size :%d ", contact.noneReadCount, size);
                        if (size < contact.noneReadCount) {
                            // Example: cached count 5, query returns 2, stored count becomes 2; a
                            // result of 0 also takes the branch below.
                            contact.noneReadCount = (int) size;
                            if (contact.noneReadCount <= 0) {
                                // Once nothing is unread, switch 1 is turned off for this contact.
                                contact.setSwitch1Open(false, (byte) 1);
                            }
                            dataManager.insertContact(contact, sType); // 更新此联系人未读消息数量
                            ContactManager.broadcastContactsRefresh(context);
                        }
                    }
                    continue;
                }

                //先从数据库查询对应msgid的chat
                TLog.info("chat", "rend start queryChatByMsgId mid:%d,uid:%d", messageRead.messageId, messageRead.userId);
                // Non-sync receipts first try the exact message the receipt names.
                final ChatBean chat = chatDao.queryLatestMessage(ownerId, sType, messageRead.userId, messageRead.messageId);
                TLog.info("chat", "rend end queryChatByMsgId mid:%d , uid:%d", messageRead.messageId, messageRead.userId);
                if (chat != null) {
                    if (chat.message != null && chat.message.messageBody != null) {
                        TLog.info("chat", " media_type :%d", chat.message.messageBody.type);
                    }
                    if (ChatStatusUtils.shouldUpdateStatus(chat)) {
                        // Only the send status changes; 3 is the same value passed to
                        // queryChatListByNoStatus below.
                        chat.status = 3; // 此处仅更新消息的发送状态
                        chatDao.countMessage(chat);
                        // The transfer observers are notified on the main thread; the database
                        // write above has already completed.
                        App.get().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                TransferManager.getInstance().getChatTransfer().onUpdateSendStatus(chat.clientTempMessageId, chat.status);
                            }
                        });
                        ChatMessageHelper.broadcastChatAction(context, messageRead.userId);
                    }
                    //更新与此用户对话的最后一条聊天记录
                    if (!bean.isGroup() && contact != null && chat.message != null && chat.message.messageBody != null) {
                        // The list row is refreshed only when this chat is the contact's last
                        // message, and -1 never matches.
                        if (contact.lastChatClientMessageId != -1 && contact.lastChatClientMessageId == chat.clientTempMessageId) {
                            int type = chat.message.messageBody.type;
                            // Only these four body types carry a status on the contact list row.
                            if (type == 1
                                    || type == 2
                                    || type == 3
                                    || type == 20) {
                                contact.lastChatStatus = chat.status;
                                dataManager.insertContact(contact, sType); // 更新聊天列表的状态
                                ContactManager.broadcastContactsRefresh(context);
                            }
                        }
                    }
                } else {
                    //更新与此用户会话的最后一条聊天记录
                    if (contact != null && contact.lastChatClientMessageId > 0) {
                        // The named message is not stored locally, so the contact's last message
                        // is marked read if its msgId is not newer than the receipt.
                        ChatBean lastChat = chatDao.queryMessageByClientId(contact.lastChatClientMessageId);
                        if (!bean.isGroup() && lastChat != null && lastChat.msgId <= messageRead.messageId) {
                            // Assumes the stored last chat has a message body; no null check is
                            // made here.
                            int type = lastChat.message.messageBody.type;
                            if (type == 1
                                    || type == 2
                                    || type == 3
                                    || type == 20) {
                                contact.lastChatStatus = 3;
                                dataManager.insertContact(contact, sType); // 更新联系人
                                ContactManager.broadcastContactsRefresh(context);
                            }
                        }
                    }
                }

                TLog.info("chat", "rend start queryChatListByNoStatus mid:%d,uid:%d", messageRead.messageId, messageRead.userId);
                // The same query serves both paths: earlier messages in this conversation whose
                // status is not 3 are brought up to the receipt.
                List<ChatBean> list = chatDao.queryMessagesPageByPair(messageRead.messageId, ownerId, sType, ownerId, messageRead.userId, 3);
                if (list != null && list.size() > 0) {
                    for (ChatBean pendingChat : list) {
                        // Messages in status 2 are left unchanged and are not reflected on the
                        // contact row.
                        if (pendingChat.status == 2) {
                            continue;
                        }
                        if (ChatStatusUtils.shouldUpdateStatus(pendingChat)) {
                            pendingChat.status = 3;
                            chatDao.countMessage(pendingChat); // 更新数据库
                        }
                        //更新与此用户对话的最后一条聊天记录
                        if (contact != null && pendingChat.message != null && pendingChat.message.messageBody != null) {
                            if (contact.lastChatClientMessageId != -1 && contact.lastChatClientMessageId == pendingChat.clientTempMessageId) {
                                int type = pendingChat.message.messageBody.type;
                                if (type == 1
                                        || type == 2
                                        || type == 3
                                        || type == 20) {
                                    // Unlike the branch above, this also runs for group beans.
                                    contact.lastChatStatus = pendingChat.status;
                                    dataManager.insertContact(contact, sType);
                                    ContactManager.broadcastContactsRefresh(context);
                                }
                            }
                        }
                    }
                    // One chat refresh and one reload are sent per receipt, not per updated
                    // message.
                    ChatMessageHelper.broadcastChatAction(context, messageRead.userId);
                    App.get().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            TransferManager.getInstance().getChatTransfer().onReloadData();
                        }
                    });
                }

                TLog.info("chat", "rend end queryChatListByNoStatus mid:%d , uid:%d , size=%d", messageRead.messageId, messageRead.userId, list != null ? list.size() : 0);

            }
        }
    }
}
