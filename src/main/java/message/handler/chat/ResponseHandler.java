/*
 * Routes a server reply to a client request by its query path: to message-sync handlers,
 * chat-history observers, suggestion observers or the contact store. handleResponse does nothing
 * unless the bean carries an IQ response with a non-empty query. Statuses 0 and 1 get the full
 * routing; any other status only forwards /message/syncAll batches to the group handler and
 * ignores every other query.
 */
package message.handler.chat;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.NLPSuggestBean;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.nlp.NLPListBean;
import com.mitera.bradelia.module.contacts.service.nlp.ChatNLPTransfer;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;
import com.lordera.util.GsonUtils;

import java.util.List;
import java.util.Map;

/**
 * RPC/IQ response handler for chat-related responses.
 */
public class ResponseHandler {

    /**
     * Receives synced message lists when the status is 0 or 1.
     */
    private ChatMessageHandler listener;

    /**
     * Receives synced message lists for every other status.
     */
    private GroupMessageHandler syncer;

    public ResponseHandler(ChatMessageHandler listener, GroupMessageHandler syncer) {
        this.listener = listener;
        this.syncer = syncer;
    }

    /**
     * Main entry for processing server responses to client requests.
     * <p>
     * The method performs the following operations:
     * 1. Validates response existence and required fields
     * 2. For status 0 or 1, processes the response based on the request query:
     * - Sync message lists via syncAll endpoint
     * - Handle message history and sharing responses
     * - Process suggestion responses
     * - Sync auth status updates
     * 3. For any other status, only the syncAll endpoint is handled, by the second handler.
     */
    public void handleResponse(int status, ChatBean bean, List<ChatBean> messages, long ownerId, int sType) {
        // bean must be non-null; a missing response or an empty query makes the whole call a
        // no-op.
        if (bean.iqResponse != null && !TextUtils.isEmpty(bean.iqResponse.query)) {
            Map<String, String> results = bean.iqResponse.results;
            String query = bean.iqResponse.query;
            TLog.debug("RResponseHandler", "query = %s  , result=%s", query, results);
            if (status != 1 && status != 0) {
                if (TextUtils.equals(query, "/message/syncAll")) {  //同步消息
                    syncer.handleBatch(messages, ownerId, sType);
                }
            } else if (TextUtils.equals(query, "/message/syncAll")) {  // 同步消息
                listener.handleMessages(messages, ownerId, sType);
            } else if (TextUtils.equals(query, "/message/history")
                    || TextUtils.equals(query, "/message/share")) {
                // Only a has_next value that reads as 1 reports more history; the reply id lets
                // observers match the reply to their own request.
                int result = LText.getInt(results.get("has_next"));
                TransferManager.getInstance().getChatHistoryTransfer().notifyObservers(bean.iqResponse.id, result == 1, messages);
            } else {
                if (TextUtils.equals(query, "/message/suggest")) {
                    long msgId = LText.getLong(results.get("msg_id"));
                    String suggestions = results.get("suggestions");
                    int friendSource = LText.getInt(results.get("friend_source"));
                    int businessSceneType = LText.getInt(results.get("business_scene_type"));
                    if (!LText.empty(suggestions)) {
                        // suggestions is parsed as a JSON array of NLPSuggestBean, and observers
                        // are notified only when the string is non-empty, together with msg_id,
                        // friend_source and business_scene_type.
                        List<NLPSuggestBean> nlpList = GsonUtils.getGson().fromJson(suggestions, new TypeToken<List<NLPSuggestBean>>() {
                        }.getType());
                        ChatNLPTransfer.getInstance().notifyObservers(new NLPListBean(friendSource, msgId, nlpList, businessSceneType));
                    }
                } else if (LText.equal("/authStatus/sync", query)) { //客户关系同步
                    int friendSource = LText.getInt(results.get("friendSource"));
                    long fId = LText.getLong(results.get("friendId"));
                    // The contact is found by friend id, current role and friendSource; if none
                    // matches, nothing is saved or broadcast.
                    ContactBean contact = ContactManager.getInstance().findContact(fId, UserManager.getUserRole().get(), friendSource);
                    if (contact != null) {
                        // Boss users take the b-prefixed phone and weiXin statuses; other users
                        // take the resume, phone and weiXin statuses.
                        if (UserManager.isBoss()) {  // 如果身份是BOSS
                            int bPhoneAuthStatus = LText.getInt(results.get("bContactAuthStatus"));  //客户交换电话
                            int bWeiXinAuthStatus = LText.getInt(results.get("bWeiXinAuthStatus")); // 客户交换微信
                            contact.bPhoneAuthStatus = bPhoneAuthStatus; // （关系的）交换手机状态
                            contact.bWeiXinAuthStatus = bWeiXinAuthStatus; // （关系的）交换微信状态
                        } else {
                            int resumeAuthStatus = LText.getInt(results.get("resumeAuthStatus"));  //发简历状态
                            int phoneAuthStatus = LText.getInt(results.get("contactAuthStatus")); // 交换电话状态
                            int weiXinAuthStatus = LText.getInt(results.get("weiXinAuthStatus")); //  交换微信状态
                            contact.phoneAuthStatus = phoneAuthStatus;
                            contact.resumeAuthStatus = resumeAuthStatus;
                            contact.weiXinAuthStatus = weiXinAuthStatus;
                            ContactManager.getInstance().saveContact(contact);
                        }
                        ContactManager.getInstance().saveContact(contact);
                        ContactManager.getInstance().saveContact(contact);
                        // After the save, the broadcast carries the friend id and friendSource so
                        // receivers of RECEIVER_REFRESH_TOP_EXCHANGE can refresh that contact.
                        Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE);
                        intent.putExtra(AppConstants.DATA_LONG, fId);
                        intent.putExtra(AppConstants.DATA_INT, friendSource);
                        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
                    }
                }
            }
        }
    }
}
