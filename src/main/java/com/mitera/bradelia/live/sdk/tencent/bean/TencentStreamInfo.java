/*
 * Mutable holder handed to onStreamUpdate with user, stream and availability.
 */
package com.mitera.bradelia.live.sdk.tencent.bean;

/**
 * 房间里一路流的状态
 */
public class TencentStreamInfo {
    public String userId;
    public String streamId;
    public boolean available;
}
