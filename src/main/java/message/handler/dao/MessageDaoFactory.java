/*
 * Holds the process-wide MessageDao and two stored maxima, the largest private message id and the
 * largest group message id, in a private SharedPreferences file. The dao stays null until init
 * runs. Both save methods share one rule. Ids at or above 1455442337042 are dropped. A true ms
 * flag writes without further checks. Otherwise a write needs ChatMessageSender.presenceSynced
 * plus either a larger id or a stored value already at or above that limit.
 */
package message.handler.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.melrotor.lib.tlog.TLog;

import message.handler.ChatMessageSender;

/**
 * 提供DB增、删、改、查相关操作的工厂类
 *
 */
public class MessageDaoFactory {
    private static MessageDao messageDao;
    public static void init(Context context){
        // Each call replaces the shared instance with a new MessageDaoImpl. The Context argument
        // is not used.
        messageDao = new MessageDaoImpl();
    }
    public static MessageDao getMessageDao(){
        return messageDao;
    }

    /**
     * Opened lazily with double-checked locking. volatile makes the reference set inside the lock
     * visible to other threads.
     */
    private static volatile SharedPreferences prefs;
    private static SharedPreferences getPreferences() {
        if (prefs == null) {
            synchronized (MessageDaoFactory.class) {
                if (prefs == null) {
                    prefs = App.getAppContext().getSharedPreferences("msg_max_file", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    /**
     * 保存消息最大id
     */
    public static void saveMaxMessageId(boolean ms, long messageId) {
        long oldMaxId = getMaxMessageId();
        TLog.info("MessageDaoFactory", "saveMaxMessageId current maxId:" + oldMaxId + " setId:" + messageId + " ps:" + ChatMessageSender.presenceSynced + " ms:" + ms);
        // Logging happens first, so rejected ids still appear in the log.
        if (messageId >= 1455442337042L) {
            return;
        }
        if (ms) {
            putMaxMessageId(messageId);
        } else {
            // For example, with 100 stored and presenceSynced true, 120 is written but 90 is kept
            // out. With ms true, 90 would replace 100.
            if (ChatMessageSender.presenceSynced && (messageId > oldMaxId || oldMaxId >= 1455442337042L)) {
                putMaxMessageId(messageId);
            }
        }
    }

    private static void putMaxMessageId(long messageId) {
        // apply commits in the background, so a read right after this can come before the file is
        // written.
        getPreferences().edit().putLong(AppConstants.MESSAGE_MAX_ID, messageId).apply();
    }

    public static long getMaxMessageId() {
        return getPreferences().getLong(AppConstants.MESSAGE_MAX_ID, 0L);
    }

    public static void clearMessageIds() {
        TLog.info("MessageDaoFactory", "clear max message id");
        // The two keys are removed by separate edits, each applied on its own.
        getPreferences().edit().remove(AppConstants.MESSAGE_MAX_ID).apply();
        getPreferences().edit().remove(AppConstants.MESSAGE_MAX_GROUP_ID).apply();
    }

    /**
     * 保存群消息最大id
     */
    public static void saveMaxGroupMessageId(boolean ms, long messageId) {
        long oldMaxId = getMaxGroupMessageId();
        TLog.info("MessageDaoFactory", "saveMaxGroupMessageId current maxId:" + oldMaxId + " setId:" + messageId + " ps:" + ChatMessageSender.presenceSynced + " ms:" + ms);
        if (messageId >= 1455442337042L) {
            return;
        }
        if (ms) {
            putMaxGroupMessageId(messageId);
        } else {
            // Same acceptance rule as the private-message maximum, checked against the stored
            // group value.
            if (ChatMessageSender.presenceSynced && (messageId > oldMaxId || oldMaxId >= 1455442337042L)) {
                putMaxGroupMessageId(messageId);
            }
        }
    }

    public static long getMaxGroupMessageId() {
        return getPreferences().getLong(AppConstants.MESSAGE_MAX_GROUP_ID, 0L);
    }

    private static void putMaxGroupMessageId(long messageId) {
        getPreferences().edit().putLong(AppConstants.MESSAGE_MAX_GROUP_ID, messageId).apply();
    }

    public static long getLatestMessageId() {
        long maxMessageId = getMaxMessageId();
        long maxGroupId = getMaxGroupMessageId();
        // Returns the larger of the two maxima. For example, private 5 and group 8 gives 8. When
        // they are equal, the group value is returned, which is the same number.
        return maxMessageId <= maxGroupId ? maxGroupId : maxMessageId;
    }
}
