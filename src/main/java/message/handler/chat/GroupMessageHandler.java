/*
 * Processes a batch of received group messages through a fixed pipeline. First it drops incomplete
 * entries and repeated msgIds while stamping the owner, sender, receiver and status fields. It
 * then drops messages already stored, and folds echoes of the user's own temp messages into their
 * stored rows. What remains is inserted, after which group info is updated, the UI is notified and
 * group data is refreshed. Any filter may return an empty list, which ends the batch.
 * Single-message batches query the DAO per message, while larger batches first get a bound from
 * the DAO and only query entries at or below it.
 */
package message.handler.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sound.SoundCache;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;
import com.melrotor.lib.tlog.TLog;
import com.lordera.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageHandler {

    private Context context;
    private MessageDao dao;

    public GroupMessageHandler(MessageDao dao) {
        this.context = App.getAppContext();
        this.dao = dao;
    }

    public void handleBatch(List<ChatBean> list, final long myUserId, final int myRole) {
        if (list == null || list.size() == 0) {
            return;
        }
        L.d("chat", "======group=======list:" + list.size());

        //step1 字段完整性过滤,去重
        //按msgId去重
        List<ChatBean> unique_list = filterIncomplete(list, myUserId, myRole);
        if (unique_list == null || unique_list.size() == 0) {
            return;
        }

        //step2 重复性过滤
        unique_list = filterDuplicates(unique_list, myUserId, myRole);
        if (unique_list == null || unique_list.size() == 0) {
            return;
        }
        //step3 根据clientId 判断是否是重复发送
        unique_list = filterTempMessages(unique_list, myUserId, myRole);
        if (unique_list == null || unique_list.size() == 0) {
            return;
        }

        //step4 保存消息
        saveMessages(unique_list);

        //step5 更新群组及首页数据
        if (unique_list.size() == 1) {
            // A one-message batch sends a single contacts-refresh broadcast.
            handleSingle(unique_list.get(0), myUserId, myRole);

            ContactManager.broadcastContactsRefresh(context);
        } else {
            int index = 1;
            for (ChatBean contactBean : unique_list) {
                handleSingle(contactBean, myUserId, myRole);
                // Larger batches also broadcast after every 20th message. For example, 45 messages
                // broadcast after the 20th and 40th and once more after the loop, three times in
                // all.
                int of = index % 20;
                if (of == 0) {
                    ContactManager.broadcastContactsRefresh(context);
                }
                index++;
            }

            ContactManager.broadcastContactsRefresh(context);
        }
        List<String> refreshIds = new ArrayList<>();
        for (ChatBean chatBean : unique_list) {
            // The linear contains check keeps each securityId once, so many flagged messages from
            // one group produce a single refresh id.
            if (chatBean.isContactNeedRefresh && !refreshIds.contains(chatBean.message.securityId)) {
                refreshIds.add(chatBean.message.securityId);
            }
        }
        if (!LList.isEmpty(refreshIds)) {
            GroupDataManager.getInstance().refreshGroups(refreshIds);
        }
    }


    /**
     * Keeps the first bean for each msgId. A null bean, or a null message, fromUser, toUser or
     * messageBody, is logged and skipped, and later beans with an already-seen msgId are dropped
     * silently.
     */
    private List<ChatBean> filterIncomplete(List<ChatBean> list, long myUserId, int myRole) {
        List<ChatBean> unique_list = new ArrayList<ChatBean>();
        Set<Long> msgids = new HashSet<Long>();
        for (ChatBean chatBean : list) {
            if (chatBean == null || chatBean.message == null || chatBean.message.fromUser == null
                    || chatBean.message.toUser == null || chatBean.message.messageBody == null) {
                TLog.info("chat", "接收到一条信息不全的数据");
                if (chatBean != null) {
                    TLog.info("chat", "message is :" + GsonUtils.getGson().toJson(chatBean));
                }
                continue;
            }
            if (!msgids.contains(chatBean.msgId)) {
                ChatMessageBean message = chatBean.message;
                chatBean.myUserId = myUserId;
                chatBean.myRole = myRole;
                chatBean.fromUserId = message.fromUser.id;
                chatBean.toUserId = message.toUser.id;
                // Each kept bean has its send time reset to 0 and carries the current user's id
                // and role.
                chatBean.messageSendTime = 0l;

                // Server status 0 or 1 becomes bean status 1; any other value, for example 2,
                // becomes 3.
                if (message.status == 0 ||
                        message.status == 1) {
                    chatBean.status = 1;
                } else {
                    chatBean.status = 3;
                }
                unique_list.add(chatBean);
                msgids.add(chatBean.msgId);
            }
        }
        return unique_list;
    }

    /**
     * Removes messages whose msgId the DAO already reports as stored. For one message the passed
     * list is cleared in place; for a batch a new list is returned.
     */
    private List<ChatBean> filterDuplicates(List<ChatBean> list, long myUserId, int myRole) {
        if (list.size() == 1) {
            long id = dao.queryMessageIdBefore(myUserId, myRole, list.get(0).msgId);
            if (id > 0) {
                TLog.info("chat",
                        "接收到一条重复的数据[%d] maxId:[%d]-[%d]",
                        list.get(0).msgId,  MessageDaoFactory.getMaxMessageId(), MessageDaoFactory.getMaxGroupMessageId());
                list.clear();
            }
        } else {
            // The returned value acts as an upper bound: only messages with msgId at or below it
            // are looked up. With a bound of 500, for example, msgId 600 is kept without any
            // query.
            long jobId = dao.deleteMessagesByJob(myUserId);

            List<ChatBean> unique_list = new ArrayList<ChatBean>();

            Set<Long> mids = new HashSet<Long>();
            for (ChatBean contactBean : list) {
                if (contactBean.msgId <= jobId) {
                    if (dao.queryMessageIdBefore(myUserId, myRole, contactBean.msgId) > 0) {
                        mids.add(contactBean.msgId);
                        continue;
                    }
                }
                unique_list.add(contactBean);
            }
            // Failures while serializing the duplicate ids for the log are swallowed, so logging
            // cannot abort the batch.
            try {
                if (mids.size() > 0) {
                    TLog.info("chat",
                            "接收到重复的数据[%s] maxId:[%d]-[%d]", GsonUtils.getGson().toJson(mids), MessageDaoFactory.getMaxMessageId(), MessageDaoFactory.getMaxGroupMessageId());
                }
            } catch (Exception e) {
            }
            list = unique_list;
        }
        return list;
    }

    /**
     * A positive clientTempMessageId for which the status update touches a stored row marks an
     * echo of the user's own message. That row is overwritten with the received bean, and the bean
     * is removed so it is not inserted a second time.
     */
    private List<ChatBean> filterTempMessages(List<ChatBean> list, long myUserId, int myRole) {
        if (list.size() == 1) {
            if (list.get(0).clientTempMessageId > 0
                    && dao.updateMessageStatusById(myUserId, myRole, list.get(0).clientTempMessageId) > 0) {
                dao.updateMessage(list.get(0));
                list.clear();
            }
        } else {
            // The returned value bounds which temp ids are tried; a temp id above it, or one of 0,
            // skips the status update and the bean is kept.
            long mid = dao.updateMessageStatus(myUserId, myRole);
            List<ChatBean> unique_list = new ArrayList<ChatBean>();
            for (ChatBean chatBean : list) {
                if (chatBean.clientTempMessageId > 0 && chatBean.clientTempMessageId <= mid) {
                    if (dao.updateMessageStatusById(myUserId, myRole, chatBean.clientTempMessageId) > 0) {
                        dao.updateMessage(chatBean);
                        continue;
                    }
                }
                unique_list.add(chatBean);
            }
            list = unique_list;
        }
        return list;
    }


    private boolean saveMessages(List<ChatBean> list) {
        List<ChatBean> realSaveList = new ArrayList<>();
        long realSaveMaxMsgId = 0;
        for (ChatBean c : list) {
            // Only msgIds below this fixed threshold that shouldCache accepts are inserted.
            // Skipped messages are still passed to handleSingle afterwards.
            if (c.msgId < 1455442337042L && ChatMessageHelper.shouldCache(c)) {
                TLog.info("chat",
                        "message save:" + c.msgId);
                realSaveList.add(c);
                // Tracks the largest saved id; saving 10, 30 and 20, for example, records 30.
                if (realSaveMaxMsgId < c.msgId) {
                    realSaveMaxMsgId = c.msgId;
                }
            } else {
                TLog.info("chat",
                        "message not save:" + c.msgId);
            }
        }
        int count = dao.insertMessages(realSaveList);
        if (count > 0) {
            // The group maximum id advances only when the insert reports at least one row.
            MessageDaoFactory.saveMaxGroupMessageId(false, realSaveMaxMsgId);
        }
        return true;
    }

    private void handleSingle(ChatBean chatBean, long myUserId, int myRole) {
        TLog.debug("chat", "====type 1 message handler===：" + chatBean.toString());

        ChatMessageBean message = chatBean.message;

        // The other party is the sender when the message is addressed to the current user, and the
        // recipient otherwise.
        long receiverId = chatBean.toUserId == myUserId ? chatBean.fromUserId : chatBean.toUserId;
        boolean customMessage = message.status != 0;

        ChatMessageBodyBean messageBodyBean = message.messageBody;

        switch (messageBodyBean.type) {
            case 2:
                //自动下载到本地
                playSound(messageBodyBean.sound);
                break;
            case 4:
                // handleAction returns true on every path, so every type 4 message returns here
                // and skips the group-info update and notifications below.
                if (handleAction(chatBean, myUserId, myRole, receiverId, customMessage)) {
                    return;
                }
            default:
                break;
        }

        // Uses the same threshold as saveMessages; such messages are reported as errors and do not
        // update the group or notify the UI.
        if (chatBean.msgId >= 1455442337042L) {
            TLog.info("chat",
                    "message is too large :" + chatBean.toString());
            ErrorReporter.report(new TWLException(11113, new Exception("msgId is too large,message bean is:" + chatBean.toString())));
        } else {
            GroupInfoBean groupInfo = GroupDataManager.getInstance().queryGroupInfo(chatBean, myUserId);
            if (groupInfo != null) {
                String lastChatText = ChatMessageHelper.getGroupLastChatText(chatBean, groupInfo, dao);
                groupInfo.lastChatText = lastChatText;

                // A new message makes a hidden group visible again.
                if (groupInfo.isHide) {
                    groupInfo.isHide = false;
                }
            }

            GroupDataManager.getInstance().saveGroupInfo(groupInfo);
            // The new-message listener is posted to the app's main handler, so it runs there after
            // this method returns.
            App.get().getMainHandler().post(() -> notifyNewMessage(chatBean));

            GroupDataManager.notifyGroupMessage(chatBean.toUserId, chatBean);
        }
    }

    private static void notifyNewMessage(ChatBean contactBean) {
        TransferManager.getInstance().getChatTransfer().onNewChatMessage(contactBean);
    }

    private void playSound(ChatSoundBean soundBean) {
        if (soundBean == null) {
            return;
        }
        String url = soundBean.url;
        // Starts the download of the voice clip into SoundCache as soon as it is received; a null
        // sound bean is skipped above.
        SoundCache.getInstance().download(url);
    }

    /**
     * Action 54 stores the sourceTitle from the extend JSON on the group, 75 updates the message
     * whose id is in "mid", and 76 hides the group found by the sender id and broadcasts a contact
     * refresh. Other action types change nothing.
     */
    private boolean handleAction(ChatBean contactBean, long myUserId, int role, long receiverId, boolean customMessage) {
        ChatActionBean action = contactBean.message.messageBody.action;
        switch (action.type) {
            case 54: {
                JSONObject json = parseExtend(action.extend);
                if (json == null) {
                    return true;
                }
                GroupInfoBean groupInfo = GroupDataManager.getInstance().obtainGroupInfo(contactBean, myUserId);
                groupInfo.fromSource = json.optString("sourceTitle");
                GroupDataManager.getInstance().saveGroupInfo(groupInfo);
                break;
            }
            case 75: {
                JSONObject json = parseExtend(action.extend);
                if (json == null) {
                    return true;
                }
                // optLong yields 0 when "mid" is missing, and that 0 is still passed to
                // updateMessageById.
                long mid = json.optLong("mid");

                ChatItemHelper.updateMessageById(context, dao, mid);
                break;
            }
            case 76: {
                // Unlike action 54, which obtains group info from the bean, this looks the group
                // up by fromUserId and does nothing when it is not found.
                GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(contactBean.fromUserId);
                if(groupInfo != null) {
                    groupInfo.isHide = true;
                    GroupDataManager.getInstance().saveGroupInfo(groupInfo);
                    Intent intent = new Intent(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
                    BroadcastUtils.sendBroadcast(context, intent);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Returns null for empty input or invalid JSON, and callers then treat the action as handled
     * without changing anything.
     */
    private JSONObject parseExtend(String extend) {
        if (TextUtils.isEmpty(extend)) {
            return null;
        }
        try {
            // The extend value is URL-decoded as UTF-8 first; if that encoding is unsupported, the
            // raw string is parsed as it is.
            extend = URLDecoder.decode(extend, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        JSONObject json = null;
        try {
            json = new JSONObject(extend);
        } catch (JSONException e) {
            MException.printError(e);
        }
        return json;
    }

}
