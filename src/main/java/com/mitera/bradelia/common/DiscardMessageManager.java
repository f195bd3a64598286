/*
 * Deletes one locally stored chat message whose server id the server supplied on an earlier call.
 * The id is kept in a private SharedPreferences file under a key built from the current role and
 * uid. deleteDiscardedMessage works in two phases. It first deletes the message with the stored id
 * and resets the entry to -1, then, if the user is logged in, asks the server for the next id and
 * stores it for the following call.
 */
package com.mitera.bradelia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.L;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.DiscardLastMessageRequest;
import net.bradelia.api.ResultStringResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 描述：按服务器返回的消息 id 删除本地消息
 */
public class DiscardMessageManager {
    public static final String TAG = DiscardMessageManager.class.getSimpleName();
    private static DiscardMessageManager instance;

    static {
        // Created eagerly when the class loads, so App.getAppContext() must already be usable at
        // that point.
        instance = new DiscardMessageManager();
    }

    public static DiscardMessageManager getInstance() {
        return instance;
    }

    private SharedPreferences spPreferences;

    private DiscardMessageManager() {
        spPreferences = App.getAppContext().getSharedPreferences("discard_message_info", Context.MODE_PRIVATE);
    }

    private void saveMessageId(String userSearialUserID, long id) {
        SharedPreferences.Editor editor = spPreferences.edit();
        editor.putLong(userSearialUserID, id);
        // commit writes synchronously, so the id is on disk before this method returns.
        editor.commit();
    }

    private static String buildMessageIdKey() {
        return "message_id_" + UserManager.getUserRole().get() + "_" + UserManager.getUid();
    }

    public synchronized void deleteDiscardedMessage() {
        // Both the default and the reset value are -1, and only a positive id triggers deletion.
        // Example: a first call stores 812 from the server; the next call deletes message 812,
        // stores -1 and then requests again.
        long serverId = spPreferences.getLong(buildMessageIdKey(), -1);
        TLog.info("discard", "local messageId：" + serverId);
        if (serverId > 0) {
            TLog.info("discard", "====delete history result:" + MessageDaoFactory.getMessageDao().deleteMessage(serverId) + " " + "serverId:" + serverId);
            saveMessageId(buildMessageIdKey(), -1l);
        }

        // A logged-out user still has any stored message deleted, but no new id is requested.
        if (!UserManager.isLoggedIn()) {
            return;
        }

        L.info("discard", "deleteDiscardMessage local [%s]", "开始请求最大id");
        DiscardLastMessageRequest request = new DiscardLastMessageRequest(new ApiRequestCallback<ResultStringResponse>() {

            @Override
            public void onSuccess(RequestExtras<ResultStringResponse> extras) {
                // The key is rebuilt when the response arrives, so the id is filed under the role
                // and uid current at that moment.
                String id = extras.value.result;
                TLog.info("discard", "deleteDiscardMessage id：" + id);
                if (!TextUtils.isEmpty(id)) {
                    saveMessageId(buildMessageIdKey(), Long.valueOf(id));
                    L.info("discard", "message will discard and id = [%s]", id);
                } else {
                    L.info("discard", "deleteDiscardMessage net onComplete [%s]", "error");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                L.info("discard", "deleteDiscardMessage net [%s]", "error");
            }
        });
        HttpLauncher.execute(request);
    }

}
