/*
 * Takes batches of chat messages for the logged-in user and turns each one into local side
 * effects. handleMessages is the entry point: filterValidMessages drops incomplete entries and
 * stamps local fields, removeDuplicates checks the batch against the MessageDao, and
 * saveSyncMessages stores what qualifies. handleSingleMessage then dispatches on body type to
 * contact updates, adverts, dialogs, notifications and the action switch in handleAction. Messages
 * that get through the switch update their contact row and are handed to the chat transfer, and
 * the batch ends with a contact cache refresh. Refresh broadcasts and a few actions are deferred
 * through per-instance MainThreadThrottle fields, while the calendar prompt state lives in static
 * flags shared by all instances.
 */
package message.handler.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CalendarHelper;
import com.mitera.bradelia.common.ChatDialogTasks;
import com.mitera.bradelia.common.PhoneAssistantDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ConcernStore;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.DataCacheManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.diagnostics.ActionLogUploadTask;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.company.circle.state.NewMessageCache;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.chat.ProtoChatConverter;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.AdvertBean;
import com.mitera.bradelia.module.contacts.entity.AllDialogBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatDialogTaskBean;
import com.mitera.bradelia.module.contacts.entity.manager.AdvertBeanManager;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.fragment.WriteOffResultActivity;
import com.mitera.bradelia.module.contacts.quickhandle.ReceiveStatusStore;
import com.mitera.bradelia.module.contacts.service.AdvertService;
import com.mitera.bradelia.module.contacts.sound.SoundCache;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;
import com.mitera.bradelia.module.interview.entity.InterviewCardBean;
import com.mitera.bradelia.module.interview.entity.InterviewComplainCardBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginStateNotifier;
import com.mitera.bradelia.module.main.activity.ConfirmLoginActivity;
import com.mitera.bradelia.module.main.fragment.contacts.geek.RecommendGeekCache;
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchSwitchFragment;
import com.mitera.bradelia.module.main.fragment.manager.BlueCollarResumeCache;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.share.WjdSharePosterPresenter;
import com.mitera.bradelia.module.share.card.ShareCardPresenter;
import com.mitera.bradelia.module.videointerview.ReceiveCallingManager;
import com.mitera.bradelia.module.videointerview.audio_new.call.CallStateReceiver;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.InterviewStatusHelper;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.SessionUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.listview.YesterdayGreetingManagerLayout;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.mms.service.AppStatus;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.ui.ToastUtils;
import com.mitera.apm.common.util.Base642;
import com.lordera.util.GsonUtils;
import com.lordera.util.MainThreadThrottle;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;
import message.handler.dao.MessageDaoImpl;

import net.bradelia.api.MessageRefreshResponse;
import net.bradelia.api.MessageUpdateRequest;
import net.bradelia.api.bean.RecommendGeekBean;
import net.bradelia.api.bean.ServerBatchCommunicateBean;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is bound to the MessageDao passed to its constructor. The throttles below belong to
 * the instance, so two handlers would throttle their work independently of each other.
 */
public class ChatMessageHandler {
    /**
     * Static running total of messages received across all instances. It is counted before
     * filtering and deduplication, and in this class it only feeds the log lines.
     */
    static long totalReceived = 0;
    /**
     * Application context captured at construction. It is used for broadcasts, services,
     * preferences and calendar access throughout the handlers.
     */
    private Context context = App.getAppContext();
    private ContactManager contactDao = ContactManager.getInstance();
    /**
     * Reused buffer of comma-separated ids. saveSyncMessages clears it at the start of every call
     * and only logs it, so its content always describes the most recent call.
     */
    private final StringBuilder msgIdsBuilder = new StringBuilder();
    /**
     * Coalesces two kinds of refresh. One is the contact-list broadcast that follows a
     * multi-message batch. The others are the per-friend refreshes posted by the freeze action
     * (52) and the source-title action (54).
     */
    private MainThreadThrottle contactRefreshLimiter = new MainThreadThrottle(3000);
    /**
     * Used only for the chat-transfer notification of messages handled in batch mode, which means
     * more than 10 messages in one call.
     */
    private MainThreadThrottle newMessageLimiter = new MainThreadThrottle(5000);
    /**
     * Shared by action types 109, 118 and 125, so the deferred work of all three passes through
     * this single throttle.
     */
    private final MainThreadThrottle actionLimiter = new MainThreadThrottle(2000);
    /**
     * Source of the duplicate checks, the message inserts and the contact rows built from
     * messages. Several actions also use it to update or delete stored messages.
     */
    private MessageDao chatDao;

    /**
     * Permission set that requestCalendarPermission checks and requestPermissionAndAdd requests.
     */
    private static final String[] calendarPermissions = new String[]{"", ""};
    /**
     * Static, so it holds for the whole process. It is set when the explanation dialog is first
     * shown and never cleared in this class, so that dialog appears at most once per process.
     */
    private static boolean calendarDialogShown = false;
    /**
     * True from the moment the dialog is shown until its positive button is clicked. While it is
     * set, later interview actions skip the permission request instead of stacking prompts.
     */
    private static boolean calendarPermissionPending = false;
    /**
     * Holds the explanation dialog built by requestCalendarPermission.
     */
    private DialogUtils permissionDialog;
    public ChatMessageHandler(MessageDao chatDao) {
        this.chatDao = chatDao;
    }
    /**
     * Returns the friendSource stored on the other party's user record. That is the sender's value
     * when the logged-in uid is the recipient, and the recipient's value when it is the sender. It
     * yields 0 for a null bean, for a message where the logged-in uid is neither side, and when
     * the lookup throws (for example on a null message or user). handleMessages treats 0 as the
     * normal contact list.
     */
    public static int getFriendSource(ChatBean bean) {
        int result = 0;
        try {
            if (bean != null) {
                if (bean.toUserId == UserManager.getUid()) {
                    result = bean.message.fromUser.friendSource;
                } else if (bean.fromUserId == UserManager.getUid()) {
                    result = bean.message.toUser.friendSource;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Keeps only entries whose message, both users and body are present, and drops later copies of
     * an msgId already seen in this batch: ids [5, 7, 5] leave [5, 7]. Each kept bean is stamped
     * with the caller's uid and role plus the sender and recipient ids, which the DAO checks and
     * handleSingleMessage rely on. Its messageSendTime is also zeroed.
     */
    private List<ChatBean> filterValidMessages(List<ChatBean> messages, long uid, int role) {
        List<ChatBean> list = new ArrayList<>();
        Set<Long> msgIdSet = new HashSet<>();
        for (ChatBean chatBean : messages) {
            if (chatBean == null
                    || chatBean.message == null
                    || chatBean.message.fromUser == null
                    || chatBean.message.toUser == null
                    || chatBean.message.messageBody == null) {
                // Incomplete entries are logged and skipped. Their JSON is added to the log only
                // when the bean itself is not null.
                TLog.info("chat", "接收到一条信息不全的数据");
                if (chatBean != null) {
                    TLog.info("chat", "message is :" + GsonUtils.getGson().toJson(chatBean));
                }
                continue;
            }
            // Only the first occurrence of an id is stamped and kept. The id is recorded after the
            // add, so any later copy in the list fails this test and is ignored.
            if (!msgIdSet.contains(chatBean.msgId)) {
                ChatMessageBean message = chatBean.message;

                chatBean.myUserId = uid;
                chatBean.myRole = role;
                chatBean.fromUserId = message.fromUser.id;
                chatBean.toUserId = message.toUser.id;
                chatBean.messageSendTime = 0;
                // Server status 0 or 1 maps to local status 1, and any other value maps to 3; for
                // example, status 2 becomes 3. handleSingleMessage still reads the raw
                // message.status, not this mapped value.
                if (message.status == 0 || message.status == 1) {
                    chatBean.status = 1;
                } else {
                    chatBean.status = 3;
                }
                list.add(chatBean);
                msgIdSet.add(chatBean.msgId);
            }
        }
        return list;
    }

    /**
     * Checks the batch against stored messages and returns the survivors. A single message is
     * dropped, by clearing the list in place, when queryMessageIdBefore returns a positive id for
     * it.
     */
    private List<ChatBean> removeDuplicates(List<ChatBean> messages, long uid, int role) {
        if (messages.size() == 1) {
            long maxId = chatDao.queryMessageIdBefore(uid, role, messages.get(0).msgId);
            if (maxId > 0) {
                TLog.info("chat", "接收到一条重复的数据[%d] maxId:[%d]", messages.get(0).msgId, MessageDaoFactory.getMaxMessageId());
                messages.clear();
            }
            return messages;
        }
        // For larger batches the per-contact maximum id is fetched once. A message counts as
        // repeated only when its id is not above that maximum and queryMessageIdBefore also
        // confirms it. With a maximum of 100, id 120 is kept without a query, while id 90 is
        // queried.
        List<ChatBean> beans = new ArrayList<>();
        Set<Long> repeatSet = new HashSet<>();
        long maxIdByContact = chatDao.queryMessageIdByContact(uid, role);
        for (ChatBean bean : messages) {
            if (bean.msgId <= maxIdByContact && chatDao.queryMessageIdBefore(uid, role, bean.msgId) > 0) {
                repeatSet.add(bean.msgId);
            } else {
                beans.add(bean);
            }
        }
        // Serialising the repeated-id set for the log is wrapped in a try, so a failure there
        // cannot stop the filtered list from being returned.
        try {
            if (repeatSet.size() > 0) {
                TLog.info("chat", "接收到重复的数据[%s] maxId:[%d]", GsonUtils.getGson().toJson(repeatSet), MessageDaoFactory.getMaxMessageId());
            }
        } catch (Exception e) {
        }
        return beans;
    }
    /**
     * Persists the messages below the fixed msgId threshold that ChatMessageHelper.shouldCache
     * accepts, and tracks the largest such id; for eligible ids 10, 30 and 20 that maximum is 30.
     * The maximum is saved only when insertMessages reports more than zero rows, and with no
     * eligible message maxId stays 0. Messages skipped here are still dispatched by
     * handleMessages, and the method always returns true.
     */
    private boolean saveSyncMessages(List<ChatBean> syncList) {
        List<ChatBean> beans = new ArrayList<>();
        msgIdsBuilder.setLength(0);
        long maxId = 0;
        for (ChatBean bean : syncList) {
            if (bean.msgId < 1455442337042L && ChatMessageHelper.shouldCache(bean)) {
                beans.add(bean);
                msgIdsBuilder.append(bean.msgId).append(",");
                if (maxId < bean.msgId) {
                    maxId = bean.msgId;
                }
            }
        }
        TLog.info("chat", "save all sync message List ids:" + msgIdsBuilder.toString());
        if (chatDao.insertMessages(beans) > 0) {
            MessageDaoFactory.saveMaxMessageId(false, maxId);
        }
        return true;
    }
    /**
     * Public entry for a batch. A null or empty list returns before the running total changes.
     * Filtering stamps the uid and role that the duplicate check relies on, and duplicates are
     * removed before anything is stored. Each later stage can empty the list and end the call.
     */
    public void handleMessages(List<ChatBean> messages, long uid, int role) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        totalReceived += messages.size();
        TLog.info("chat", "======single=======list:" + totalReceived);
        messages = filterValidMessages(messages, uid, role);
        if (messages == null || messages.size() == 0) {
            return;
        }
        TLog.info("chat", "======single=======dealExistMessage: size=%d", LList.getCount(messages));
        messages = removeDuplicates(messages, uid, role);
        TLog.info("chat", "======single=======dealExistMessage: size=%d", LList.getCount(messages));
        if (messages == null || messages.size() == 0) {
            return;
        }
        saveSyncMessages(messages);
        // A lone message first goes to ChatNoticeManager, is then dispatched outside batch mode,
        // and triggers an immediate contact broadcast. Larger batches switch to batch mode only
        // above 10 messages: with 11 messages the new-message notices go through
        // newMessageLimiter, while with 10 each one is still posted to the main handler. For any
        // multi-message batch the contact broadcast is posted once through contactRefreshLimiter.
        if (messages.size() == 1) {
            ChatBean chatBean = messages.get(0);
            ChatNoticeManager.getInstance().onNewMessage(chatBean);
            handleSingleMessage(messages.get(0), uid, role, false);
            ContactManager.broadcastContactsRefresh(this.context);
        } else {
            TLog.info("chat", "======for ChatBean start======= %d", messages.size());
            boolean isBatchHandle = messages.size() > 10;
            for (ChatBean bean : messages) {
                handleSingleMessage(bean, uid, role, isBatchHandle);
            }
            contactRefreshLimiter.post(() -> refreshContacts());
            TLog.info("chat", "======for ChatBean end=======");
        }
        // Beans flagged isContactNeedRefresh contribute their friend once each, split by friend
        // source: 0 goes into the normal list and anything else into the HR list. The friend is
        // whichever side is not UserManager.getUid(), so a message from 8 to logged-in user 3 adds
        // 8.
        List<Long> normalContactIds = new ArrayList<>();
        List<Long> hrContactIds = new ArrayList<>();
        for (ChatBean chatBean : messages) {
            if (chatBean == null || !chatBean.isContactNeedRefresh) {
                continue;
            }
            long friendId = chatBean.fromUserId == UserManager.getUid() ? chatBean.toUserId : chatBean.fromUserId;
            int friendSource = getFriendSource(chatBean);
            if (friendSource == 0) {
                if (!normalContactIds.contains(friendId)) {
                    normalContactIds.add(friendId);
                }
            } else {
                if (!hrContactIds.contains(friendId)) {
                    hrContactIds.add(friendId);
                }
            }
        }
        // The cache refresh runs only when at least one of the two lists is non-empty.
        if (!LList.isEmpty(normalContactIds) || !LList.isEmpty(hrContactIds)) {
            DataCacheManager.getInstance().refreshContactCaches(normalContactIds, hrContactIds);
        }
        TLog.info("chat", "==== handle complete %d", totalReceived);
    }
    private void refreshContacts() {
        ContactManager.broadcastContactsRefresh(context);
    }
    /**
     * Dispatches one stamped message. userId is the other party relative to the uid argument, and
     * isProcessed is true for any raw server status other than 0. Several branches skip one-time
     * effects such as notifications, adverts and dialogs for processed messages, while still
     * updating contact state. isByte selects throttled notification for batch mode.
     */
    private void handleSingleMessage(ChatBean chatBean, long uid, int role, boolean isByte) {
        TLog.debug("chat", "====type 1 message handler===：" + chatBean.toString());
        ChatMessageBean message = chatBean.message;
        long userId = chatBean.toUserId == uid ? chatBean.fromUserId : chatBean.toUserId;
        boolean isProcessed = message.status != 0;
        ChatMessageBodyBean messageBody = message.messageBody;
        // When flag is non-negative, its low two bits carry a role. Only the values 0 and 1 are
        // compared with the local role, and a mismatch is reported but processing continues. Flag
        // 5 gives 5 & 3 = 1, so it is reported when the local role is 0; flag 6 gives 2 and is not
        // compared.
        if (message.flag >= 0) {
            int localRole = message.flag & 3;
            if (localRole == 0 || localRole == 1) {
                if (localRole != role) {
                    TLog.info("chat", "message.flag not equal local role :" + message.flag);
                    ErrorReporter.report(new TWLException(11120, new Exception("message.flag not equal local role :" + message.flag)));
                }
            }
        }
        // Branches that return skip the tail below, so those messages neither update their
        // contact's last text nor reach the chat transfer. They are type 6, hyperlink template 4,
        // dialog types 3, 5, 7, 9 and 10, and any action for which handleAction returns true.
        // Every other branch breaks and falls through to the tail.
        switch (messageBody.type) {
            case 2: {
                // Sound bodies are pre-downloaded whether or not the message was processed.
                playSound(messageBody.sound);
            }
            break;
            case 17: {
                String text = messageBody.text;
                // Only an unprocessed message addressed to the logged-in user stores its text as a
                // hint on the sender's contact.
                if (!isProcessed) {
                    if (chatBean.toUserId == UserManager.getUid()) {
                        ContactManager.getInstance().setDangerousHint(chatBean.fromUserId, text);
                    }
                }
            }
            break;
            // Notify messages never reach the tail; only an unprocessed one can raise a system
            // notification.
            case 6: {
                if (!isProcessed) {
                    showNotification(chatBean.msgId, message, uid);
                }
                return;
            }
            case 12: {
                if (messageBody.hyperLinkBean != null) {
                    // Template 4 opens the link once, when the message is unprocessed, and then
                    // returns. Templates 7 and 1 only copy the url onto the contact object found
                    // for the other party and continue to the tail.
                    if (messageBody.hyperLinkBean.templateId == 4) {
                        if (!isProcessed) {
                            openHyperLink(messageBody.hyperLinkBean);
                        }
                        return;
                    } else if (messageBody.hyperLinkBean.templateId == 7 || messageBody.hyperLinkBean.templateId == 1) {
                        ContactBean localContactBean = ContactManager.getInstance().findContact(userId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                        if (localContactBean != null) {
                            localContactBean.exchangeResumeUrl = chatBean.message.messageBody.hyperLinkBean.url;
                        }
                    }
                }
            }
            break;

            // Dialog types 1, 2 and 11 set messageExchangeIcon to 3, 2 and 4 respectively and save
            // the contact. These checks are independent of the else-if chain that follows, so type
            // 2 saves icon 2, matches nothing below and continues to the tail.
            case 7: {
                if (messageBody.dialog != null) {
                    if (messageBody.dialog.type == 1) {
                        final ContactBean contact = ContactManager.getInstance().findContact(userId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                        if (contact != null) {
                            contact.messageExchangeIcon = 3;
                            ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                        }
                    }
                    if (messageBody.dialog.type == 2) {
                        final ContactBean contact = ContactManager.getInstance().findContact(userId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                        if (contact != null) {
                            contact.messageExchangeIcon = 2;
                            ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                        }
                    }
                    if (messageBody.dialog.type == 11) {
                        final ContactBean contact = ContactManager.getInstance().findContact(userId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                        if (contact != null) {
                            contact.messageExchangeIcon = 4;
                            ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                        }
                    }
                    // For dialog types 3, 5, 7, 9 and 10, the effect runs only for unprocessed
                    // messages, and these types always return, skipping the tail. Type 26 marks
                    // the friend's receive status and then continues to the tail.
                    if (messageBody.dialog.type == 3) {
                        if (!isProcessed) {
                            saveDialogAdvert(messageBody.dialog, chatBean.msgId);
                        }
                        return;
                    } else if (messageBody.dialog.type == 5) {
                        if (!isProcessed) {
                            sendAllDialogBroadcast(messageBody.dialog);
                        }
                        return;
                    } else if (messageBody.dialog.type == 7) {
                        if (!isProcessed) {
                            sendDialogBroadcast(messageBody.dialog, userId);
                        }
                        return;
                    } else if (messageBody.dialog.type == 9 || messageBody.dialog.type == 10) {
                        if (!isProcessed) {
                            saveTaskDialog(messageBody.dialog, uid, role);
                        }
                        return;
                    } else if (messageBody.dialog.type == 26) {
                        ReceiveStatusStore.markReceived(userId, getFriendSource(chatBean));
                    }
                }
            }
            break;
            case 5: {
                // Article template 2 becomes an advert only when the message is unprocessed. The
                // message still updates its contact afterwards.
                if (messageBody.article != null) {
                    if (messageBody.article.templateId == 2) {
                        if (!isProcessed) {
                            saveArticleAdvert(messageBody.article, chatBean.msgId);
                        }
                    }
                }
            }
            break;
            case 9: {
                boolean isHeadHunter = false;
                // The headhunter flag is recomputed from bossPositionName and written onto the
                // contact found for the other party. A job body without a job object changes
                // nothing.
                if (messageBody.job != null) {
                    if (!LText.empty(messageBody.job.bossPositionName)) {
                        if (messageBody.job.bossPositionName.endsWith("") ) {
                            isHeadHunter = true;
                        }
                    }
                    final ContactBean contactByFriendId = ContactManager.getInstance().findContact(userId,
                            UserManager.getUserRole().get(), getFriendSource(chatBean));
                    if (contactByFriendId != null)
                        contactByFriendId.isHeadhunter = isHeadHunter;
                }
            }
            break;
            case 4: {
                // Action bodies are handled separately, and the message falls through to the tail
                // only when handleAction returns false.
                if (handleAction(chatBean, uid, role, userId, isProcessed)) {
                    return;
                }
            }
            break;
            case 14: {
                // Interview bodies with condition 1 set messageExchangeIcon to 5 and save the
                // contact.
                if (messageBody.interviewBean != null && messageBody.interviewBean.condition == 1) {
                    final ContactBean contact = ContactManager.getInstance().findContact(userId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                    if (contact != null) {
                        contact.messageExchangeIcon = 5;
                        ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                    }
                }
            }
            break;
            default:
                break;
        }
        // Messages at or above the fixed msgId threshold are reported and tracked as an error, and
        // they skip the contact update and the transfer notification; saveSyncMessages has already
        // left them out of storage. Below the threshold, a contact row is built from the message,
        // given its last chat text and inserted for the role.
        if (chatBean.msgId >= 1455442337042L) {
            TLog.info("chat", "message is too large :" + chatBean.toString());
            ErrorReporter.report(new TWLException(11113, new Exception("msgId is too large,message bean is:" + chatBean.toString())));
            AnalyticsTracker.create().setAction("msg_arrive")
                    .put("", String.valueOf(chatBean.msgId))
                    .put("",
                            AppStatus.isForeground() ? "foreground" : "background")
                    .put("", "")
                    .put("", "time")
                    .send();
        } else {
            ContactBean contact = chatDao.buildContact(chatBean, uid, role);
            if (contact != null) {
                contact.lastChatText = ChatMessageHelper.getLastChatText(chatBean, contact, false);
                contactDao.insertContact(contact, role);
            }
            // In batch mode the transfer call goes through newMessageLimiter. Otherwise each
            // message is posted to the main handler individually.
            if (isByte) {
                newMessageLimiter.post(() -> notifyNewChatMessage(chatBean));
            } else {
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        TransferManager.getInstance().getChatTransfer().onNewChatMessage(chatBean);
                    }
                });
            }
        }
    }
    /**
     * Target of the batch-mode throttle. The non-batch path makes the same transfer call inside
     * its own Runnable.
     */
    private static void notifyNewChatMessage(final ChatBean chatBean) {
        TransferManager.getInstance().getChatTransfer().onNewChatMessage(chatBean);
    }
    /**
     * A null sound body is ignored. Otherwise its url is handed to SoundCache for download, with
     * no check on the url itself.
     */
    private void playSound(ChatSoundBean sound) {
        if (sound == null) {
            return;
        }
        String url = sound.url;
        SoundCache.getInstance().download(url);
    }
    // Returns true when the action message must not update the contact's last message.
    private boolean handleAction(ChatBean chatBean, long uid, int role, long userId, boolean isProcessed) {
        // Every case that breaks reaches the final return true, so only types 27, 32, 37 and 40
        // let the message update its contact and reach the chat transfer. Payloads that fail to
        // parse also end their case early with true.
        ChatActionBean action = chatBean.message.messageBody.action;
        switch (action.type) {
            // Types 27 and 32 tag the contact with the PHONE or WX operate text, and they do
            // nothing when no contact is found.
            case 27: {
                final ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                if (contact != null) {
                    SearchSwitchFragment.addOperateTag(contact, SearchSwitchFragment.F2SearchText.PHONE.text);
                }
                return false;
            }
            case 32: {
                final ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                if (contact != null) {
                    SearchSwitchFragment.addOperateTag(contact, SearchSwitchFragment.F2SearchText.WX.text);
                }
                return false;
            }
            case 37: {
                showResumeSwitch(chatBean, role, userId);
                return false;
            }
            case 40:
                return false;
            // Sets the login state to true for the app context, then ends with true.
            case 10:
                UserManager.setLoginState(App.getAppContext(), true);
                break;
            // Types 28 and 29 clear exchangePhoneTime, and types 33 and 34 below clear
            // exchangeWxNumberTime. Each one saves the contact and broadcasts a chat action for
            // that friend, and does nothing if the contact is not found.
            case 28:
            case 29: {
                final ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                if (contact != null) {
                    contact.exchangePhoneTime = 0;
                    contactDao.saveContact(contact);
                    ChatMessageHelper.broadcastChatAction(context, contact.friendId);
                }
                break;
            }
            case 33:
            case 34: {
                final ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                if (contact != null) {
                    contact.exchangeWxNumberTime = 0;
                    contactDao.saveContact(contact);
                    ChatMessageHelper.broadcastChatAction(context, contact.friendId);
                }
                break;
            }
            case 30:
            case 31:
            case 35:
            case 58: {
                // Shared handler for interaction counters, where a missing count reads as 0. An
                // info object becomes a ServerInteractBean, with its anchor stored as topId, and
                // is saved for type 30, 31 or 35. Type 58 ignores info and only stores the count,
                // so {"count":4} sets the pending count to 4.
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                int todayCount = json.optInt("count");
                JSONObject infoJson = json.optJSONObject("info");
                if (infoJson != null) {
                    ServerInteractBean interactBean = new ServerInteractBean();
                    interactBean.title = infoJson.optString("title");
                    interactBean.desc = infoJson.optString("desc");
                    interactBean.timeMills = infoJson.optLong("timeMills");
                    interactBean.topId = infoJson.optString("anchor");
                    switch (action.type) {
                        case 30: {
                            InteractCache.getInstance().saveInterested(interactBean, true);
                            break;
                        }
                        case 31: {
                            InteractCache.getInstance().saveViewedMe(interactBean, true);
                            break;
                        }
                        case 35: {
                            InteractCache.getInstance().saveNewGeek(interactBean, true);
                            break;
                        }
                    }
                }
                if (action.type == 58) {
                    ConcernStore.setPendingCount(todayCount);
                }
            }
            break;
            case 38:
            case 39:
            case 41:
            case 42: {
                // Types 38, 39 and 41 also add the resume tag. All four types clear
                // exchangeAnnexResumeTime, then save and broadcast when the contact exists.
                if (action.type == 38 || action.type == 41 || action.type == 39) {
                    showResumeSwitch(chatBean, role, userId);
                }
                final ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                if (contact != null) {
                    contact.exchangeAnnexResumeTime = 0;
                    contactDao.saveContact(contact);
                    ChatMessageHelper.broadcastChatAction(context, contact.friendId);
                }
                break;
            }
            case 43: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // Stores both counters and the current time, then broadcasts a refresh; missing
                // keys are stored as 0.
                int newCount = json.optInt("newCount");
                int totalCount = json.optInt("totalCount");
                ConcernStore.setNewCount(newCount);
                ConcernStore.setTotalCount(totalCount);
                ConcernStore.setUpdateTime(System.currentTimeMillis());
                ConcernStore.sendRefreshBroadcast(context);
                break;
            }
            case 47:
            case 48: {
                // Both types update the contact's interview status. Only type 47 goes on to the
                // calendar flow, which posts itself to the main thread.
                updateInterviewStatus(role, userId, action, chatBean);
                if (action.type == 47) {
                    requestCalendarPermission(action);
                }
                break;
            }
            case 49:
                break;
            case 50: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                UserBean user = UserManager.getLoginUser();
                if (user == null) {
                    return true;
                }
                // Missing counts default to -1, so absent keys leave stored values alone, while an
                // explicit 0 is written. As a geek, {"count":3} sets interviewCount to 3 and
                // leaves waitHandleInterviewCount unchanged, and canAcceptCount only ever applies
                // to the geek role. The user is saved and the contact refresh broadcast even when
                // no field changed.
                int count = json.optInt("count", -1);
                int canAcceptCount = json.optInt("canAcceptCount", -1);
                if (count >= 0) {
                    if (role == ROLE.BOSS.get() && user.bossInfo != null) {
                        user.bossInfo.interviewCount = count;
                    } else if (role == ROLE.GEEK.get() && user.geekInfo != null) {
                        user.geekInfo.interviewCount = count;
                    }
                }
                if (canAcceptCount >= 0 && role == ROLE.GEEK.get() && user.geekInfo != null) {
                    user.geekInfo.waitHandleInterviewCount = canAcceptCount;
                }
                UserManager.saveLoginUser(user);
                Intent intent = new Intent();
                intent.setAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                context.sendBroadcast(intent);
                break;
            }
            case 51: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                long expectId = json.optLong("expectId");
                // An expectId of 0 or less, or a missing contact, ends the action. Otherwise the
                // contact's jobIntentId is replaced, and the contact is inserted and broadcast.
                if (expectId <= 0) {
                    return true;
                }
                ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                if (contact == null) {
                    return true;
                }
                contact.jobIntentId = expectId;
                contactDao.insertContact(contact, role);
                ChatMessageHelper.broadcastChatAction(context, contact.friendId);
                break;
            }
            case 52: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // The frozen user comes from freezeUserId in the payload, not from the message's
                // other party. The refresh broadcast for that friend goes through
                // contactRefreshLimiter.
                boolean freeze = json.optBoolean("isFreeze");
                long frozenUserId = json.optLong("freezeUserId");
                ContactBean frozenContact = contactDao.findContact(frozenUserId, role, getFriendSource(chatBean));
                if (frozenContact == null) {
                    return true;
                }
                frozenContact.isFreeze = freeze;
                contactDao.insertContact(frozenContact, role);
                long contactFriendId = frozenContact.friendId;
                contactRefreshLimiter.post(() -> refreshContactById(contactFriendId));
                break;
            }
            case 54: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                ContactBean fromContact = contactDao.findContact(userId, role, getFriendSource(chatBean));
                // When no contact exists yet, one is built from the message itself, so the source
                // title is stored even for a first contact.
                if (fromContact == null) {
                    fromContact = chatDao.buildContact(chatBean, uid, role);
                }
                fromContact.userFromTitle = json.optString("sourceTitle");
                contactDao.insertContact(fromContact, role);
                long contactFriendId = fromContact.friendId;
                contactRefreshLimiter.post(() -> refreshContactByUid(contactFriendId));
                break;
            }
            case 55: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                String appLink = json.optString("appLink");
                // Only a non-empty appLink is broadcast for opening.
                if (!TextUtils.isEmpty(appLink)) {
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.ACTION_OPEN_APP_LINK);
                    intent.putExtra(AppConstants.DATA_URL, appLink);
                    BroadcastUtils.sendBroadcastDirect(context, intent);
                }
                break;
            }
            case 57: {
                // The confirm-login screen is launched from the main thread with the application
                // context.
                ThreadHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmLoginActivity.launch(context);
                    }
                });
                break;
            }
            case 59:
            case 60:
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68: {
                // Types 61 to 68 only update the contact's interview status. Type 64 additionally
                // removes a calendar event inside updateInterviewStatus.
                updateInterviewStatus(role, userId, action, chatBean);
                break;
            }
            case 69: {
                // Processed messages are skipped. The card gets the local uid and role, and the
                // other party as friendId, before InterviewCardBean.handler receives it; for uid 3
                // and a message from 8 to 3, friendId is 8.
                if (isProcessed) {
                    return true;
                }
                InterviewCardBean bean = parseBean(action.extend, InterviewCardBean.class);
                if (bean == null) {
                    return true;
                }
                long fromId = chatBean.fromUserId;
                long toId = chatBean.toUserId;
                bean.uid = uid;
                bean.role = role;
                bean.friendId = (toId == uid ? fromId : toId);
               InterviewCardBean.handler(bean);
            }
            break;
            case 70: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // The security url is stored, as an empty string when the key is missing, and then
                // login-state listeners are notified.
                String url = json.optString("securityUrl");
                UserManager.setSecurityUrl(url);
                LoginStateNotifier.getInstance().notifyLoginStateChanged();
                break;
            }
            case 71: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // Looks up stored messages with this friend that match secretKey and recomputes
                // the contact's last chat text from the last one returned. Both broadcasts are
                // sent even when nothing matched.
                String keyword = json.optString("secretKey");
                List<ChatBean> chatBeans = MessageDaoFactory.getMessageDao().queryMessagesByContent(userId, keyword);
                ContactBean contact = ContactManager.getInstance().findContact(userId,
                        UserManager.getUserRole().get(), getFriendSource(chatBean));
                ChatBean lastBean = LList.getElement(chatBeans,LList.getCount(chatBeans) - 1);
                if (contact != null && lastBean != null) {
                    contact.lastChatText = ChatMessageHelper.getLastChatText(lastBean, contact, false);
                }
                Intent intent = new Intent(AppConstants.ACTION_CONTACTS_CHANGED);
                BroadcastUtils.sendBroadcast(context,intent);
                Intent intent2 = new Intent(AppConstants.ACTION_CHAT_REFRESH);
                intent2.putExtra(AppConstants.DATA_FRIEND_SOURCE,getFriendSource(chatBean));
                intent2.putExtra(AppConstants.DATA_FRIEND_ID,userId);
                BroadcastUtils.sendBroadcast(context,intent2);
            }
            break;
            case 73: {
                // This lookup is keyed on the sender id rather than userId. The block flag and
                // head-bar text are cleared and saved if the contact exists, and the head-bar
                // refresh broadcast is sent either way.
                ContactBean contactBean = ContactManager.getInstance().findContact(chatBean.fromUserId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                if (contactBean != null) {
                    contactBean.isTechGeekBlock = false;
                    contactBean.chatMsgBlockHeadBar = "";
                    ContactManager.getInstance().insertContact(contactBean, UserManager.getUserRole().get());
                }
                Intent intent = new Intent(AppConstants.ACTION_REFRESH_HEAD_BAR);
                intent.putExtra(AppConstants.DATA_FRIEND_ID,chatBean.fromUserId);
                BroadcastUtils.sendBroadcast(context,intent);
            }
            break;
            case 74: {
                // Only broadcasts a card refresh keyed by the sender id.
                Intent intent = new Intent(AppConstants.ACTION_REFRESH_CARD);
                intent.putExtra(AppConstants.DATA_FRIEND_ID,chatBean.fromUserId);
                BroadcastUtils.sendBroadcast(context,intent);
            }
            break;
            case 75: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // Asks ChatItemHelper to update the stored message with this server id; a missing
                // mid is passed as 0.
                long mid = json.optLong("mid");
                ChatItemHelper.updateMessageById(context,chatDao,mid);
            }
            break;
            case 77: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }

                // The decoded payload is re-serialised and mapped by Gson into
                // ServerBatchCommunicateBean before it is cached.
                String batchMsg = json.toString();
                if (!LText.empty(batchMsg)) {
                    ServerBatchCommunicateBean bean = GsonUtils.getGson().fromJson(batchMsg, ServerBatchCommunicateBean.class);
                    if (bean != null) {
                        InteractCache.getInstance().saveBatchCommunication(bean);
                    }
                }
                break;
            }
            case 79: {
                // Works on the sender's contact: it sends a read report for that friend, zeroes
                // the unread count, saves the contact and broadcasts the refresh. Nothing happens
                // when no contact exists.
                ContactBean contact = ContactManager.getInstance().findContact(chatBean.fromUserId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                if (contact != null) {
                    List<Long> friendIds = new ArrayList<>();
                    friendIds.add(contact.friendId);
                    ContactManager.getInstance().sendChatReaderReads(friendIds);
                    contact.noneReadCount = 0;
                    ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                    Intent mIntent = new Intent();
                    mIntent.setAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
                    mIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    App.getAppContext().sendBroadcast(mIntent);
                }
                break;
            }
            case 84: {
                JSONObject json = parseJson(action.extend);
                // Queues an incoming call of type 0 on ReceiveCallingManager. Without both
                // bossInfo and jobInfo, an invite (isInvite 1) carries only the ids and the invite
                // info, while a non-invite needs a local contact for bossId to supply name and
                // avatar and is dropped without one. With both objects present, name and avatar
                // come from bossInfo and the invite info is set to null.
                if (json != null) {
                    JSONObject inviteInfoObject = json.optJSONObject("inviteInfo");
                    InviteInfoBean inviteInfoBean = null;
                    if (inviteInfoObject != null){
                        String jsonString = inviteInfoObject.toString();
                        inviteInfoBean = GsonUtils.getGson().fromJson(jsonString, InviteInfoBean.class);
                    }
                    String roomId = json.optString("mediaRoomId");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    int isInvite = json.optInt("isInvite");
                    JSONObject bossInfoJsonObject = json.optJSONObject("bossInfo");
                    JSONObject jobInfoJsonObject = json.optJSONObject("jobInfo");

                    if (bossInfoJsonObject == null || jobInfoJsonObject == null) {
                        if (isInvite == 1){
                            AVideoInterviewBean videoInterviewBean = new AVideoInterviewBean();
                            videoInterviewBean.setType(0);
                            videoInterviewBean.setRoomId(roomId);
                            videoInterviewBean.setBossId(bossId);
                            videoInterviewBean.setInvite(true);
                            videoInterviewBean.setInviteInfoBean(inviteInfoBean);
                            videoInterviewBean.setGeekId(geekId);
                            videoInterviewBean.setCallingPart(false);
                            ReceiveCallingManager.getInstance().addTask(videoInterviewBean);
                        }else {
                            ContactBean contactByFriendId = ContactManager.getInstance().findContact(bossId,
                                    UserManager.getUserRole().get(), getFriendSource(chatBean));
                            if (contactByFriendId != null) {
                                AVideoInterviewBean videoInterviewBean = new AVideoInterviewBean();
                                videoInterviewBean.setType(0);
                                videoInterviewBean.setFriendName(contactByFriendId.friendName);
                                videoInterviewBean.setFriendInfo(StringUtils2.join("",
                                        new String[]{}));
                                videoInterviewBean.setAvatarUrl(contactByFriendId.friendDefaultAvatar);
                                videoInterviewBean.setRoomId(roomId);
                                videoInterviewBean.setBossId(bossId);
                                videoInterviewBean.setGeekId(geekId);
                                videoInterviewBean.setInviteInfoBean(inviteInfoBean);
                                videoInterviewBean.setInvite(false);
                                videoInterviewBean.setCallingPart(false);
                                ReceiveCallingManager.getInstance().addTask(videoInterviewBean);
                            }
                        }
                    }else {
                        String bossName = bossInfoJsonObject.optString("bossName");
                        String bossAvatar = bossInfoJsonObject.optString("bossAvatar");
                        String bossTitle = bossInfoJsonObject.optString("bossTitle");
                        String brandName = bossInfoJsonObject.optString("brandName");
                        String jobId = jobInfoJsonObject.optString("jobId");
                        String jobName = jobInfoJsonObject.optString("jobName");
                        String jobSalaryDesc = jobInfoJsonObject.optString("jobSalaryDesc");

                        AVideoInterviewBean videoInterviewBean = new AVideoInterviewBean();
                        videoInterviewBean.setType(0);
                        videoInterviewBean.setFriendName(bossName);
                        videoInterviewBean.setFriendInfo(StringUtils2.join("",
                                new String[]{}));
                        videoInterviewBean.setAvatarUrl(bossAvatar);
                        videoInterviewBean.setRoomId(roomId);
                        videoInterviewBean.setBossId(bossId);
                        videoInterviewBean.setGeekId(geekId);
                        videoInterviewBean.setInviteInfoBean(null);
                        videoInterviewBean.setInvite(false);
                        videoInterviewBean.setCallingPart(false);
                        ReceiveCallingManager.getInstance().addTask(videoInterviewBean);

                    }
                }
            }
            break;
            case 85: {
                // Same flow with type 1, except that the non-invite friend is whichever of bossId
                // and geekId is not the local uid. With uid 5, bossId 5 and geekId 9, the contact
                // looked up is 9.
                JSONObject json = parseJson(action.extend);
                if (json != null) {
                    String roomId = json.optString("mediaRoomId");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    int isInvite = json.optInt("isInvite");
                    JSONObject inviteInfoObject = json.optJSONObject("inviteInfo");
                    InviteInfoBean inviteInfoBean = null;
                    if (inviteInfoObject != null){
                        String jsonString = inviteInfoObject.toString();
                        inviteInfoBean = GsonUtils.getGson().fromJson(jsonString, InviteInfoBean.class);
                    }
                    if (isInvite == 1){
                        AVideoInterviewBean videoInterviewBean = new AVideoInterviewBean();
                        videoInterviewBean.setType(1);
                        videoInterviewBean.setRoomId(roomId);
                        videoInterviewBean.setBossId(bossId);
                        videoInterviewBean.setInvite(true);
                        videoInterviewBean.setInviteInfoBean(inviteInfoBean);
                        videoInterviewBean.setGeekId(geekId);
                        videoInterviewBean.setCallingPart(false);
                        ReceiveCallingManager.getInstance().addTask(videoInterviewBean);
                    }else {
                        long friendId = UserManager.getUid() == bossId ? geekId : bossId;
                        ContactBean contactByFriendId = ContactManager.getInstance().findContact(friendId,
                                UserManager.getUserRole().get(), getFriendSource(chatBean));
                        if (contactByFriendId != null) {
                            String friendInfo;
                            if (UserManager.getUid() == bossId) {
                                    friendInfo = UserManager.getJobName(contactByFriendId.jobId);
                                    friendInfo = StringUtils2.join("",
                                            new String[]{});
                            }else {
                                friendInfo = StringUtils2.join("",
                                       new String[]{});
                            }
                            AVideoInterviewBean videoInterviewBean = new AVideoInterviewBean();
                            videoInterviewBean.setType(1);
                            videoInterviewBean.setFriendName(contactByFriendId.friendName);
                            videoInterviewBean.setFriendInfo(friendInfo);
                            videoInterviewBean.setRoomId(roomId);
                            videoInterviewBean.setAvatarUrl(contactByFriendId.friendDefaultAvatar);
                            videoInterviewBean.setBossId(bossId);
                            videoInterviewBean.setInvite(false);
                            videoInterviewBean.setInviteInfoBean(inviteInfoBean);
                            videoInterviewBean.setGeekId(geekId);
                            videoInterviewBean.setCallingPart(false);
                            ReceiveCallingManager.getInstance().addTask(videoInterviewBean);
                        }
                    }
                }
            }
            break;
            case 86: {
                // Types 86 and 87 open BaseReceiveAVideoActivity directly with the payload ids,
                // room and toast, passing 0 and 1 respectively. A payload that fails to parse
                // opens nothing.
                JSONObject json = parseJson(action.extend);
                if (json != null){
                    String mediaRoomId = json.optString("mediaRoomId");
                    String toast = json.optString("toast");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    BaseReceiveAVideoActivity.launch(context, bossId,geekId,mediaRoomId,0,toast);
                }
                break;
            }
            case 87: {
                JSONObject json = parseJson(action.extend);
                if (json != null){
                    String toast = json.optString("toast");
                    String mediaRoomId = json.optString("mediaRoomId");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    BaseReceiveAVideoActivity.launch(context, bossId,geekId,mediaRoomId,1,toast);
                }
                break;
            }
            case 89: {
                // Starts WriteOffResultActivity from the application context.
                WriteOffResultActivity.start(context);
                break;
            }
            case 91: {
                // The payload's friendId selects the contact. Its chat-top text takes longMsg and
                // its F2 text takes shortMsg, then the contact is saved and broadcast.
                JSONObject json = parseJson(action.extend);
                if (json != null) {
                    String shortMsg = json.optString("shortMsg");
                    String longMsg = json.optString("longMsg");
                    final long friendId = json.optLong("friendId");
                    final ContactBean contact = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                    if (contact != null) {
                        contact.videoInterviewChatTopText = longMsg;
                        contact.videoInterviewF2Text = shortMsg;
                        ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                        ChatMessageHelper.broadcastChatAction(context, contact.friendId);
                    }
                }
            }
            break;
            case 92: {
                // Clears both texts and deletes the calendar event for interviewId, but only when
                // the contact is found.
                JSONObject json = parseJson(action.extend);

                if (json != null) {
                    final long friendId = json.optLong("friendId");
                    final long interviewId = json.optLong("interviewId");
                    final ContactBean contact = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                    if (contact != null) {
                        contact.videoInterviewChatTopText = "";
                        contact.videoInterviewF2Text = "";
                        ContactManager.getInstance().insertContact(contact, UserManager.getUserRole().get());
                        ChatMessageHelper.broadcastChatAction(context, contact.friendId);
                        CalendarHelper helper = new CalendarHelper(App.getAppContext());
                        helper.deleteInterviewEvent(interviewId);
                    }
                }
            }
            break;
            case 96: {
                JSONObject json = parseJson(action.extend);
                if (json == null){
                    return true;
                }
                long messageServerId = json.optLong("mid");
                chatDao.getLastMessageTime(messageServerId);
                TLog.info("chat", "====delete action messageId=" + messageServerId);
            }
            break;
            case 97: {
                JSONObject json = parseJson(action.extend);
                if (json == null){
                    return true;
                }
                long messageServerId = json.optLong("mid");
                // For a positive mid, requests the refreshed message from the server. onSuccess
                // decodes the Base64 protobuf into beans, stamps each with the current uid and
                // role, deletes its stored copy and broadcasts an update keyed by sender id and
                // msgId. Any decode or parse exception is printed and stops the loop, and onFailed
                // does nothing.
                if (messageServerId > 0) {
                    MessageUpdateRequest updateRequest = new MessageUpdateRequest(new ApiRequestCallback<MessageRefreshResponse>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSuccess(RequestExtras<MessageRefreshResponse> extras) {
                            MessageRefreshResponse refreshResponse = extras.value;
                            String base64Msg = refreshResponse.msg;
                            byte[] bytes = Base642.decode(base64Msg);
                            try {
                                ChatProtocol.MelrotorChatProtocol protocol = ChatProtocol.MelrotorChatProtocol.parseFrom(bytes);
                                List<ChatBean> chatBeans = ProtoChatConverter.getInstance().parseMessages(protocol);
                                for (ChatBean refreshBean : chatBeans) {
                                    if (refreshBean == null) continue;
                                    refreshBean.myUserId = UserManager.getUid();
                                    refreshBean.myRole = UserManager.getUserRole().get();
                                    chatDao.deleteMessageBean(refreshBean);
                                    ChatMessageHelper.broadcastChatUpdate(context, refreshBean.message.fromUser.id, refreshBean.msgId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {

                        }
                    });
                    updateRequest.messageId = messageServerId;
                    HttpLauncher.execute(updateRequest);
                }
            }
            break;
            // These types are recognised but change nothing; returning true keeps them out of the
            // contact update.
            case 100:
            case 101:
            case 102:
                break;
            case 103: {
                // Type 103 shows ChangeCustomerView with the payload's customer name, 104 hides
                // it, and 121 below shows the default one.
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                String customerName = json.optString("customerName");
                ChangeCustomerView.show(customerName);
                break;
            }
            case 104: {
                ChangeCustomerView.hide();
                break;
            }
            case 105: {
                // Stores true in SP under the popup key supplied by CustomerChatActivity.
                SP.get().putBoolean(CustomerChatActivity.getPopupKey(), true);
                break;
            }
            case 107: {
                // A missing type reads as 0, which passes the poster check. Any type other than -1
                // and 10 requests a share picture on the foreground activity when the user is
                // logged in, with the params type and switchText set to 0. Type 10 instead records
                // receivedMessage as true in the effectTypeInterview preferences.
                Activity currentActivity = ForegroundMonitor.getInstance().getCurrentActivity();
                JSONObject json = parseJson(action.extend);
                if (json != null) {
                    int type = json.optInt("type");
                    if (currentActivity != null && type != -1 && UserManager.isLoggedIn() && type != 10) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("type", type);
                        params.put("switchText", 0);
                        WjdSharePosterPresenter sharePosterPresenter = new WjdSharePosterPresenter(currentActivity);
                        sharePosterPresenter.setPosterType(type);
                        ShareCardPresenter vp = new ShareCardPresenter(currentActivity, sharePosterPresenter);
                        sharePosterPresenter.setShareData(vp);
                        vp.setParams(params);
                        vp.requestSharePicture();
                    }
                    if (type == 10) {
                        SharedPreferences sharedPreferences = context
                                .getSharedPreferences("effectTypeInterview", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences
                                .edit();
                        editor.putBoolean("receivedMessage", true);
                        editor.apply();
                    }
                }
                break;
            }
            case 108: {
                // Broadcasts the assistant change directly through BroadcastUtils.
                Intent intent = new Intent();
                intent.setAction(AppConstants.ACTION_ASSISTANT_CHANGED);
                BroadcastUtils.sendBroadcastDirect(App.getAppContext(), intent);
                break;
            }
            case 109: {
                // Payload handling is deferred through actionLimiter, and returning true keeps the
                // message out of the contact update. Type 125 below works the same way.
                actionLimiter.post(() -> handleCompanyCircle(action));
                return true;
            }
            case 115: {
                // Processed messages are skipped. A missing cancelButton or clickButton object
                // becomes an empty text and url, and the complaint card is built for the other
                // party of the message.
                if (isProcessed) {
                    return true;
                }
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                String value = json.optString("");
                String title = json.optString("title");
                String subTitle = json.optString("subTitle");
                int medalMsgFlag = json.optInt("medalMsgFlag");
                JSONObject cancelJson = json.optJSONObject("cancelButton");
                String cancelUrl;
                String cancelText;
                if (cancelJson != null) {
                    cancelText = cancelJson.optString("text");
                    cancelUrl = cancelJson.optString("url");
                } else {
                    cancelText = "";
                    cancelUrl = "";
                }
                JSONObject clickJson = json.optJSONObject("clickButton");
                String clickUrl;
                String clickText;
                if (clickJson != null) {
                    clickText = clickJson.optString("text");
                    clickUrl = clickJson.optString("url");
                } else {
                    clickText = "";
                    clickUrl = "";
                }
                long fromId = chatBean.fromUserId;
                long toId = chatBean.toUserId;
                InterviewComplainCardBean.handler(new InterviewComplainCardBean(uid, role,
                        toId == uid ? fromId : toId, value, title, subTitle, medalMsgFlag,
                        cancelText, cancelUrl, clickText, clickUrl));
                break;
            }
            case 118: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // Updates the cached favourite's description and timestamp when one exists. The
                // refresh of all contacts is posted through actionLimiter either way.
                String collectGeekText = json.optString("collectGeekText");
                ServerInteractBean interactBean = InteractCache.getInstance().getFavourite();
                if (interactBean != null) {
                    interactBean.desc = collectGeekText;
                    interactBean.timeMills = System.currentTimeMillis();
                    InteractCache.getInstance().saveFavourite(interactBean, false);
                }

                actionLimiter.post(() -> refreshAllContacts());
                break;
            }
            case 121: {
                ChangeCustomerView.showDefault();
                break;
            }
            case 122: {
                JSONObject json = parseJson(action.extend);
                if (json != null) {
                    // A non-empty toast is shown via the main handler. The room id, empty when
                    // missing, goes to CallStateReceiver regardless.
                    String roomId = json.optString("mediaRoomId");
                    String toast = json.optString("toast");
                    if (!TextUtils.isEmpty(toast)) {
                        App.get().getMainHandler().post(() -> showToast(toast));
                    }
                    CallStateReceiver.handleRoom(roomId);
                }
                break;
            }
            case 124: {
                // Sends the yesterday-greeting refresh broadcast.
                YesterdayGreetingManagerLayout.sendRefreshBroadcast();
                break;
            }
            case 125: {
                actionLimiter.post(() -> handleRecommendGeek(action));
                return true;
            }
            case 128: {
                // Caches the title, the subtitle and the message time for the blue-collar resume
                // entry, then refreshes contacts.
                JSONObject json = parseJson(action.extend);
                if (json != null) {
                    String title = json.optString("title");
                    String subTitle = json.optString("subTitle");
                    BlueCollarResumeCache.getInstance().save(title, subTitle, chatBean.time);
                    ContactManager.broadcastContactsRefresh(App.get().getApplicationContext());
                }
                break;
            }
            case 129: {
                // Pull notices are only attempted for unprocessed messages.
                if (!isProcessed) {
                    ChatNoticeManager.getInstance().tryShowPullNotice(chatBean);
                }
                break;
            }
            case 131: {
                // Hands the whole bean to PhoneAssistantDialog.
                PhoneAssistantDialog.sendChatIntent(chatBean);
                break;
            }
            case 997: {
                // Only honoured when the sender id is 999. The payload's users object must hold an
                // array under the key "0", and a missing json, object or array ends the case,
                // which still returns true. For each positive id with a contact, an open
                // ChatNewActivity showing that friend has its chat state cleared and the thread
                // sleeps 200 ms. Then the contact is saved, its messages are marked read and
                // contacts are refreshed. A bad array element skips only that element.
                if (chatBean.fromUserId == 999L) {
                    MessageDaoImpl chatDao = new MessageDaoImpl();
                    JSONObject json = parseJson(action.extend);
                    if (json == null) {
                        break;
                    }
                    JSONObject userIdsJsonObject = json.optJSONObject("users");
                    if (userIdsJsonObject == null) {
                        break;
                    }
                    JSONArray jsonArray = userIdsJsonObject.optJSONArray("0");
                    if (jsonArray == null) {
                        break;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            final long friendId = jsonArray.getLong(i);
                            if (friendId > 0) {
                                final ContactBean friend = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), getFriendSource(chatBean));
                                if (friend != null) {
                                    Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
                                    if (activity != null && activity instanceof ChatNewActivity) {
                                        Intent intent = activity.getIntent();
                                        if (intent != null) {
                                            long uniqueId = intent.getLongExtra(AppConstants.DATA_CHAT_USER_ID, 0L);
                                            if (uniqueId == friendId) {
                                                ((ChatNewActivity) activity).clearChatState();
                                                try {
                                                    Thread.sleep(200L);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    ContactManager.getInstance().saveContact(friend);
                                    chatDao.markMessageRead(friend.myId, chatBean.myRole, friend.friendId);
                                    TLog.info("chat", "====delete Friend:" + friend.friendId);
                                    ContactManager.broadcastContactsRefresh(App.get().getApplicationContext());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            case 998: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                // A positive discard_id deletes that stored message and logs the delete result.
                long deleteId = json.optLong("discard_id");
                if (deleteId > 0) {
                    TLog.info("chat", "====delete history result:"
                            + MessageDaoFactory.getMessageDao().deleteMessage(deleteId) + " serverId:" + deleteId);
                }
            }
            break;
            case 999: {
                JSONObject json = parseJson(action.extend);
                if (json == null) {
                    return true;
                }
                long switchUserId = json.optLong("userId");
                int switchType = json.optInt("switchType");
                String date = json.optString("date");
                if (switchUserId == uid && switchType != 0 && switchType != 1 && switchType != 2
                        && switchType == 4) {
                    long time = LDate.stringToLong(date, "");
                    new ActionLogUploadTask(time, chatBean.msgId).execute();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Throttle target for action 52; broadcasts a chat action for the friend.
     */
    private void refreshContactById(long friendId) {
        ChatMessageHelper.broadcastChatAction(context, friendId);
    }

    /**
     * Throttle target for action 54, with the same broadcast as refreshContactById.
     */
    private void refreshContactByUid(long friendId) {
        ChatMessageHelper.broadcastChatAction(context, friendId);
    }
    /**
     * Stores the decoded payload string as the new company-circle message and refreshes contacts.
     * An unparsable payload does nothing.
     */
    private void handleCompanyCircle(ChatActionBean action) {
        JSONObject json = parseJson(action.extend);
        if (json != null) {
            NewMessageCache.getInstance().saveNewMessage(json.toString());
            ContactManager.broadcastContactsRefresh(App.getAppContext());
        }
    }

    /**
     * Throttle target for action 118.
     */
    private static void refreshAllContacts() {
        ContactManager.broadcastContactsRefresh(App.getAppContext());
    }

    /**
     * Posted to the main handler by action 122.
     */
    private static void showToast(String message) {
        ToastUtils.showText(message);
    }

    /**
     * Maps the payload to RecommendGeekBean, marks it as one unread item updated now, and caches
     * it re-serialised. Any exception is printed and nothing is cached.
     */
    private void handleRecommendGeek(ChatActionBean action) {
        JSONObject json = parseJson(action.extend);
        if (json != null) {
            try {
                RecommendGeekBean recommendGeekBean = GsonUtils.getGson().fromJson(json.toString(), RecommendGeekBean.class);
                recommendGeekBean.noneReadCount = 1;
                recommendGeekBean.updateTime = System.currentTimeMillis();
                String jsonCache = GsonUtils.getGson().toJson(recommendGeekBean);
                RecommendGeekCache.getInstance().saveCache(jsonCache);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds the RESUME operate tag to the other party's contact when it is found. Actions 37, 38,
     * 39 and 41 use it.
     */
    private void showResumeSwitch(ChatBean chatBean, int role, long userId) {
        final ContactBean contact = contactDao.findContact(userId, role, getFriendSource(chatBean));
        if (contact != null) {
            SearchSwitchFragment.addOperateTag(contact, SearchSwitchFragment.F2SearchText.RESUME.text);
        }
    }
    /**
     * Runs on the main thread. With permission already granted, the event is added at once;
     * otherwise App.get().getContext() must be a FragmentActivity, or the request is dropped. The
     * first time, it shows a non-cancellable explanation whose positive button requests
     * permission. After that, later interview actions request permission directly, except while
     * that first dialog is still unanswered.
     */
    private void requestCalendarPermission(final ChatActionBean action) {
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Context context = App.get().getContext();
                if (PermissionRequester.hasPermissions(context, calendarPermissions)) {
                    addCalendarEvent(action);
                } else {
                    if (!(context instanceof FragmentActivity)) {
                        return;
                    }
                    FragmentActivity activity = (FragmentActivity) context;
                    if (calendarDialogShown) {
                        if (!calendarPermissionPending) {
                            requestPermissionAndAdd(activity, action);
                        }
                    } else {
                        // Both flags are set before show, so a second action arriving before the
                        // click takes the branch above and skips the request.
                        calendarDialogShown = true;
                        calendarPermissionPending = true;
                        permissionDialog = new DialogUtils.DialogBuilder(activity)
                                .setCancelable(false)
                                .setup()
                                .setTitle("申请日历权限")
                                .setDesc("申请日历权限，是为了将您的面试日程同步到手机日历中，方便接收面试提醒。如不授权将无法为您提供该服务，但不影响使用其他功能。")
                                .setPositiveAction("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        calendarPermissionPending = false;
                                        requestPermissionAndAdd(activity, action);
                                    }
                                })
                                .build();
                        permissionDialog.show();
                    }
                }
            }
        });
    }
    /**
     * Any exception raised while setting up the request is reported through CrashReport instead of
     * propagating.
     */
    private void requestPermissionAndAdd(FragmentActivity activity, final ChatActionBean action) {
        try {
            PermissionRequester permissionRequester = new PermissionRequester(activity);
            permissionRequester.requestPermissions(calendarPermissions, (success, isAutoSetting) -> {
                onPermissionResult(action, success, isAutoSetting);
            });
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }
    /**
     * Only a granted result adds the event; a denial adds nothing.
     */
    private void onPermissionResult(ChatActionBean action, boolean success, boolean autoSetting) {
        if (success) {
            addCalendarEvent(action);
        }
    }
    private void addCalendarEvent(ChatActionBean action) {
        if (NetworkUtils.isConnected(context) && !UserManager.isLoggedIn()) {
            return;
        }
        // Unlike parseJson, the extend text is parsed as it is, without URL decoding, so an
        // encoded payload fails to parse and adds nothing.
        String extend = action.extend;
        if (TextUtils.isEmpty(extend)) {
            return ;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(extend);
        } catch (JSONException ignore) {}
        if (json == null) {
            return;
        }
        // Needs a non-empty title and a positive appointment time. The event uses that time as
        // both start and end, passes 60 after them, and takes its interview id from the payload
        // url through CalendarHelper.parseInterviewId. Type 64 later deletes events through the
        // same parse.
        String title = json.optString("title");
        long appointmentTimeLong = json.optLong("appointmentTimeLong");
        try {
            if (!TextUtils.isEmpty(title) && appointmentTimeLong > 0) {
                CalendarHelper calendarHelper = new CalendarHelper(context);
                calendarHelper.addInterviewEvent(title, context.getString(R.string.interview_calendar_detail),
                        appointmentTimeLong, appointmentTimeLong, 60, CalendarHelper.parseInterviewId(json.optString("url")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Callers pass the role as the argument named uid. No contact means no change and no
     * broadcast. With a payload, status comes from the action type, description from msg and
     * protocol from url, and the contact is saved and sent; type 64 then deletes the calendar
     * event whose id is parsed from that url, and statuses 3, 5 and 2 reset hasJumpToChat. Without
     * a payload, only exchangeInterviewTime is reset before the final save and chat-action
     * broadcast.
     */
    private void updateInterviewStatus(int uid, long userId, final ChatActionBean action, ChatBean chatBean) {
        final ContactBean contact = contactDao.findContact(userId, uid, getFriendSource(chatBean));
        if (contact == null) {
            return;
        }
        JSONObject json = parseJson(action.extend);
        if (json != null) {
            TLog.info("chat", "receive update interview status: %s ", "friendId=" + contact.friendId
                    + "friendName=" + contact.friendName + "action=" + action.toString());
            contact.currentInterviewStatus = InterviewStatusHelper.getStatus(action.type);
            contact.currentInterviewDesc = json.optString("msg");
            contact.currentInterviewProtocol = json.optString("url");
            contactDao.saveContact(contact);
            ContactManager.sendContactIntent(context, contact.friendId);
            if (action.type == 64) {
                CalendarHelper helper = new CalendarHelper(context);
                helper.deleteInterviewEvent(CalendarHelper.parseInterviewId(contact.currentInterviewProtocol));
            }
            if ((contact.currentInterviewStatus == 3
                    || contact.currentInterviewStatus == 5
                    || contact.currentInterviewStatus == 2)) {
                contact.hasJumpToChat = false;
                ContactManager.getInstance().saveContact(contact);
            }
        }
        contact.exchangeInterviewTime = 0;
        contactDao.saveContact(contact);
        ChatMessageHelper.broadcastChatAction(context, contact.friendId);
    }
    /**
     * Null or empty text gives null. The text is URL-decoded first and kept unchanged if decoding
     * throws, so "%7B%22mid%22%3A5%7D" parses as {"mid":5}; decoding also turns any '+' in plain
     * JSON into a space. Invalid JSON is logged and yields null, which callers treat as a missing
     * payload.
     */
    private JSONObject parseJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception ignore) {
        }
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            MException.printError(e);
        }
        return json;
    }
    /**
     * Uses the same decoding as parseJson, then Gson maps the text onto the class. Unlike
     * parseJson, a Gson parse failure is not caught here.
     */
    private <T> T parseBean(String jsonText, Class<T> clzz) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            jsonText = URLDecoder.decode(jsonText, "UTF-8");
        } catch (Exception ignore) {
        }
        return GsonUtils.getGson().fromJson(jsonText, clzz);
    }
    private void showNotification(long msgId, ChatMessageBean msg, long uid) {
        // Returns without notifying when SessionUtils reports state 1 or the body has no notify
        // part. Missing users, and a disallowed pair below, are tracked as notify_error.
        if (SessionUtils.getState() == 1) {
            return;
        }
        ChatUserBean from = msg.fromUser;
        ChatUserBean to = msg.toUser;
        if (msg.messageBody == null || msg.messageBody.notify == null) {
            return;
        }
        ChatNotifyBean chatNotifyBean = msg.messageBody.notify;
        if (from == null || to == null) {
            L.debug("chat", "接收到一条不可通知的通知消息");
            AnalyticsTracker.create().setAction("msg_arrive")
                    .put("", String.valueOf(msgId))
                    .put("",
                            AppStatus.isForeground() ? "foreground" : "background")
                    .put("", "")
                    .put("", "notify_error")
                    .send();
            return;
        }
        // A notification is allowed only when a message to the local uid comes from an id below
        // 1000, and a message from the local uid goes to an id below 1000. With uid 5000, a notice
        // from 12 to 5000 passes, while one from 1200 to 5000 is rejected.
        if (!((to.id != uid || from.id < 1000) && (from.id != uid || to.id < 1000))) {
            L.debug("chat", "接收到一条不可通知的通知消息");
            AnalyticsTracker.create().setAction("msg_arrive")
                    .put("", String.valueOf(msgId))
                    .put("",
                            AppStatus.isForeground() ? "foreground" : "background")
                    .put("", "")
                    .put("", "notify_error")
                    .send();
            return;
        }
        // The notify url becomes the jump target. The notify title goes into the local named url,
        // which is passed as the second text argument.
        String jumpUrl = chatNotifyBean.url;
        String url = chatNotifyBean.title;
        String title = "";

        DeviceInfoUtil2.showNotification(context, title, url, jumpUrl, msgId, from.id, null);
    }

    /**
     * Stores an advert of type 0 keyed by the message id, starting now and ending at the article
     * timeout, then starts AdvertService.
     */
    private void saveArticleAdvert(ChatArticleBean articleBean, long msgId) {
        if (articleBean == null) {
            return ;
        }
        AdvertBean advertBean = new AdvertBean();
        advertBean.id = msgId;
        advertBean.type = 0;
        advertBean.photoUrl = articleBean.photoUrl;
        advertBean.photoDownloadComplete = false;
        advertBean.startTime = System.currentTimeMillis();
        advertBean.endTime = articleBean.timeout;
        advertBean.whereUrl = articleBean.url;
        advertBean.isShowed = false;
        advertBean.titleText = articleBean.title;
        advertBean.descText = articleBean.description;
        advertBean.buttonText = articleBean.buttonText;
        advertBean.extension = articleBean.statisticParameters;
        AdvertBeanManager.getInstance().save(advertBean);
        AdvertService.startupAdvertService(context);
    }
    private void saveDialogAdvert(ChatDialogBean dialogBean, long msgId) {
        if (dialogBean == null) {
            return ;
        }
        AdvertBean advertBean = new AdvertBean();
        advertBean.id = msgId;
        advertBean.type = 1;
        advertBean.photoUrl = dialogBean.backgroundUrl;
        advertBean.photoDownloadComplete = false;
        advertBean.startTime = System.currentTimeMillis();
        advertBean.endTime = dialogBean.timeout;
        advertBean.descText = dialogBean.text;
        advertBean.extension = dialogBean.statisticParameters;
        advertBean.isShowed = false;
        // Buttons are read only when there are at least two, and then only the first two.
        // templateId 1 fills the cancel text and url, and any other value fills the main button,
        // while a null among them abandons the advert. With templates [1, 2] the first is cancel
        // and the second main; with [1, 1] the second overwrites the cancel fields and the main
        // button stays unset.
        List<ChatDialogButtonBean> buttons = dialogBean.buttons;
        if (buttons != null && buttons.size() >= 2) {
            for (int index = 0; index < 2; index ++) {
                ChatDialogButtonBean buttonBean = buttons.get(index);
                if (buttonBean == null) {
                    return ;
                }
                if (buttonBean.templateId == 1) {
                    advertBean.buttonCancelText = buttonBean.text;
                    advertBean.whereCancelUrl = buttonBean.url;
                } else {
                    advertBean.buttonText = buttonBean.text;
                    advertBean.whereUrl = buttonBean.url;
                }
            }
        }
        AdvertBeanManager.getInstance().save(advertBean);
        AdvertService.startupAdvertService(context);
    }
    /**
     * Maps a dialog to AllDialogBean for the app-wide dialog broadcast. Button mapping mirrors
     * saveDialogAdvert, with templateId 1 on the right and any other on the left, and a null among
     * the first two buttons cancels the broadcast.
     */
    private void sendAllDialogBroadcast(ChatDialogBean dialogBean) {
        if (dialogBean == null) {
            return ;
        }
        AllDialogBean allDialogBean = new AllDialogBean();
        allDialogBean.title = dialogBean.title;
        allDialogBean.icon = dialogBean.backgroundUrl;
        allDialogBean.text = dialogBean.text;

        List<ChatDialogButtonBean> buttons = dialogBean.buttons;
        if (buttons != null && buttons.size() >= 2) {
            for (int index = 0; index < 2; index ++) {
                ChatDialogButtonBean buttonBean = buttons.get(index);
                if (buttonBean == null) {
                    return ;
                }
                if (buttonBean.templateId == 1) {
                    allDialogBean.rightButtonText = buttonBean.text;
                    allDialogBean.rightButtonTarget = buttonBean.url;
                } else {
                    allDialogBean.leftButtonText = buttonBean.text;
                    allDialogBean.leftButtonTarget = buttonBean.url;
                }
            }
        }
        allDialogBean.extend = dialogBean.statisticParameters;
        Intent intent = new Intent();
        intent.setAction(AppConstants.ACTION_SHOW_ALL_DIALOG);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(AppConstants.DATA_ENTITY, allDialogBean);
        context.sendBroadcast(intent);
    }
    /**
     * Broadcasts the dialog bean together with the friend id.
     */
    private void sendDialogBroadcast(ChatDialogBean dialogBean,long friendId) {
        if (dialogBean == null) {
            return ;
        }
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_CHAT_PAGE_DIALOG_ACTION);
        intent.putExtra(AppConstants.DATA_ENTITY, dialogBean);
        intent.putExtra(AppConstants.DATA_LONG,friendId);
        BroadcastUtils.sendBroadcast(context, intent);
    }
    /**
     * Schedules a task dialog. Buttons are taken by position, and only when exactly two exist: the
     * first is left and the second right. A null button abandons scheduling, while any other
     * button count schedules the task with no buttons.
     */
    private void saveTaskDialog(ChatDialogBean dialogBean, long uid, int role) {
        if (dialogBean == null) {
            return ;
        }
        ChatDialogTaskBean dialogTaskBean = new ChatDialogTaskBean();
        dialogTaskBean.uid = uid;
        dialogTaskBean.role = role;
        dialogTaskBean.type = dialogBean.type;
        dialogTaskBean.title = dialogBean.title;
        dialogTaskBean.desc = dialogBean.text;

        List<ChatDialogButtonBean> buttons = dialogBean.buttons;
        if (buttons != null && buttons.size() == 2) {
            ChatDialogButtonBean buttonBean = buttons.get(0);
            if (buttonBean == null) {
                return ;
            }
            dialogTaskBean.leftButton = buttonBean.text;
            dialogTaskBean.leftProtocol = buttonBean.url;

            buttonBean = buttons.get(1);
            if (buttonBean == null) {
                return ;
            }
            dialogTaskBean.rightButton = buttonBean.text;
            dialogTaskBean.rightProtocol = buttonBean.url;
        }
        dialogTaskBean.endTime = dialogBean.timeout;
        ChatDialogTasks.schedule(dialogTaskBean);
    }
    /**
     * Broadcasts the link text and url directly for opening.
     */
    private void openHyperLink(ChatHyperLinkBean hyperLinkBean) {
        if (hyperLinkBean == null) {
            return ;
        }
        Intent intent = new Intent(AppConstants.ACTION_OPEN_HYPER_LINK);
        intent.putExtra(AppConstants.DATA_STRING, hyperLinkBean.text);
        intent.putExtra(AppConstants.DATA_URL, hyperLinkBean.url);
        BroadcastUtils.sendBroadcastDirect(context, intent);
    }
}
