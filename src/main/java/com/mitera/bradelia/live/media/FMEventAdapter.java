/*
 * Gives a do-nothing FMEventListener, so subclasses override only the events they need. Because
 * the class is concrete, it implements every listener method. Most bodies are empty; self join,
 * self connect, self offline, peer join, peer connect, peer offline, server message and client
 * stats events are written to the Android log.
 */
package com.mitera.bradelia.live.media;

import android.util.Log;

import com.kanzhun.FMEventListener;

/**
 * Subclasses that call super first, as BlueCollarRtc does, keep these log lines.
 */
public class FMEventAdapter implements FMEventListener {

    @Override
    public void onSelfJoined() {
        //当自己已成功加入房间
        Log.d("FMEventAdapter", "onSelfJoined");
    }

    @Override
    public void onSelfLeaved() {
        //当自己已成功离开房间
    }

    @Override
    public void onPeerJoined(String userId) {
        //当其它人（除自己外）成功加入房间时
        Log.d("FMEventAdapter", "onPeerJoined:" + userId);
    }

    @Override
    public void onPeerLeaved(String userId, int joinCode) {
        //当其它人（除自己外）离开房间时
    }

    @Override
    public void onSelfConnected(boolean success) {
        //当自己已成功连接上音视频处理平台时
        Log.d("FMEventAdapter", "onSelfConnected:" + success);
    }

    @Override
    public void OnSelfStopPublish() {
        //当自己已停止推流时
    }

    @Override
    public void OnKickOffPublish() {
        //当自己被踢出推流时
    }

    @Override
    public void onSelfOffline() {
        //当自己已成功离线时
        Log.d("FMEventAdapter", "onSelfOffline");
    }

    @Override
    public void onPeerConnected(String userId) {
        //当其它人（除自己外）连接成功时
        Log.d("FMEventAdapter", "onPeerConnected:" + userId);
    }

    @Override
    public void onPeerOffline(String userId) {
        //当其它人（除自己外）离线时
        Log.d("FMEventAdapter", "onPeerOffline:" + userId);
    }

    @Override
    public void onPeerAudioProgress(String userId, int audioProgress) {
        //当接收到对端语音的音量强度变化时
    }

    @Override
    public void OnSendUserVolume(String userId, int audioProgress) {
        //当发送语音的音量强度变化时
    }

    @Override
    public void onRtcError(String errorId) {
        //当发生Rtc错误时
    }

    @Override
    public void onServerMessage(String event, String data) {
        //代表服务器端透传过来的消息
        Log.d("FMEventAdapter", "onServerMessage:" + event + ", args:" + data);
    }

    @Override
    public void onClientStats(String event, int data) {
        //客户端状态通知
        Log.d("FMEventAdapter", "onClientStates:" + event + ", value:" + data);
    }

    @Override
    public void OnWriteMp4Process(int value) {
        //点播时的本地文件写入进度
    }

    @Override
    public void OnPeerAVstreamPause(String userId, boolean bpause_v, boolean bpause_a) {
        //码流状态变化时
    }

    @Override
    public void onSelfConnectTimeout() {
        //当自己音视频连接超时后的回调。参数：无
    }

    @Override
    public void onPeerConnectTimeout(String userId) {
        //当其它人（除自己外）音视频连接超时后的回调。参数：userId
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        //audiofocus变化时
    }

    @Override
    public void onCallStateChanged(int call_state, String phone_number) {
        //系统电话的状态变化时
    }

    /**
     * The body is empty, so level changes are ignored unless a subclass overrides this method.
     */
    @Override
    public void OnTrySwitchRtmpSubscribeLevel(int level) {
    }
}
