/*
 * Fixed IDs and display names for two notification channels, a debug channel and a chat-message
 * channel.
 */
package com.zalsara.lbase;

public class NotificationConfig {
    public static String getDebugChannelId() {
        return "boss_channel_id";
    }

    public static String getDebugChannelName() {
        return "BOSS";
    }

    public static String getMessageChannelId() {
        return "boss_message_channel_id";
    }

    public static String getMessageChannelName() {
        return "聊天消息";
    }
}
