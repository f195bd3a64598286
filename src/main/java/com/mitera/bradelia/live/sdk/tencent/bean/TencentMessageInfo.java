/*
 * Plain mutable holder of sender, group and a long timestamp.
 */
package com.mitera.bradelia.live.sdk.tencent.bean;

/**
 * 房间消息的发送人与时间
 */
public class TencentMessageInfo {
    public String senderId;
    public String groupId;
    public long timestamp;
}
