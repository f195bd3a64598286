package com.kanzhun;

/**
 * Stand-in for the RTC SDK's event callback (vendor SDK, not on Maven Central).
 */
public interface FMEventListener {
    void onSelfJoined();

    void onPeerJoined(String userId);

    void onSelfConnected(boolean bConnect);

    void onSelfOffline();

    void onSelfConnectTimeout();

    void onPeerConnected(String userid);

    void onPeerOffline(String userId);

    void OnKickOffPublish();

    void onPeerConnectTimeout(String userid);

    void OnTrySwitchRtmpSubscribeLevel(int nLevel);

    void OnPeerAVstreamPause(String userId, boolean paused, boolean isGroup);

    void onPeerAudioProgress(String userId, int nProgress);

    void OnSelfStopPublish();

    void OnWriteMp4Process(int nProgress);

    void onRtcError(String msg);

    void onAudioFocusChange(int i);

    void onCallStateChanged(int state, String incomingNumber);

    void onServerMessage(String name, String args);

    void onClientStats(String userId, int loss);

    void onSelfLeaved();

    void onPeerLeaved(String userId, int reason);

    void OnSendUserVolume(String userId, int nVolume);
}
