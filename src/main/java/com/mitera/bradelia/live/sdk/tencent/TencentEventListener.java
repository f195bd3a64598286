/*
 * Groups room events by what they carry: member and stream-availability events carry a user id,
 * stream add and remove carry a stream id, and message events carry a TencentMessageInfo,
 * sometimes with a sender and text.
 */
package com.mitera.bradelia.live.sdk.tencent;

import com.mitera.bradelia.live.sdk.tencent.bean.TencentMessageInfo;
import com.mitera.bradelia.live.sdk.tencent.bean.TencentStreamInfo;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * 腾讯云直播房间里的事件：成员进出、流的变化、消息、网络质量与错误；引擎只覆盖自己关心的
 */
public interface TencentEventListener {
    default void onError(int code, String message) {
    }

    default void onUserEnter(String userId) {
    }

    default void onUserExit(String userId) {
    }

    default void onStreamAvailable(String userId) {
    }

    default void onStreamUnavailable(String userId) {
    }

    default void onStreamAdded(String streamId) {
    }

    default void onStreamRemoved(String streamId) {
    }

    default void onStreamUpdate(TencentStreamInfo streamInfo) {
    }

    default void onAudioVolume(String userId) {
    }

    default void onRoomMessage(TencentMessageInfo messageInfo) {
    }

    default void onMessageReceived(TencentMessageInfo messageInfo) {
    }

    /**
     * The sender id and text arrive as their own arguments alongside the TencentMessageInfo.
     */
    default void onRoomCustomMsg(String userId, String message, TencentMessageInfo messageInfo) {
    }

    default void onRecvCustomMsg(String sender, String message, TencentMessageInfo messageInfo) {
    }

    /**
     * Takes TRTC's own TRTCQuality types, so implementers compile against the TRTC SDK.
     */
    default void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualities) {
    }

    /**
     * The only event here with no arguments.
     */
    default void onEngineIdle() {
    }
}
