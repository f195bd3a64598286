/*
 * Call events that AudioNewActivity turns into screen text, a running timer or closing the page.
 */
package com.mitera.bradelia.module.videointerview.audio_new;

/**
 * 语音通话的状态回调 (AudioCallManager 发出, 在主线程)
 */
public interface AudioStateListener {
    void onConnected();

    void onMembersChanged();

    void onPeerOffline();

    void onCallEnd();
}
