/*
 * Both fields are final and set only by the constructor, so changing either means building a new
 * instance.
 */
package com.mitera.bradelia.live.sdk.tencent.bean;

/**
 * 登录房间的选项：是否只传音频，房间权限票据
 */
public class TencentRoomOptions {
    public final boolean audioOnly;
    public final String privateMapKey;

    public TencentRoomOptions(boolean audioOnly, String privateMapKey) {
        this.audioOnly = audioOnly;
        this.privateMapKey = privateMapKey;
    }
}
