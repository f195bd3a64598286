/*
 * Stores and reads chat messages in the SQLite table MessageTable, through the app's ORM
 * (App.get().db()) for most queries and through raw SQL for max-id and row-picking queries. Rows
 * are MessageBean objects, and the in-memory form is ChatBean. toMessageBean and toChatBean
 * convert between the two, and almost every read and write passes through them. Most queries
 * filter by the owning account (myUserId, myRole) and by sessionType, where 1 is single chat and 2
 * is the other domain. Paged reads fetch 15 rows and prepend them so the result runs oldest first.
 * queryMessagesByContent runs queryEncryptedChats, then decryptChats, then insertMessages, in that
 * order.
 */
package message.handler.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.chat.ProtoChatConverter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.MessageBean;
import com.mitera.bradelia.module.group.chat.Rc4Codec;
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchSwitchFragment;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;
import com.mitera.apm.common.util.Base642;
import com.lordera.util.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.handler.ChatMessageHelper;
import message.handler.chat.ChatMessageHandler;

/**
 * Message Data Access Object
 */
public class MessageDaoImpl implements MessageDao {
    /**
     * ContactManager singleton taken once at construction; only buildContact uses it, to find a
     * stored contact that replaces the freshly built one.
     */
    private ContactManager contactDao;

    public MessageDaoImpl() {
        this.contactDao = ContactManager.getInstance();
    }

    /**
     * 查询当前用户单聊消息中最大的消息id
     */
    @Override
    public long queryMessageIdByContact(long userId, int role) {
        Cursor cursor = null;
        // Stays 0 when the query fails or nothing matches. MAX over zero rows still returns one
        // row holding NULL, and the SQLite cursor reads NULL as 0.
        long maxMid = 0;
        // rawQuery goes straight to SQLite, so the table must exist before the SELECT runs. If the
        // query throws, the catch below logs the error and the method returns 0.
        App.get().db().ensureTable(MessageBean.class); // 原生 SQL 查 MessageTable 前先经 ORM 建表
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        try {
            String selection = "myUserId=?"
                + " AND myRole=?"
                + " AND sessionType=1";
            // userId and role are bound as string arguments, and sessionType=1 limits the result
            // to single-chat rows. The result is the highest server mid stored for this account.
            cursor = db.rawQuery("SELECT MAX(mid) AS MAX_MID FROM MessageTable WHERE " + selection,
                new String[]{
                    String.valueOf(userId),
                    String.valueOf(role)
                });
            //获取结果
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxMid = cursor.getLong(0);
            }
        } catch (Exception e) {
            // Any failure is swallowed here, so callers cannot tell an error from an empty table;
            // both give 0.
            TLog.error("MessageDaoImplNew", e, "getLastMessageId error.");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                TLog.error("MessageDaoImplNew", e, "getLastMessageId finally error.");
            }
        }
        return maxMid;
    }

    /**
     * Returns the highest mid among sessionType 2 rows whose myUserId equals the argument,
     * whatever the parameter's name says. The raw SQL is built by concatenation, and rawQuery runs
     * outside the try, so a query error reaches the caller; the finally block only closes the
     * cursor.
     */
    @Override
    public long deleteMessagesByJob(long clientMessageId) {
        Cursor cursor = null;
        long maxMid = 0;

        String sql = "SELECT MAX(mid) AS MAX_MID FROM MessageTable WHERE myUserId = " + clientMessageId
            + " AND sessionType = 2 ";
        App.get().db().ensureTable(MessageBean.class); // 同上：先建表

        cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                maxMid = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxMid;
    }

    /**
     * Deletes every row whose cmid equals contactId and returns what the ORM delete reports. On
     * any exception it logs and returns 0.
     */
    @Override
    public long getUnreadCount(long contactId) {
        String selection = "cmid= " + contactId;
        try {
            return App.get().db().delete(MessageBean.class, selection);
        } catch (Exception e) {
            TLog.error("MessageDaoImplNew", e, "deleteByClientId error.");
            return 0;
        }
    }

    /**
     * Deletes rows whose mid equals the argument and returns the ORM's delete result. Any
     * Throwable, errors included, is caught, printed and turned into 0.
     */
    @Override
    public long getLastMessageTime(long contactId) {
        String selection = "mid= " + contactId;
        try {
            return App.get().db().delete(MessageBean.class, selection);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts the current account's messages whose toUid is the argument. UserManager supplies the
     * account and role at call time. Messages received from that uid have toUid equal to the
     * account itself, so they are not counted.
     */
    public long countMessagesWithUser(long clientMessageId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId = " + UserManager.getUid()
            + " AND myRole = " + UserManager.getUserRole().get()
            + " AND toUid =  " + clientMessageId, null);
        return App.get().db().queryCount(condition);
    }

    //查询与该好友单聊消息中最大的mid
    @Override
    public long deleteMessagesBefore(long userId, int role, long clientMessageId) {
        Cursor cursor = null;
        long maxMid = 0;
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        try {
            String selection = "myUserId=?"
                + " AND myRole=?"
                + " AND toUid=?"
                + " AND sessionType=1";
            // The filter matches toUid only, so a message the friend sent to this account (toUid =
            // userId) does not count toward the maximum.
            cursor = db.rawQuery(
                "SELECT MAX(mid) AS MAX_MID FROM MessageTable WHERE " + selection,
                new String[]{
                    String.valueOf(userId),
                    String.valueOf(role),
                    String.valueOf(clientMessageId)
                });
            //获取结果
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxMid = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxMid;
    }

    /**
     * Returns the highest client-side id (cmid) among the account's single-chat rows, or 0 when
     * there are none or the query fails.
     */
    @Override
    public long updateMessageStatus(long userId, int role) {
        Cursor cursor = null;
        long maxCmid = 0;
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        try {
            String selection = "myUserId=?"
                + " AND myRole=?"
                + " AND sessionType=1";
            cursor = db.rawQuery(
                "SELECT MAX(cmid) AS MAX_CID FROM MessageTable WHERE " + selection,
                new String[]{
                    String.valueOf(userId),
                    String.valueOf(role)
                });
            //获取结果
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxCmid = cursor.getLong(0);
            }
        } catch (Exception e) {
            TLog.error("MessageDaoImplNew", e, "getLastChatForId error.");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                TLog.error("MessageDaoImplNew", e, "getLastChatForId finally error.");
            }
        }
        return maxCmid;
    }

    /**
     * Saves the converted row and writes the database id returned by save back into the ChatBean.
     * updateMessage and countMessage later need that id to pass their id > 0 check.
     */
    @Override
    public long insertMessage(ChatBean chatBean) {
        chatBean.id = App.get().db().save(toMessageBean(chatBean));
        return chatBean.id;
    }

    /**
     * Returns the number of rows handed to the ORM: 0 for null or empty input, otherwise the list
     * size. Every ChatBean ends with its database id set.
     */
    @Override
    public int insertMessages(List<ChatBean> chatList) {
        if (chatList != null && chatList.size() != 0) {
            if (chatList.size() == 1) {
                // A single item goes through the single-object save, which returns the id
                // directly.
                chatList.get(0).id = App.get().db().save(toMessageBean(chatList.get(0)));
                return 1;
            } else {
                List<MessageBean> messageList = new ArrayList<>();
                for (ChatBean chatBean : chatList) {
                    messageList.add(toMessageBean(chatBean));
                }
                // The batch save is expected to fill each MessageBean's id. The copy below pairs
                // ids with chats by index, so messageList must keep chatList's order. With three
                // chats, ids at positions 0 to 2 go back to chats 0 to 2, and 3 is returned.
                App.get().db().save(messageList);
                for (int i = 0; i < messageList.size(); i++) {
                    chatList.get(i).id = messageList.get(i).id;
                }
                return messageList.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Updates sendStatus and mid by client id. bean.id > 0 is only a guard that the chat was
     * stored; the WHERE clause uses cmid. Every row sharing that cmid is changed, and the return
     * value is the number of affected rows.
     */
    @Override
    public int updateMessage(ChatBean message) {
        MessageBean bean = toMessageBean(message);
        if (bean.id > 0) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("sendStatus", bean.sendStatus);
                cv.put("mid", bean.mid);

                //按客户端消息id更新发送状态和mid
                return App.get().db().getWritableDatabase().update("MessageTable", cv, "cmid=?", new String[]{String.valueOf(bean.cmid)});
            } catch (Exception e) {
                TLog.error("MessageDaoImplNew", e, "updateSenderStatus error.");
            }
        } else {
            // Rows without a database id are logged and skipped, and the method returns 0.
            TLog.error("MessageDaoImplNew", "数据异常：%s", bean);
        }
        return 0;
    }

    /**
     * Returns how many of the account's rows carry exactly this mid, which is normally 0 or 1, not
     * an id.
     */
    @Override
    public long queryMessageIdBefore(long userId, int role, long mid) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=?" + " AND myRole=?" + " AND mid=?", new String[]{String.valueOf(userId), String.valueOf(role), String.valueOf(mid)});
        //查询数据库
        return App.get().db().queryCount(condition);
    }

    /**
     * Reads only the id column of rows with the given account, role and cmid. It returns the first
     * row's database id, or 0 when none matches.
     */
    @Override
    public long updateMessageStatusById(long userId, int role, long clientMessageId) {
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.columns(new String[]{"id"});
        sql.where("myUserId=" + userId
            + " AND myRole=" + role
            + " AND cmid=" + clientMessageId
            , null);
        List<MessageBean> chats = App.get().db().query(sql);
        L.d("fuckdb", "===queryIdByClientIdAndNotMsgId===:" + GsonUtils.getGson().toJson(chats));
        if (chats != null && chats.size() > 0) {
            return chats.get(0).id;
        }
        return 0;
    }

    /**
     * Counts the messages this account sent (fromUid = userId) to the given uid. buildContact uses
     * the count to decide setSwitch1Open.
     */
    public long countMessagesSentTo(long userId, int role, long clientMessageId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=" + userId
            + " AND myRole=" + role
            + " AND toUid=" + clientMessageId
            + " AND fromUid=" + userId, null);
        long count = App.get().db().queryCount(condition);
        L.d("fuckdb", "=====queryCountByMySend======:" + count);
        return count;
    }

    /**
     * Builds the contact row for the other party of a chat message, or returns null when the
     * account is neither sender nor receiver. message, fromUser, toUser and messageBody are
     * dereferenced without checks, so all must be set. A stored contact found through contactDao
     * replaces the new bean, so its saved fields survive unless overwritten below.
     */
    @Override
    public ContactBean buildContact(ChatBean chatBean, long userId, int role) {
        ChatMessageBean message = chatBean.message;
        ChatUserBean sender = message.fromUser;
        ChatUserBean receiver = message.toUser;
        ContactBean friendBean = new ContactBean();
        friendBean.myId = userId;
        friendBean.myRole = role;
        // friendSource is computed from the chat and also serves as the lookup key, so the same
        // friend under another source counts as a different contact.
        friendBean.friendSource = ChatMessageHandler.getFriendSource(chatBean);

        ChatUserBean targetFriend = null;
        // Direction is decided by comparing ids with friendBean.myId, which is still the passed
        // userId at this point: an outgoing message makes the receiver the target, and an incoming
        // one makes the sender the target.
        if (sender.id == friendBean.myId) {
            //我发送的消息
            targetFriend = receiver;
            ContactBean toUidFriend = contactDao.findContact(targetFriend.id, friendBean.myRole, ChatMessageHandler.getFriendSource(chatBean));
            if (toUidFriend != null) {
                //老朋友
                friendBean = toUidFriend;
            } else {
                // No stored contact exists yet, so the flag tells the caller the new contact must
                // be refreshed or saved.
                chatBean.isContactNeedRefresh = true;
            }
        } else if (receiver.id == friendBean.myId) {
            //收到的消息
            targetFriend = sender;
            ContactBean fromUidFriend = contactDao.findContact(targetFriend.id, friendBean.myRole, ChatMessageHandler.getFriendSource(chatBean));
            if (fromUidFriend != null) {
                //老朋友
                friendBean = fromUidFriend;
            } else {
                chatBean.isContactNeedRefresh = true;
            }
        } else {
            return null;
        }

        // friendId is always set. The name is only overwritten when the message carries a
        // non-empty one, so a stored name is kept otherwise.
        friendBean.friendId = targetFriend.id;
        if (!TextUtils.isEmpty(targetFriend.name)) {
            friendBean.friendName = targetFriend.name;
        }

        ChatMessageBodyBean messageBody = message.messageBody;
        //处理搜索标签
        if (messageBody.type == 1 && messageBody.templateId == 1) {
            String searchText = chatBean.message.messageBody.text;
            if (!LText.empty(searchText) && searchText.length() == 2) {
                for (SearchSwitchFragment.F2SearchText text : SearchSwitchFragment.F2SearchText.values()) {
                    if (LText.equal(text.text, searchText)) {
                        if (LText.equal(text.text, SearchSwitchFragment.F2SearchText.PHONE.text)) {
                            SearchSwitchFragment.addSearchTag(friendBean, text.text);
                        } else {
                            if (UserManager.isLoggedIn() && message.fromUser.id == UserManager.getUid()) {
                                SearchSwitchFragment.addSearchTag(friendBean, text.text);
                            }
                        }
                        break;
                    }
                }
            }
        }

        //判断是否有wx 或者phone
        if (messageBody.type == 1 &&
            (messageBody.templateId == 5 || messageBody.templateId == 3)
            && !TextUtils.isEmpty(messageBody.text)) {
            String phone = StringUtils2.extractPhone(messageBody.text);
            if (!TextUtils.isEmpty(phone)) {
                friendBean.friendPhone = phone;
            }
            String wx = StringUtils2.extractWechat(messageBody.text);
            if (!TextUtils.isEmpty(wx)) {
                friendBean.friendWxNumber = wx;
            }

            if (message.bizType == 11) {
                SearchSwitchFragment.addOperateTag(friendBean, SearchSwitchFragment.F2SearchText.PHONE.text);
            }

            if (message.bizType == 12) {
                SearchSwitchFragment.addOperateTag(friendBean, SearchSwitchFragment.F2SearchText.WX.text);
            }
        } else if (messageBody.type == 8 && messageBody.job != null && messageBody.job.jobId > 0) {
            //处理职位
            friendBean.jobId = messageBody.job.jobId;
            friendBean.bossCompanyName = messageBody.job.company;
            friendBean.geekPositionName = messageBody.job.bossPositionName;
            friendBean.bossJobPosition = messageBody.job.title;
        } else if (messageBody.type == 9 && messageBody.resume != null && messageBody.resume.resumeId > 0) {
            //处理简历
            friendBean.jobIntentId = messageBody.resume.resumeId;
            friendBean.expectPositionName = messageBody.resume.positionName;
        } else if (messageBody.type == 14) {
            SearchSwitchFragment.addOperateTag(friendBean, SearchSwitchFragment.F2SearchText.INTERVIEW.text);
        }

        // A message whose type is 4 leaves stage, unread count and last-chat fields untouched, so
        // only the identity, tag, phone, WeChat, job and resume fields above change.
        if (message.type != 4) {
            if (receiver.id == userId) {//收到的消息
                //消息交换的图标
                if (message.status != 2) {
                    // Stage 2 is never lowered: an incoming first message only raises the stage to
                    // 1 (icon 1) when the stage is not already 2.
                    if (friendBean.fridendStage != 2 && messageBody.isFirstMessage()) {
                        friendBean.fridendStage = 1;
                        friendBean.messageExchangeIcon = 1;
                    }

                    // unCount 1 skips the unread bump and the switch update. chatBean.status 3
                    // also skips the increment but not the switch.
                    if (message.unCount != 1) {
                        if (chatBean.status != 3) {
                            friendBean.noneReadCount++;
                        }
                        // The switch opens when the message type is not 3 and this account has
                        // sent at least one message to the friend. The count runs a database query
                        // each time this line is reached.
                        friendBean.setSwitch1Open(message.type != 3 && countMessagesSentTo(userId, role, friendBean.friendId) > 0, (byte) 1);
                    }
                }
            } else {
                //自己给别人发消息
                if (friendBean.fridendStage != 2) {
                    // Any outgoing message moves the contact to stage 2 with icon 7, unless it is
                    // already at stage 2.
                    friendBean.fridendStage = 2;
                    friendBean.messageExchangeIcon = 7;
                }
            }

            // Only summary messages move the contact's last-chat time, update time and preview
            // text, so other messages do not reorder the list.
            if (ChatMessageHelper.isSummaryMessage(chatBean)) {//可视消息
                friendBean.lastChatTime = message.time;
                friendBean.updateTime = message.time;
                friendBean.lastChatText = ChatMessageHelper.getLastChatText(chatBean, friendBean, false);
                if (sender.id == userId) {//我发出的消息
                    // For outgoing text, sound or image bodies (types 1 to 3), the chat's send
                    // status is shown; every other outgoing type, and every incoming message,
                    // stores -1.
                    switch (messageBody.type) {
                        case 1:
                        case 2:
                        case 3:
                            friendBean.lastChatStatus = chatBean.status;
                            break;
                        default:
                            friendBean.lastChatStatus = -1;
                            break;
                    }
                    // The client temp id is kept so a later send-status change can be matched to
                    // this preview; incoming messages store -1.
                    friendBean.lastChatClientMessageId = chatBean.clientTempMessageId;
                } else {//接收到的
                    friendBean.lastChatStatus = -1;
                    friendBean.lastChatClientMessageId = -1;
                }
            }
        }
        return friendBean;
    }

    /**
     * Matches the server mid, not cmid, despite the parameter name. Only the first matching row is
     * converted; null when none.
     */
    @Override
    public ChatBean queryMessageById(long clientMessageId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("mid=" + clientMessageId, null);
        //查询数据库
        List<MessageBean> message = App.get().db().query(condition);
        //查询成功
        if (message != null && message.size() > 0) {
            return toChatBean(message.get(0));
        }
        return null;
    }

    /**
     * Looks up by server mid within one account and returns the first match converted, or null.
     */
    @Override
    public ChatBean queryMessageByPair(long mid, long userId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("mid=" + mid
            + " AND myUserId=" + userId, null);
        List<MessageBean> message = App.get().db().query(condition);
        if (message != null && message.size() > 0) {
            return toChatBean(message.get(0));
        }
        return null;
    }

    /**
     * All four values are bound as arguments and must match exactly, including toUid, so a message
     * received from contactId is not found.
     */
    @Override
    public ChatBean queryLatestMessage(long userId, int role, long contactId, long clientMessageId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=?"
                + " AND myRole=?"
                + " AND toUid=?"
                + " AND mid=?",
            new String[]{String.valueOf(userId), String.valueOf(role), String.valueOf(contactId), String.valueOf(clientMessageId)});
        List<MessageBean> message = App.get().db().query(condition);
        if (message != null && message.size() > 0) {
            return toChatBean(message.get(0));
        }
        return null;
    }

    /**
     * Looks up by client id (cmid) across all accounts and returns the first match converted, or
     * null.
     */
    @Override
    public ChatBean queryMessageByClientId(long clientMessageId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("cmid=" + clientMessageId, null);
        List<MessageBean> message = App.get().db().query(condition);
        if (message != null && message.size() > 0) {
            return toChatBean(message.get(0));
        }
        return null;
    }

    /**
     * Returns the raw row rather than a ChatBean so deleteMessageBean can read its database id and
     * mid.
     */
    private MessageBean findMessageByMid(long mid) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("mid=" + mid, null);
        List<MessageBean> messages = App.get().db().query(condition);
        if (messages != null && messages.size() > 0) {
            return messages.get(0);
        }
        return null;
    }

    private MessageBean findMessageByClientId(long clientId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("cmid=" + clientId, null);
        List<MessageBean> messages = App.get().db().query(condition);
        if (messages != null && messages.size() > 0) {
            return messages.get(0);
        }
        return null;
    }

    /**
     * Does not delete. It resolves the stored row and rewrites it whole from the ChatBean through
     * the ORM update, returning the update count. A positive mid is looked up first, and cmid is
     * tried only when mid is 0 or below. When neither finds a row and the bean has no id, nothing
     * is written and 0 is returned.
     */
    @Override
    public int deleteMessageBean(ChatBean chatBean) {
        int deletedCount = 0;
        MessageBean bean = toMessageBean(chatBean);
        long dbId = bean.id;
        if (bean.mid > 0) {
            MessageBean dbMessage = findMessageByMid(bean.mid);
            if (dbMessage != null) {
                dbId = dbMessage.id;
            }
        } else if (bean.cmid > 0) {
            MessageBean dbMessage = findMessageByClientId(bean.cmid);
            if (dbMessage != null) {
                dbId = dbMessage.id;
                // Keeps a server mid already stored for a cmid-only bean, so the full-row update
                // does not overwrite it with 0. Example: bean mid 0, cmid 77, stored row mid 900,
                // and the row is rewritten with mid 900.
                if (dbMessage.mid != 0) {
                    bean.mid = dbMessage.mid;
                }
            }
        }
        if (dbId > 0) {
            bean.id = dbId;
            deletedCount = App.get().db().update(bean);
        }
        return deletedCount;
    }

    /**
     * Writes only sendStatus, addressed by the primary key id. It returns the affected row count,
     * or 0 with a log line when the bean has no id or the update fails.
     */
    @Override
    public int countMessage(ChatBean chat) {
        MessageBean bean = toMessageBean(chat);
        if (bean.id > 0) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("sendStatus", bean.sendStatus);
                return App.get().db().getWritableDatabase().update("MessageTable", cv, "id= ? ", new String[]{String.valueOf(bean.id)});
            } catch (Exception e) {
                TLog.error("MessageDaoImplNew", e, "updateSenderStatus error.");
            }
        } else {
            TLog.error("MessageDaoImplNew", "数据异常：%s", bean);
        }
        return 0;
    }

    /**
     * Counts the account's messages from sender to receiver whose mid is above the given one, i.e.
     * how many arrived after it in that direction.
     */
    @Override
    public long queryMessageIdRange(long mid, long userId, int role, long sender, long receiver) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=" + userId
            + " AND myRole=" + role
            + " AND mid>" + mid
            + " AND toUid=" + receiver
            + " AND fromUid=" + sender, null);
        return App.get().db().queryCount(condition);
    }

    /**
     * Returns all rows after mid for one sender-receiver direction of the current account. No
     * ORDER BY is set, so the order is whatever SQLite returns.
     */
    public List<ChatBean> listChatsAfter(long mid, long fromUid, long toUid) {
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where("myUserId=" + UserManager.getUid()
            + " AND myRole=" + UserManager.getUserRole().get()
            + " AND mid>" + mid
            + " AND toUid=" + toUid
            + " AND fromUid=" + fromUid, null);
        List<MessageBean> chats = App.get().db().query(sql);
        List<ChatBean> list = new ArrayList<>();
        if (chats != null) {
            for (MessageBean chat : chats) {
                list.add(toChatBean(chat));
            }
        }
        return list;
    }

    /**
     * Counts sessionType 2 rows with mid above the given one and toUid equal to jobId. There is no
     * account or role filter.
     */
    @Override
    public long queryMessageIdByJob(long mid, long jobId) {
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where("mid>" + mid
            + " AND toUid=" + jobId
            + " AND sessionType = 2"
            , null);
        return App.get().db().queryCount(sql);
    }

    /**
     * Returns every row older than mid in one direction whose sendStatus differs from the given
     * value. There is no limit and no ORDER BY.
     */
    @Override
    public List<ChatBean> queryMessagesPageByPair(long mid, long userId, int role, long fromUserId, long toUserId, int sendStatus) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=" + userId
            + " AND myRole=" + role
            + " AND mid<" + mid
            + " AND fromUid=" + fromUserId
            + " AND toUid=" + toUserId
            + " AND sendStatus<>" + sendStatus, null);
        List<MessageBean> messages = App.get().db().query(condition);
        List<ChatBean> list = new ArrayList<>();
        if (messages != null) {
            for (MessageBean message : messages) {
                list.add(toChatBean(message));
            }
        }
        return list;
    }

    /**
     * True only when both directions hold at least one counted message, with lastMessageId used as
     * the friend's uid. Outgoing messages count types 2, 3, 4, 20 and text template 1; incoming
     * ones count the same set without type 4.
     */
    @Override
    public boolean hasMessage(long userId, int role, long lastMessageId) {
        boolean iHaveSendSomeMessage = false;
        boolean theyHaveSendSomeMessage = false;
        //检查我发送给好友的消息中有没有指定类型的消息
        try {
            QueryBuilder condition = new QueryBuilder(MessageBean.class);
            condition.where("myUserId=" + userId
                + " AND myRole=" + role
                + " AND fromUid=" + userId
                + " AND toUid=" + lastMessageId
                + " AND ( type = 2 or type = 3 or (type = 1 and templateId = 1) or type = 4 or type = 20)", null);
            // Each count has its own try, so a failure leaves that flag false and makes the whole
            // result false.
            iHaveSendSomeMessage = App.get().db().queryCount(condition) > 0;
        } catch (Exception e) {
            TLog.error("MessageDaoImplNew", e, "andFriendIsContacted error.");
        }
        //检查好友发送给我的消息中有没有指定类型的消息
        try {
            QueryBuilder condition = new QueryBuilder(MessageBean.class);
            condition.where("myUserId=" + userId
                + " AND myRole=" + role
                + " AND fromUid=" + lastMessageId
                + " AND toUid=" + userId
                + " AND ( type = 2 or type = 3 or ( type = 1 and  templateId = 1 ) or type = 20)", null);
            theyHaveSendSomeMessage = App.get().db().queryCount(condition) > 0;
        } catch (Exception e) {
            TLog.error("MessageDaoImplNew", e, "andFriendIsContacted error.");
        }

        return (iHaveSendSomeMessage && theyHaveSendSomeMessage);
    }

    /**
     * Deletes, rather than marks, every single-chat row exchanged with the given uid in either
     * direction. It returns the number of deleted rows, or 0 on failure.
     */
    @Override
    public int markMessageRead(long userId, int role, long sender) {
        try {
            String selection = "myUserId=?"
                + " AND myRole=?"
                + " AND (fromUid=? OR toUid=?)"
                + " AND sessionType =1";
            return App.get().db().getWritableDatabase().delete("MessageTable", selection,
                new String[]{
                    String.valueOf(userId),
                    String.valueOf(role),
                    String.valueOf(sender),
                    String.valueOf(sender)
                });
        } catch (Exception e) {
            TLog.error("MessageDaoImplNew", e, "removeChatList error.");
        }
        return 0;
    }

    /**
     * Returns the highest mid among messages the given uid sent to this account, 0 when none exist
     * or on error.
     */
    @Override
    public long getUnreadCountByType(long userId, int role, long sender) {
        Cursor cursor = null;
        long maxMid = 0;
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        try {
            String selection = "myUserId=?"
                + " AND myRole=?"
                + " AND fromUid=?"
                + " AND toUid=?";
            cursor = db.rawQuery(
                "SELECT MAX(mid) AS MAX_MID FROM MessageTable WHERE " + selection,
                new String[]{
                    String.valueOf(userId),
                    String.valueOf(role),
                    String.valueOf(sender),
                    String.valueOf(userId)
                });
            //获取结果
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxMid = cursor.getLong(0);
            }
        } catch (Exception e) {
            TLog.error("MessageDaoImplNew", e, "getLastFriendSendChatMsgIdForFriendId error.");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                TLog.error("MessageDaoImplNew", e, "getLastFriendSendChatMsgIdForFriendId finally error.");
            }
        }
        return maxMid;
    }

    /**
     * Loads up to 15 single-chat rows of one friend and source older than the first entry of
     * chats, then puts them in front of a copy; the input list is not changed. Example: chats
     * starting at id 100 give rows 99..85 descending, and inserting each at index 0 yields 85..99
     * followed by 100 and the rest.
     */
    @Override
    public List<ChatBean> queryMessagesPageWithLimit(long userId, int role, List<ChatBean> chats, long stopMessageId, int friendSource) {
        List<ChatBean> result = new ArrayList<>(chats);
        // An empty input means no upper bound, so the first page is the newest 15 rows.
        long mid = result.size() > 0 ? result.get(0).id : Long.MAX_VALUE;

        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=" + userId
            + " AND myRole=" + role
            + " AND (fromUid=" + stopMessageId + " OR toUid=" + stopMessageId + ")"
            + " AND id<" + mid
            + " AND sessionType = 1"
            + " AND friendSource = " + friendSource, null);
        condition.appendOrderDescBy("id");
        condition.limit("0,15");

        List<MessageBean> messages = App.get().db().query(condition);
        if (messages != null && messages.size() > 0) {
            for (MessageBean message : messages) {
                result.add(0, toChatBean(message));
            }
        }
        return result;
    }

    /**
     * Repeats 15-row pages, moving the id bound to the oldest loaded row, until that row's id is
     * no longer above time or no rows remain. The loop compares the row id column, not a
     * timestamp, with time. Each page starts from the newest row regardless of chats, and the last
     * page may go up to 14 rows below time.
     */
    @Override
    public List<ChatBean> queryMessagesPageByTime(long userId, int role, List<ChatBean> chats, long stopMessageId, long time, int friendSource) {
        List<ChatBean> result = new ArrayList<>(chats);
        long mid = Long.MAX_VALUE;
        while (mid > time) {
            QueryBuilder condition = new QueryBuilder(MessageBean.class);
            condition.where("myUserId=" + userId
                + " AND myRole=" + role
                + " AND (fromUid=" + stopMessageId + " OR toUid=" + stopMessageId + ")"
                + " AND id < " + mid
                + " AND sessionType = 1"
                + " AND friendSource = " + friendSource, null);
            condition.appendOrderDescBy("id");
            condition.limit("0,15");

            List<MessageBean> messages = App.get().db().query(condition);
            if (LList.isEmpty(messages)) {
                break;
            }
            for (MessageBean message : messages) {
                result.add(0, toChatBean(message));
            }
            ChatBean topBean = LList.getElement(result, 0);
            if (topBean == null) {
                break;
            }
            mid = topBean.id;
        }
        return result;
    }

    /**
     * Re-reads the given chats from the database and replaces them in place, keeping their
     * positions; the same list object is returned. Null, empty, id 0 and id < 0 entries are left
     * as they are. When an id appears twice, the map keeps the last index, so only that entry is
     * replaced.
     */
    @Override
    public List<ChatBean> queryMessagesPage(long userId, int role, List<ChatBean> chats, long stopMessageId) {
        if (chats == null || chats.isEmpty()) {
            return chats;
        }
        Map<Long, Integer> indexMap = new ArrayMap<>(chats.size());
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (ChatBean chat : chats) {
            if (chat != null && chat.id > 0) {
                indexMap.put(chat.id, index);
                sb.append(chat.id).append(",");
            }
            index++;
        }
        // The length check means at least one id was appended; the trailing comma is then removed
        // to form the IN list.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);

            QueryBuilder condition = new QueryBuilder(MessageBean.class);
            condition.where("myUserId=" + userId
                + " AND myRole=" + role
                + " AND sessionType =1 "
                + " AND (fromUid=" + stopMessageId + " OR toUid=" + stopMessageId + ")"
                + " AND id in (" + sb.toString() + ")", null);
            condition.appendOrderAscBy("id");

            List<MessageBean> messages = App.get().db().query(condition);
            if (messages != null && messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    ChatBean chat = toChatBean(messages.get(i));
                    // Every returned id came from the map, so the unboxing lookup finds an index
                    // for each row.
                    int chatIndex = indexMap.get(chat.id);
                    if (chatIndex < chats.size()) {
                        chats.set(chatIndex, chat);
                    }
                }
            }
        }
        return chats;
    }

    /**
     * Returns null for a null or empty id list, otherwise a new list (possibly empty) of the
     * current account's messages from any of those senders, in no set order.
     */
    @Override
    public List<ChatBean> queryMessagesByIdList(List<Long> fromIdList) {
        List<ChatBean> targetChats = null;
        if (fromIdList != null) {
            int size = fromIdList.size();
            if (size > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (int i = 0; i < size; i++) {
                    sb.append(LList.getElement(fromIdList, i));
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                QueryBuilder condition = new QueryBuilder(MessageBean.class);
                condition.where("myUserId=" + UserManager.getUid()
                    + " AND myRole=" + UserManager.getUserRole().get()
                    + " AND fromUid IN " + sb, null);
                List<MessageBean> sqlResult = App.get().db().query(condition);
                targetChats = new ArrayList<>();
                if (sqlResult != null) {
                    for (MessageBean bean : sqlResult) {
                        targetChats.add(toChatBean(bean));
                    }
                }
            }
        }

        return targetChats;
    }

    /**
     * Returns the newest 15 messages from the given senders with time below the bound, newest
     * first (not reversed). It returns null when ids is null or empty.
     */
    @Override
    public List<ChatBean> queryMessagesByIds(List<Long> ids, long time) {
        if (ids != null) {
            int size = ids.size();
            if (size > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (int i = 0; i < size; i++) {
                    sb.append(LList.getElement(ids, i));
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                // A time of 0 or below means no upper bound: with Long.MAX_VALUE, every message
                // passes the filter.
                if (time <= 0) {
                    time = Long.MAX_VALUE;
                }
                QueryBuilder condition = new QueryBuilder(MessageBean.class);
                condition.where("myUserId=" + UserManager.getUid()
                    + " AND myRole=" + UserManager.getUserRole().get()
                    + " AND fromUid IN " + sb + " AND time < " + String.valueOf(time), null);
                condition.appendOrderDescBy("time");
                condition.limit("0,15");

                List<MessageBean> sqlResult = App.get().db().query(condition);
                List<ChatBean> list = new ArrayList<>();
                if (sqlResult != null) {
                    for (MessageBean message : sqlResult) {
                        list.add(toChatBean(message));
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * The time parameter is compared with the row id. The 15 rows below that id with the fixed
     * account are reversed into oldest-first order.
     */
    public List<ChatBean> queryProductMessagePage(long time) {
        List<ChatBean> list = new ArrayList<>();
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        //1400400 为固定的账号id
        condition.where("myUserId=" + UserManager.getUid()
            + " AND myRole=" + UserManager.getUserRole().get()
            + " AND (fromUid=1400400 OR toUid=1400400)"
            + " AND id < " + time + " AND sessionType = 1", null);
        condition.appendOrderDescBy("id");
        condition.limit("0,15");
        List<MessageBean> sqlResult = App.get().db().query(condition);
        if (!LList.isEmpty(sqlResult)) {
            for (MessageBean message : sqlResult) {
                list.add(0, toChatBean(message));
            }
        }
        return list;
    }

    /**
     * Counts all single-chat rows exchanged with one friend under one friend source, in either
     * direction.
     */
    @Override
    public long queryMessageIdAfter(long userId, int role, long friendId, int friendSource) {
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where("myUserId=" + userId
            + " AND myRole=" + role
            + " AND (fromUid=" + friendId + " or toUid=" + friendId + ")"
            + " AND sessionType = 1"
            + " AND friendSource = " + friendSource, null);

        return App.get().db().queryCount(sql);
    }

    /**
     * Counts every row of the account and role, of any session type.
     */
    @Override
    public long deleteMessagesByContact(long userId, int role) {
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where("myUserId=" + userId
            + " AND myRole=" + role, null);
        return App.get().db().queryCount(sql);
    }

    /**
     * Counts every row in the table, across all accounts.
     */
    @Override
    public long queryMaxMessageId() {
        //查询所有数据条目
        return App.get().db().queryCount(MessageBean.class);
    }

    @Override
    public List<ChatBean> queryMessagesByType(int type) {
        //按id倒序取当前用户最新的 type 条消息
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where("myUserId=" + UserManager.getUid(), null);
        sql.appendOrderDescBy("id");
        // The type argument becomes the row limit: 20 gives "0,20". A value of 0 returns nothing,
        // and SQLite treats a negative limit as no limit.
        sql.limit("0," + type);
        List<MessageBean> messages = App.get().db().query(sql);
        List<ChatBean> list = new ArrayList<>();
        if (messages != null) {
            for (MessageBean message : messages) {
                list.add(toChatBean(message));
            }
        }
        return list;
    }

    @Override
    public List<ChatBean> queryChats(List<Long> fromUids, long beforeTime) {
        List<ChatBean> list = new ArrayList<>();
        if (LList.isEmpty(fromUids)) {
            return list;
        }
        List<Object> args = new ArrayList<>();
        args.add(UserManager.getUid());
        StringBuilder in = new StringBuilder();
        for (Long uid : fromUids) {
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(uid);
        }
        String where = "myUserId=? AND fromUid IN (" + in + ")";
        // A beforeTime of 0 or below drops the time condition, so the newest messages overall are
        // returned.
        if (beforeTime > 0) {
            where += " AND time<?";
            args.add(beforeTime);
        }
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where(where, args.toArray());
        sql.appendOrderDescBy("time");
        sql.limit("0,15");
        List<MessageBean> messages = App.get().db().query(sql);
        if (messages != null) {
            for (MessageBean message : messages) {
                list.add(toChatBean(message));
            }
        }
        return list;
    }

    /**
     * The deletion applies to every account and session type. Rows with mid 0 or below are kept
     * because of the mid > 0 condition. It returns the number of deleted rows, or 0 when the
     * delete throws.
     */
    @Override
    public int deleteMessage(long mid) {
        TLog.info("discard", "msgId:" + mid);
        try {
            String table = "MessageTable";
            String selection = "mid<= ? and mid> 0";
            //删除所有 0 < mid <= 指定mid 的消息
            TLog.info("discard", selection);
            return App.get().db().getWritableDatabase().delete(table, selection, new String[]{String.valueOf(mid)});
        } catch (Exception e) {
            L.info("discard", "deleteListByMaxId error :[%s]", e.toString());
            TLog.error("MessageDaoImplNew", e, "removeChatList error.");
        }
        return 0;
    }

    /**
     * 转成数据库表构造对象
     *
     * @param message ChatBean
     * @return MessageBean
     */
    private MessageBean toMessageBean(ChatBean message) {
        MessageBean bean = new MessageBean();
        if (null != message.message) {
            ChatMessageBean chatMessageBean2 = message.message;
            bean.bizid = chatMessageBean2.bizId;
            bean.bizType = chatMessageBean2.bizType;

            ChatMessageBean chatMessageBean = message.message;
            bean.mid = message.msgId;
            bean.cmid = chatMessageBean.clientTempMessageId;
            ChatUserBean from = chatMessageBean.fromUser;
            if (from != null) {
                bean.fromUid = from.id;
                bean.fromName = from.name;
            }
            if (chatMessageBean.toUser != null) {
                bean.toUid = chatMessageBean.toUser.id;
                bean.toName = chatMessageBean.toUser.name;
            }
            bean.friendSource = ChatMessageHandler.getFriendSource(message);
            bean.taskId = chatMessageBean.taskId;
            bean.securityId = chatMessageBean.securityId;
            bean.time = chatMessageBean.time;
            bean.status = chatMessageBean.status;
            bean.sessionMessageType = chatMessageBean.type;
            bean.unCount = chatMessageBean.unCount;
            bean.flag = chatMessageBean.flag;
            // Domain 0 and 1 are both stored as single chat (sessionType 1), and any other domain
            // is stored unchanged. For example, 2 stays 2, which the session 2 queries rely on.
            if (message.domain == 0 || message.domain == 1) {
                bean.sessionType = 1;
            } else {
                bean.sessionType = message.domain;
            }
            //加密消息体
            if (ChatMessageHelper.hasEncryptedBody(message)) {
                bean.entryMessage = chatMessageBean.encryptedBody;
            }
            ChatMessageBodyBean messageBodyBean = chatMessageBean.messageBody;
            bean.type = messageBodyBean.type;
            bean.templateId = messageBodyBean.templateId;
            bean.title = messageBodyBean.title;
            switch (bean.type) {
                case 1:
                    bean.text = messageBodyBean.text;
                    break;
                case 2:
                    bean.soundUrl = messageBodyBean.sound.url;
                    bean.soundDuration = messageBodyBean.sound.duration;
                    bean.soundSid = messageBodyBean.sound.soundId;
                    bean.soundLocalUrl = messageBodyBean.sound.localUrl;
                    bean.text = messageBodyBean.text;
                    break;
                case 3:
                    if (messageBodyBean.image.tinyImage != null) {
                        bean.tinyHeight = messageBodyBean.image.tinyImage.height;
                        bean.tinyWidth = messageBodyBean.image.tinyImage.width;
                        bean.tinyUrl = messageBodyBean.image.tinyImage.url;
                    }
                    if (messageBodyBean.image.originImage != null) {
                        bean.originHeight = messageBodyBean.image.originImage.height;
                        bean.originWidth = messageBodyBean.image.originImage.width;
                        bean.originUrl = messageBodyBean.image.originImage.url;
                    }
                    break;
                case 18:
                    if (messageBodyBean.jobShareBean != null) {
                        // Share bodies (types 18 and 19) store their read flag as
                        // newPositionResumeStatus, 1 for read and 0 for unread, which
                        // countUnreadResumeShare filters on.
                        bean.newPositionResumeStatus = messageBodyBean.jobShareBean.hasRead ? 1 : 0;
                    }
                    break;
                case 19:
                    if (messageBodyBean.resumeShareBean != null) {
                        bean.newPositionResumeStatus = messageBodyBean.resumeShareBean.hasRead ? 1 : 0;
                        bean.isResumeBlurred = messageBodyBean.resumeShareBean.isBlurred;
                    }
                    break;
                case 20:
                    if (messageBodyBean.gifImageBean != null) {
                        bean.gifImageBean = messageBodyBean.gifImageBean;
                    }
                    break;
                case 22:
                    if (messageBodyBean.chatShareBean != null) {
                        bean.chatShareBean = messageBodyBean.chatShareBean;
                    }
                    break;
                case 23:
                    if (messageBodyBean.interviewShare != null) {
                        bean.interviewShare = messageBodyBean.interviewShare;
                    }
                    break;
                case 24:
                    if (messageBodyBean.flingList != null) {
                        bean.flingList = messageBodyBean.flingList;
                    }
                    break;
                case 25:
                    if (messageBodyBean.gradeCardBean != null) {
                        bean.gradeCardBean = messageBodyBean.gradeCardBean;
                    }
                    break;
                case 26:
                    if (messageBodyBean.frameBean != null) {
                        bean.frameBean = messageBodyBean.frameBean;
                    }
                    break;
                default:
                    break;
            }
            bean.hasRead = message.hasRead;
            bean.action = messageBodyBean.action;
            bean.article = messageBodyBean.article;
            bean.notify = messageBodyBean.notify;
            bean.dialog = messageBodyBean.dialog;
            bean.job = messageBodyBean.job;
            bean.resume = messageBodyBean.resume;
            bean.redEnvelope = messageBodyBean.redEnvelope;
            bean.orderBean = messageBodyBean.orderBean;
            bean.hyperLinkBean = messageBodyBean.hyperLinkBean;
            bean.videoBean = messageBodyBean.videoBean;
            bean.interviewBean = messageBodyBean.interviewBean;
            bean.articleList = messageBodyBean.articleList;
            // text is assigned again here for every body type, so the stored text always equals
            // the body text whatever the switch set.
            bean.text = messageBodyBean.text;
            bean.jobShareBean = messageBodyBean.jobShareBean;
            bean.resumeShareBean = messageBodyBean.resumeShareBean;
            bean.atBean = messageBodyBean.atBean;

            bean.revocationText = chatMessageBean.revocationText;
        }
        bean.version = message.version;
        bean.sendStatus = message.status;
        bean.myRole = message.myRole;
        bean.myUserId = message.myUserId;
        bean.messageSendTime = message.messageSendTime;
        bean.id = message.id;//置入DB id

        return bean;
    }

    /**
     * 数据库字段构造出对象
     *
     * @param bean 数据库字段构造对象数据来源
     * @return ChatBean
     */
    private ChatBean toChatBean(MessageBean bean) {
        ChatBean message = new ChatBean();
        message.msgId = bean.mid;
        message.clientTempMessageId = bean.cmid;
        message.myUserId = bean.myUserId;
        message.myRole = bean.myRole;
        message.fromUserId = bean.fromUid;
        message.domain = bean.sessionType;
        message.msgType = 1;
        message.version = bean.version;
        message.status = bean.sendStatus;
        message.messageSendTime = bean.messageSendTime;
        message.time = bean.time;
        message.id = bean.id;
        message.hasRead = bean.hasRead;

        ChatMessageBean chatMessageBean = new ChatMessageBean();
        message.message = chatMessageBean;
        ChatUserBean fromUser = new ChatUserBean();
        fromUser.id = bean.fromUid;
        fromUser.name = bean.fromName;
        // friendSource goes to whichever party is not the current user: the sender when someone
        // else sent it, otherwise the receiver. UserManager.getUid() is read at conversion time,
        // so the result depends on who is logged in.
        if (fromUser.id != UserManager.getUid()) {
            fromUser.friendSource = bean.friendSource;
        }
        chatMessageBean.fromUser = fromUser;
        chatMessageBean.bizId = bean.bizid;
        chatMessageBean.bizType = bean.bizType;
        message.fromUserId = bean.fromUid;

        ChatUserBean toUser = new ChatUserBean();
        toUser.id = bean.toUid;
        toUser.name = bean.toName;
        if (fromUser.id == UserManager.getUid()) {
            toUser.friendSource = bean.friendSource;
        }
        chatMessageBean.toUser = toUser;
        message.toUserId = bean.toUid;
        chatMessageBean.taskId = bean.taskId;
        chatMessageBean.securityId = bean.securityId;
        chatMessageBean.time = bean.time;
        chatMessageBean.status = bean.status;
        chatMessageBean.unCount = bean.unCount;
        chatMessageBean.clientTempMessageId = bean.cmid;
        chatMessageBean.type = bean.sessionMessageType;
        //加密消息体
        chatMessageBean.encryptedBody = bean.entryMessage;

        ChatMessageBodyBean messageBodyBean = new ChatMessageBodyBean();
        messageBodyBean.type = bean.type;
        messageBodyBean.text = bean.text;
        messageBodyBean.templateId = bean.templateId;
        messageBodyBean.title = bean.title;
        switch (messageBodyBean.type) {
            case 2:
                messageBodyBean.sound = new ChatSoundBean();
                messageBodyBean.sound.url = bean.soundUrl;
                messageBodyBean.sound.duration = bean.soundDuration;
                messageBodyBean.sound.soundId = bean.soundSid;
                messageBodyBean.sound.localUrl = bean.soundLocalUrl;
                messageBodyBean.text = bean.text;
                break;
            case 3:
                messageBodyBean.image = new ChatImageBean();
                // Image parts are created only when a URL was stored, so a missing tiny or
                // original image stays null rather than empty.
                if (!TextUtils.isEmpty(bean.tinyUrl)) {
                    messageBodyBean.image.tinyImage = new ChatImageInfoBean();
                    messageBodyBean.image.tinyImage.width = bean.tinyWidth;
                    messageBodyBean.image.tinyImage.height = bean.tinyHeight;
                    messageBodyBean.image.tinyImage.url = bean.tinyUrl;
                }
                if (!TextUtils.isEmpty(bean.originUrl)) {
                    messageBodyBean.image.originImage = new ChatImageInfoBean();
                    messageBodyBean.image.originImage.width = bean.originWidth;
                    messageBodyBean.image.originImage.height = bean.originHeight;
                    messageBodyBean.image.originImage.url = bean.originUrl;
                }
                break;
            case 8:
                // job is restored only for body type 8, although toMessageBean stores it for every
                // type.
                messageBodyBean.job = bean.job;
                // The job's security id replaces the message's only when both are non-empty.
                if (messageBodyBean.job != null && !TextUtils.isEmpty(messageBodyBean.job.securityid) && !TextUtils.isEmpty(chatMessageBean.securityId)) {
                    chatMessageBean.securityId = messageBodyBean.job.securityid;
                }
                break;
            case 18:
                // The read flag is set on the stored share object, and lines below assign that
                // same reference again, so the flag set here stays in effect.
                messageBodyBean.jobShareBean = bean.jobShareBean;
                if (messageBodyBean.jobShareBean != null) {
                    messageBodyBean.jobShareBean.hasRead = bean.newPositionResumeStatus == 1;
                }
                break;
            case 19:
                messageBodyBean.resumeShareBean = bean.resumeShareBean;
                if (messageBodyBean.resumeShareBean != null) {
                    messageBodyBean.resumeShareBean.hasRead = bean.newPositionResumeStatus == 1;
                    messageBodyBean.resumeShareBean.isBlurred = bean.isResumeBlurred;
                }
                break;
            case 20:
                if (bean.gifImageBean != null) {
                    messageBodyBean.gifImageBean = bean.gifImageBean;
                }
                break;
            case 22:
                if (bean.chatShareBean != null) {
                    messageBodyBean.chatShareBean = bean.chatShareBean;
                }
                break;
            case 23:
                if (bean.interviewShare != null) {
                    messageBodyBean.interviewShare = bean.interviewShare;
                }
                break;
            case 24:
                if (bean.flingList != null) {
                    messageBodyBean.flingList = bean.flingList;
                }
                break;
            case 25:
                if (bean.gradeCardBean != null) {
                    messageBodyBean.gradeCardBean = bean.gradeCardBean;
                }
                break;
            case 26:
                if (bean.frameBean != null) {
                    messageBodyBean.frameBean = bean.frameBean;
                }
                break;
            default:
                break;
        }
        messageBodyBean.action = bean.action;
        messageBodyBean.article = bean.article;
        messageBodyBean.notify = bean.notify;
        messageBodyBean.dialog = bean.dialog;
        messageBodyBean.resume = bean.resume;
        messageBodyBean.redEnvelope = bean.redEnvelope;
        messageBodyBean.orderBean = bean.orderBean;
        messageBodyBean.hyperLinkBean = bean.hyperLinkBean;
        messageBodyBean.videoBean = bean.videoBean;
        messageBodyBean.interviewBean = bean.interviewBean;
        messageBodyBean.articleList = bean.articleList;
        messageBodyBean.jobShareBean = bean.jobShareBean;
        messageBodyBean.resumeShareBean = bean.resumeShareBean;

        chatMessageBean.revocationText = bean.revocationText;
        messageBodyBean.atBean = bean.atBean;
        chatMessageBean.messageBody = messageBodyBean;
        return message;
    }

    /**
     * Returns up to 15 sessionType 2 rows of the current account addressed to the friend with id
     * below the given one, ordered oldest first after the reversal.
     */
    public List<ChatBean> listSession2ChatsBefore(long friendUserId, long id) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("id < " + id + " AND "
            + "myUserId = " + UserManager.getUid()
            + " AND toUid = " + friendUserId
            + " AND sessionType = 2", null);
        condition.appendOrderDescBy("id");
        condition.limit("0,15");
        List<MessageBean> messages = App.get().db().query(condition);
        List<ChatBean> list = new ArrayList<>();
        if (messages != null) {
            for (MessageBean message : messages) {
                list.add(0, toChatBean(message));
            }
        }
        return list;
    }

    /**
     * Returns an empty list when chats is null. Otherwise it re-reads the listed ids as
     * sessionType 2 rows addressed to uid and returns them in ascending id order, as new objects;
     * the input list is not updated.
     */
    public List<ChatBean> listSession2ChatsByIds(long uid, List<ChatBean> chats) {
        List<ChatBean> list = new ArrayList<>();
        if (chats != null) {
            StringBuilder sb = new StringBuilder();
            int size = chats.size();
            for (int i = 0; i < size; i++) {
                ChatBean chat = LList.getElement(chats, i);
                if (chat != null) {
                    sb.append(chat.id);
                    if (i != size - 1) {
                        sb.append(",");
                    }
                }
            }
            QueryBuilder condition = new QueryBuilder(MessageBean.class);
            condition.where("myUserId = " + UserManager.getUid()
                + " AND toUid = " + uid
                + " AND sessionType = 2"
                + " AND id in (" + sb.toString() + ")", null);
            condition.appendOrderDescBy("id");
            List<MessageBean> messages = App.get().db().query(condition);
            if (messages != null) {
                for (MessageBean message : messages) {
                    list.add(0, toChatBean(message));
                }
            }
        }
        return list;
    }

    /**
     * Filters on mid below the argument but orders and pages by id. It returns up to 15 type 18 or
     * 19 session 2 rows, oldest first.
     */
    public List<ChatBean> listChatsWithTypes18And19Before(long friendUserId, long id) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("mid < " + id + " AND "
            + "myUserId = " + UserManager.getUid()
            + " AND toUid = " + friendUserId
            + " AND ( type = 18 or type = 19 )"
            + " AND sessionType = 2", null);
        condition.appendOrderDescBy("id");
        condition.limit("0,15");
        List<MessageBean> messages = App.get().db().query(condition);
        List<ChatBean> list = new ArrayList<>();
        if (messages != null) {
            for (MessageBean message : messages) {
                list.add(0, toChatBean(message));
            }
        }
        return list;
    }

    /**
     * Counts unread shares: type 18 or 19 session 2 rows addressed to uid whose stored read flag
     * is 0 and that the current account did not send.
     */
    public long countUnreadResumeShare(long uid) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("newPositionResumeStatus = 0 "
            + " AND myUserId = " + UserManager.getUid()
            + " AND  (type = 18 or type = 19 )"
            + " AND sessionType = 2 "
            + " AND fromUid <> " + UserManager.getUid()
            + " AND myRole = " + UserManager.getUserRole().get()
            + " AND toUid = " + uid, null);
        return App.get().db().queryCount(condition);
    }

    /**
     * Deletes every row of the current account addressed to the friend, of any role and session
     * type. It returns the ORM's delete result.
     */
    @Override
    public long clearContact(long friendUserId) {
        return App.get().db().delete(MessageBean.class, "myUserId = " + UserManager.getUid() + " and toUid =" + friendUserId);
    }

    /**
     * Returns the highest mid among sessionType 2 rows addressed to the friend, or 0. Query errors
     * reach the caller.
     */
    public long getLastSession2MidToUser(long friendUserId, long userId) {
        Cursor cursor = null;
        long maxMid = 0;
        String sql = "SELECT MAX(mid) AS MAX_MID FROM MessageTable WHERE myUserId = " + userId
            + " AND sessionType = 2 AND toUid = " + friendUserId;

        cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                maxMid = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxMid;
    }

    /**
     * True when the contact has sent this account at least one single-chat message that still
     * holds an encrypted payload.
     */
    @Override
    public boolean isContactExists(long contactId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId = " + UserManager.getUid()
            + " AND sessionType = 1 "
            + " AND myRole = " + UserManager.getUserRole().get()
            + " AND fromUid = " + contactId
            + " AND entryMessage is not NULL ", null);
        return App.get().db().queryCount(condition) > 0;
    }

    /**
     * Order matters: encrypted rows are loaded, decrypted in place with the key, then saved
     * through insertMessages, which also refreshes each chat's id.
     */
    @Override
    public List<ChatBean> queryMessagesByContent(long friendId, String encodeKey) {
        List<ChatBean> list = queryEncryptedChats(friendId);
        list = decryptChats(list, encodeKey);
        insertMessages(list);
        return list;
    }

    /**
     * 解密
     *
     * @param list       encrypted list
     * @param encodeKey  encrypt key
     * @return decrypted list
     */
    private List<ChatBean> decryptChats(List<ChatBean> list, String encodeKey) {
        for (ChatBean bean : list) {
            if (ChatMessageHelper.hasEncryptedBody(bean)) {
                //解密
                byte[] decrypteditems = Rc4Codec.rc4Transform(Base642.decode(encodeKey), bean.message.encryptedBody);
                try {
                    ChatProtocol.MelrotorMessageBody chatMessageBodyProto = ChatProtocol.MelrotorMessageBody.parseFrom(decrypteditems);
                    if (chatMessageBodyProto != null) {
                        bean.message.messageBody = ProtoChatConverter.getInstance().convert(chatMessageBodyProto);
                        bean.message.encryptedBody = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 查询加密消息加密数据
     *
     * @param friendUserId 好友iD
     * @return encrypted list
     */
    private List<ChatBean> queryEncryptedChats(long friendUserId) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId = " + UserManager.getUid()
            + " AND fromUid = " + friendUserId
            + " AND toUid = " + UserManager.getUid()
            + " AND myRole = " + UserManager.getUserRole().get()
            + " AND sessionType = 1"
            + " AND entryMessage is not null ", null);
        condition.appendOrderDescBy("id");

        List<MessageBean> messages = App.get().db().query(condition);
        List<ChatBean> list = new ArrayList<>();
        if (messages != null) {
            for (MessageBean message : messages) {
                list.add(0, toChatBean(message));
            }
        }
        return list;
    }

    /**
     * Returns the database id of the index-th newest single-chat message from the friend to this
     * account (index 0 is the newest). Example: ids 50, 40, 30, 20 and index 2 give 30. With too
     * few rows it returns 0x7fffffffL (Integer.MAX_VALUE).
     */
    @Override
    public long deleteMessagesByType(long friendId, int index) {
        Cursor cursor = null;
        String sql = "SELECT id FROM MessageTable WHERE"
            + " myUserId = " + UserManager.getUid()
            + " AND fromUid = " + friendId
            + " AND toUid = " + UserManager.getUid()
            + " AND myRole = " + UserManager.getUserRole().get()
            + " AND sessionType = 1"
            + "  order by id desc  "
            + " limit " + index + " , 1";

        cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0x7fffffffL;
    }

    /**
     * Same selection rule for sessionType 2 rows addressed to the friend, with no account filter.
     * Too few rows give 0x7fffffffL.
     */
    @Override
    public long clearContactType(long friendUserId, int index) {
        Cursor cursor = null;
        String sql = "SELECT id FROM MessageTable WHERE"
            + " toUid = " + friendUserId
            + " AND sessionType = 2"
            + " order by id desc limit " + index + " , 1";

        cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0x7fffffffL;
    }

    /**
     * Returns the highest database id among displayable sessionType 2 rows exchanged with the
     * contact in either direction. The helper's type list is pasted into the IN clause. NULL from
     * an empty match reads as 0.
     */
    @Override
    public long getContactCount(long contactId) {
        String sql = "SELECT MAX(id)  FROM MessageTable WHERE"
            + " (toUid = " + contactId
            + " OR fromUid = " + contactId + ")"
            + " AND sessionType = 2 "
            + " AND myUserId = " + UserManager.getUid()
            + " AND type in ("
            + ChatMessageHelper.getSupportedMessageTypes() // 仅查询展示的类型
            + ") ";
        Cursor cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Same selection as getContactCount, but returns the highest server mid instead of the row id.
     */
    @Override
    public long getContactTotal(long contactId) {
        String sql = "SELECT MAX(mid)  FROM MessageTable WHERE"
            + " (toUid = " + contactId
            + " OR fromUid = " + contactId + ")"
            + " AND sessionType = 2 "
            + " AND myUserId = " + UserManager.getUid()
            + " AND type in ("
            + ChatMessageHelper.getSupportedMessageTypes() // 仅查询展示的类型
            + ") ";
        Cursor cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public long getContactUnread(long contactId) {
        // AND binds tighter than OR, so the parenthesised group reads as (to contact and from me)
        // or (from contact and to me). The outer conditions then apply to both directions.
        String sql = "SELECT MAX(id)  FROM MessageTable WHERE"
            + " (toUid = " + contactId
            + " AND fromUid = " + UserManager.getUid()
            + " OR fromUid=" + contactId
            + " AND toUid = " + UserManager.getUid() + ")"
            + " AND sessionType = 1"
            + " AND myUserId=" + UserManager.getUid()
            + " AND type in ("
            + ChatMessageHelper.getSupportedMessageTypes() // 仅查询展示的类型
            + ") ";
        Cursor cursor = App.get().db().getReadableDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * True when each side has sent the other at least one message of any type. The second count
     * runs only when the first is above 0.
     */
    @Override
    public boolean hasBothReplied(long myId, int myRole, long friendId) {
        return countMessages(myId, myRole, myId, friendId) > 0 && countMessages(myId, myRole, friendId, myId) > 0;
    }

    /**
     * Loads and converts every message with the friend in either direction and stops at the first
     * phone or WeChat exchange action. The cost grows with the size of the conversation.
     */
    @Override
    public boolean hasExchanged(long myId, int myRole, long friendId) {
        QueryBuilder sql = new QueryBuilder(MessageBean.class);
        sql.where("myUserId=? AND myRole=? AND (fromUid=? OR toUid=?)",
            new String[]{String.valueOf(myId), String.valueOf(myRole), String.valueOf(friendId), String.valueOf(friendId)});
        List<MessageBean> messages = App.get().db().query(sql);
        if (messages != null) {
            for (MessageBean message : messages) {
                ChatBean chatBean = toChatBean(message);
                if (ChatMessageHelper.isExchangePhoneAction(chatBean) || ChatMessageHelper.isExchangeWechatAction(chatBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the account's messages for one direction, with all four values bound as arguments.
     */
    private long countMessages(long myId, int myRole, long fromUid, long toUid) {
        QueryBuilder condition = new QueryBuilder(MessageBean.class);
        condition.where("myUserId=? AND myRole=? AND fromUid=? AND toUid=?",
            new String[]{String.valueOf(myId), String.valueOf(myRole), String.valueOf(fromUid), String.valueOf(toUid)});
        return App.get().db().queryCount(condition);
    }
}
