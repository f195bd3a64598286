/*
 * Keeps the user's notification and privacy switches as booleans, plus a few JSON strings, in the
 * app's key-value store (SP), and posts a notification that opens the app carrying a jump address.
 * Every key gets the same prefix, so the getters and setters here only share state through that
 * store. showNotification reads two of those switches, the master notify flag and
 * sound-and-vibrate, before it builds and posts anything.
 */
package com.mitera.bradelia.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.lordera.util.GsonUtils;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.bean.ServerPersonalizedSettingLayoutBean;
import net.bradelia.api.bean.ServerSettingBean;

import java.util.List;

/**
 * 本机的通知与隐私开关（本地保存），以及发出一条打开应用并带跳转地址的通知
 */
public class DeviceInfoUtil2 {

    /**
     * Prepended to every key, so "sms" is stored as PREFIX + "sms"; changing it makes all
     * previously saved switches read as their defaults.
     */
    private static final String PREFIX = "com.mitera.bradelia.SETTING_";
    private static final String CHANNEL_ID = "chat";

    /**
     * Returns def when nothing is stored yet, so each getter's second argument is the switch's
     * first-run state.
     */
    private static boolean get(String key, boolean def) {
        return SP.get().getBoolean(PREFIX + key, def);
    }

    private static void put(String key, boolean value) {
        SP.get().putBoolean(PREFIX + key, value);
    }

    // ---------------- 通知开关 ----------------

    public static boolean isSoundAndVibrateEnabled() {
        return get("sound_vibrate", true);
    }

    public static void setSoundAndVibrateEnabled(boolean enabled) {
        put("sound_vibrate", enabled);
    }

    public static boolean isSmsEnabled() {
        return get("sms", true);
    }

    public static void setSmsEnabled(boolean enabled) {
        put("sms", enabled);
    }

    public static boolean isCreateInterviewEnabled() {
        return get("create_interview", true);
    }

    public static void setCreateInterviewEnabled(boolean enabled) {
        put("create_interview", enabled);
    }

    public static boolean isNoDisturbingEnabled() {
        return get("no_disturbing", false);
    }

    public static void setNoDisturbingEnabled(boolean enabled) {
        put("no_disturbing", enabled);
    }

    /**
     * Returns an empty string until a range has been saved; callers must treat empty as "no
     * range".
     */
    public static String getNoDisturbingTimeRange() {
        return SP.get().getString(PREFIX + "no_disturbing_range", "");
    }

    public static void setNoDisturbingTimeRange(String json) {
        SP.get().putString(PREFIX + "no_disturbing_range", json);
    }

    public static boolean isAppImportantEnabled() {
        return get("app_important", false);
    }

    public static void setAppImportantEnabled(boolean enabled) {
        put("app_important", enabled);
    }

    public static boolean isAppImportantSettingVisible() {
        return get("app_important_visible", false);
    }

    /**
     * Master switch for showNotification; defaults to on, and when off nothing is posted at all.
     */
    public static boolean isNotifySwitchOn() {
        return get("notify_flag", true);
    }

    public static void setNotifyFlag(boolean on) {
        put("notify_flag", on);
    }

    public static void setNotifyType100Enabled(boolean enabled) {
        put("notify_100", enabled);
    }

    public static void setNotifyType101Enabled(boolean enabled) {
        put("notify_101", enabled);
    }

    public static void setNotifyType102Enabled(boolean enabled) {
        put("notify_102", enabled);
    }

    public static void setNotifyType105Enabled(boolean enabled) {
        put("notify_105", enabled);
    }

    public static void setNotifyType106Enabled(boolean enabled) {
        put("notify_106", enabled);
    }

    public static void setNotifyType107Enabled(boolean enabled) {
        put("notify_107", enabled);
    }

    public static void setNotifyType110Enabled(boolean enabled) {
        put("notify_110", enabled);
    }

    public static void setNotifyType111Enabled(boolean enabled) {
        put("notify_111", enabled);
    }

    public static void setNotifyType112Enabled(boolean enabled) {
        put("notify_112", enabled);
    }

    public static void setNotifyType113Enabled(boolean enabled) {
        put("notify_113", enabled);
    }

    public static void setNotifyType114Enabled(boolean enabled) {
        put("notify_114", enabled);
    }

    public static void setNotifyType115Enabled(boolean enabled) {
        put("notify_115", enabled);
    }

    public static void setNotifyType117Enabled(boolean enabled) {
        put("notify_117", enabled);
    }

    public static void setPushExtendJson(String json) {
        SP.get().putString(PREFIX + "push_extend", json);
    }

    /**
     * 保存服务器下发的个性化设置页布局与设置项
     */
    public static void saveNotifyLayout(ServerPersonalizedSettingLayoutBean layout, List<ServerSettingBean> settings) {
        SP.get().putString(PREFIX + "notify_layout", GsonUtils.toJson(layout));
        SP.get().putString(PREFIX + "notify_settings", GsonUtils.toJson(settings));
    }

    // ---------------- 隐私与其他开关 ----------------

    public static boolean isGreetingQuestionReplyOpen() {
        return get("greeting_reply", false);
    }

    public static void setGreetingQuestionReplyOpen(boolean open) {
        put("greeting_reply", open);
    }

    public static boolean isNoCustomizingOn() {
        return get("no_customizing", false);
    }

    public static void setNoCustomizingOn(boolean on) {
        put("no_customizing", on);
    }

    public static boolean isHunterJobHidden() {
        return get("hunter_job_hidden", false);
    }

    public static void setHunterJobHidden(boolean hidden) {
        put("hunter_job_hidden", hidden);
    }

    public static boolean isHunterContactEnabled() {
        return get("hunter_contact", true);
    }

    public static void setHunterContactEnabled(boolean enabled) {
        put("hunter_contact", enabled);
    }

    public static boolean isAllowSendResumeToEmail() {
        return get("resume_to_email", false);
    }

    public static void setAllowSendResumeToEmail(boolean allow) {
        put("resume_to_email", allow);
    }

    public static void setResumeHidden(boolean hidden) {
        put("resume_hidden", hidden);
    }

    public static boolean isCallAuthorized() {
        return get("call_authorized", false);
    }

    public static boolean isAgentOpen() {
        return get("agent_open", false);
    }

    /**
     * 进入红包设置页前清除红包提醒
     */
    public static void prepareRedEnvelope() {
        // Writes false rather than removing the key, so a later read with any default sees false.
        put("red_envelope_new", false);
    }

    // ---------------- 通知 ----------------

    /**
     * 发出一条通知，点击打开应用（启动页），并带上跳转地址与发送者 id
     */
    public static void showNotification(Context context, String title, String text, String url,
                                        long msgId, long fromId, String soundUri) {
        if (!isNotifySwitchOn()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification channels exist only from Android 8.0; re-creating an existing channel id
        // does not reset what the user changed on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Returns null when the package has no launcher activity, so an empty intent is used
        // instead to keep extras attachable.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(AppConstants.NOTIFY_STRING_URL, url);
        intent.putExtra("fromId", String.valueOf(fromId));
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone;
        // that flag makes an existing matching PendingIntent take the new extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The request code is the message id truncated to int, so different ids give separate
        // PendingIntents, but ids equal in their low 32 bits collide; for example, 4294967297
        // becomes 1.
        PendingIntent pending = PendingIntent.getActivity(context, (int) msgId, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending);
        // A sound needs both the user switch and a non-empty URI; otherwise the channel's
        // behaviour applies.
        if (isSoundAndVibrateEnabled() && !TextUtils.isEmpty(soundUri)) {
            builder.setSound(Uri.parse(soundUri));
        }
        manager.notify((int) msgId, builder.build());
    }
}
