package com.mitera.bradelia.live.engine;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.mitera.bradelia.live.net.bean.TencentInfoBean;

/**
 * Defines a live session that renders into a caller-supplied ViewGroup, where LiveEngine instead
 * hands out its own view. It also exposes camera, mute, recording, video and playback state, and
 * supports peer ids. Its listener adds onKicked and a defaulted no-op onFilePublishStarted, so
 * implementers need only override the events they care about.
 */
public interface LiveEngineSession {

    public interface SessionListener {
        void onError(int code, String message);

        void onKicked();

        void onMessage(String message);

        void onOnlineCount(int count);

        void onPeerConnected();

        void onPeerOffline();

        void onPlayTime(int playTime);

        void onRoomJoined();

        void onRoomLeft();

        void onStreamPaused();

        void onStreamResumed();

        /** 片头视频开始推流 */
        default void onFilePublishStarted() {
        }
    }

    void attachView(ViewGroup viewGroup);

    void startPlay();

    void unmutePeer();

    boolean isFrontCamera();

    boolean isJoined();

    boolean isMuted();

    boolean isPeerOnline();

    boolean isPlayingStarted();

    boolean isRecording();

    boolean isVideoEnabled();

    void joinRoom();

    void leaveRoom();

    void mutePeer();

    void onConfigurationChanged(Configuration configuration);

    void releaseView();

    void resumeRender();

    void setListener(SessionListener sessionListener);

    void setMuted(boolean muted);

    void setPeerId(String peerId);

    void setRoomId(String roomId);

    void setTencentInfo(TencentInfoBean infoBean);
}
