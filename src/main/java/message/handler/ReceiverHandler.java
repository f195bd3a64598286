/*
 * Entry point for inbound chat protocol packets. It drops packets while no user is logged in, then
 * dispatches on the protocol type to handlers that all share one MessageDao. Type 1 carries
 * messages, routed by domain to single-chat or group handling. Type 4 is a response handled by a
 * ResponseHandler built over those same two message handlers. Type 5 maps client ids to server
 * ids, and type 6 is read receipts. Type 7 carries data-sync notices that refresh user, contact,
 * item or group data. The field names do not match the handler types they hold, so the comments
 * below go by type.
 */
package message.handler;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.sync.RefreshChatUserInfoTask;
import com.mitera.bradelia.data.sync.RefreshContactInfoTask;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.chat.ProtoChatConverter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSyncProfile;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;

import java.util.Arrays;
import java.util.LinkedList;

import message.chat.receive.ChatMessageListener;
import message.handler.chat.ChatMessageHandler;
import message.handler.chat.GroupMessageHandler;
import message.handler.chat.MessageSyncHandler;
import message.handler.chat.ReadReceiptHandler;
import message.handler.chat.ResponseHandler;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

public class ReceiverHandler implements ChatMessageListener {

    private MessageDao chatDao;
    /**
     * Holds the ChatMessageHandler used for type 1 messages in domain 0 or 1, and is shared with
     * the ResponseHandler.
     */
    private ChatMessageHandler groupHandler;
    /**
     * Holds the GroupMessageHandler used for type 1 messages in any other domain.
     */
    private GroupMessageHandler syncHandler;
    private ResponseHandler notifyHandler;
    /**
     * Holds the MessageSyncHandler for type 5, and actionHandler holds the ReadReceiptHandler for
     * type 6.
     */
    private MessageSyncHandler contactHandler;
    private ReadReceiptHandler actionHandler;


    public ReceiverHandler(MessageDao dao) {
        chatDao = dao;
        groupHandler = new ChatMessageHandler(dao);
        syncHandler = new GroupMessageHandler(dao);
        // Built after both message handlers because it receives them, so this order in the
        // constructor must be kept.
        notifyHandler = new ResponseHandler(groupHandler, syncHandler);
        contactHandler = new MessageSyncHandler(dao);
        actionHandler = new ReadReceiptHandler(dao);
    }

    @Override
    public void onProtocolReceived(ChatProtocol.MelrotorChatProtocol protocol) {
        TLog.info("chat", "ReceiverHandler type:" + protocol.getType() + " maxId:" + MessageDaoFactory.getMaxMessageId());

        // Packets arriving while logged out are discarded, not queued, so nothing is stored and
        // the end log below is skipped.
        if (!UserManager.isLoggedIn()) {
            TLog.debug("chat", "当前未登录，拒绝接收");
            return;
        }
        // The uid and role read here are passed into every handler, which stamps them on the
        // messages it stores and queries by them.
        long userId = UserManager.getUid();
        int role = UserManager.getUserRole().get();
        int type = protocol.getType();
        switch (type) {
            case 1:
                LinkedList<ChatBean> list = ProtoChatConverter.getInstance().parseMessages(protocol);
                if (list != null) {

                    // Domains 0 and 1 go to single-chat handling; any other value, for example 2,
                    // goes to GroupMessageHandler.handleBatch.
                    if (protocol.getDomain() == 1 || protocol.getDomain() == 0) {
                        groupHandler.handleMessages(list, userId, role);
                    } else {
                        syncHandler.handleBatch(list, userId, role);
                    }
                }
                break;
            case 4:
                // An empty bean is passed to parseResponse and then to handleResponse with the
                // returned list. Unlike the other cases, that list is passed on without a null
                // check.
                ChatBean chatBean = new ChatBean();
                list = ProtoChatConverter.getInstance().parseResponse(protocol, chatBean);
                notifyHandler.handleResponse(protocol.getDomain(), chatBean, list, userId, role);
                break;
            case 5:
                list = ProtoChatConverter.getInstance().parseMessageSync(protocol);
                if (list != null) {
                    // A null parse result skips the handler, so an empty sync packet does nothing.
                    contactHandler.handleSync(list, userId, role);
                }
                break;
            case 6:
                ChatBean cb = ProtoChatConverter.getInstance().parseReadReceipt(protocol);
                if (cb != null) {
                    actionHandler.handleReadReceipts(cb, userId, role);
                }
                break;
            case 7:
                //数据同步
                ChatBean snyBean = ProtoChatConverter.getInstance().parseDataSync(protocol);
                if (snyBean != null && snyBean.messageDataSync != null) {
                    TLog.info("chat", "ReceiverHandler  type: %d", snyBean.messageDataSync.type);
                    // Type 1 runs the user-info refresh task directly on the calling thread,
                    // whereas type 2 submits its task to the remote executor.
                    if (snyBean.messageDataSync.type == 1) {
                        ChatDataSyncProfile syncProfile = snyBean.messageDataSync.syncProfile;
                        if (syncProfile != null) {
                            RefreshChatUserInfoTask refreshUserInfoTask = new RefreshChatUserInfoTask(syncProfile.uid, syncProfile.role);
                            refreshUserInfoTask.run();
                        }
                    } else if (snyBean.messageDataSync.type == 2) {
                        ChatDataSyncProfile syncProfile = snyBean.messageDataSync.syncProfile;
                        if (syncProfile != null) {
                            RefreshContactInfoTask refreshContactInfoTask = new RefreshContactInfoTask(syncProfile.uid, syncProfile.role, syncProfile.friendSource);
                            App.getRemoteExecutor().submit(refreshContactInfoTask);
                        }
                    } else if (snyBean.messageDataSync.type == 3) {
                        ChatDataSyncProfile syncProfile = snyBean.messageDataSync.syncProfile;
                        // Type 3 broadcasts only when extraJson is non-empty; the JSON string is
                        // forwarded unparsed as a broadcast extra.
                        if (syncProfile != null && !LText.empty(syncProfile.extraJson)) {
                            Intent intent = new Intent(AppConstants.REFRESH_F3_ITEM_ACTION);
                            intent.putExtra(AppConstants.DATA_STRING, syncProfile.extraJson);
                            BroadcastUtils.sendBroadcast(App.get().getContext(), intent);
                        }
                    } else if (snyBean.messageDataSync.type == 2001 && snyBean.messageDataSync.groupSync != null) {//群组同步
                        // A type 2001 or 2002 sync with no groupSync is ignored.
                        long gid = snyBean.messageDataSync.groupSync.gid;
                        String secId = snyBean.messageDataSync.groupSync.encGid;
                        // The single encrypted group id is wrapped in a one-element list for a
                        // targeted refresh; gid is read but not used in this branch.
                        GroupDataManager.getInstance().refreshGroups(Arrays.asList(secId));
                    } else if (snyBean.messageDataSync.type == 2002 && snyBean.messageDataSync.groupSync != null) {
                        long gid = snyBean.messageDataSync.groupSync.gid;
                        String secId = snyBean.messageDataSync.groupSync.encGid;
                        // Type 2002 syncs one group using both the numeric id and the encrypted
                        // id.
                        GroupDataManager.getInstance().syncGroup(gid, secId, null);
                    } else if (snyBean.messageDataSync.type == 2003) {
                        // Type 2003 refreshes with no specific group named; any other sync type
                        // falls through every branch and does nothing.
                        GroupDataManager.getInstance().refreshGroups(null, null);
                    }
                }
                break;
            default:
                // Unknown packet types are logged and dropped, without an error being raised.
                TLog.info("chat", "接收到一条未知类型消息");
                break;
        }
        // Logged for every packet type, including unknown ones, but not for packets dropped while
        // logged out.
        TLog.info("chat", "ReceiverHandler type:" + protocol.getType() + " end");

    }

}
