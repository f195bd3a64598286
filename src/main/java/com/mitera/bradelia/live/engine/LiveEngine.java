package com.mitera.bradelia.live.engine;

import android.content.res.Configuration;
import android.view.View;

import com.mitera.bradelia.live.net.bean.TencentInfoBean;

/**
 * Defines one live-room playback engine. Callers set the room id, listener and provider info,
 * join, take the render view and start play. The nested listener receives room, peer, stream,
 * play-time and message events. RtcLiveEngine and TencentLiveEngine both implement it.
 */
public interface LiveEngine {

    public interface LiveEngineListener {
        void onError(int code, String message);

        void onMessage(String message);

        void onOnlineCount(int count);

        void onPeerConnected();

        void onPeerOffline();

        void onPlayTime(int playTime);

        void onRoomJoined();

        void onRoomLeft();

        void onStreamPaused();

        void onStreamResumed();
    }

    View getRenderView();

    void startPlay();

    void unmutePeer();

    boolean isJoined();

    boolean isPeerConnected();

    void joinRoom();

    void leaveRoom();

    void mutePeer();

    void onConfigurationChanged(Configuration configuration);

    void setLiveState(int liveState);

    void setListener(LiveEngineListener liveEngineListener);

    void setRoomId(String roomId);

    /**
     * RtcLiveEngine ignores this call; only the Tencent engine reads the info.
     */
    void setTencentInfo(TencentInfoBean infoBean);
}
