/*
 * Turns RTC engine events into the smaller RoomCallback interface. Most handlers post to the app's
 * main handler, so the callback and the selfConnected and peerConnected fields are touched on the
 * main thread. onPeerConnected is the exception: it updates the fields and calls back on whatever
 * thread the engine uses. Join, offline and connect-timeout events carrying the local user's own
 * uid are filtered out. A call state of 2, a failed self connection and any peer leave all reduce
 * to onPeerLeft, and many engine callbacks are no-ops.
 */
package com.mitera.bradelia.module.videointerview;

import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.kanzhun.FMEventListener;
import com.zalsara.lbase.util.LText;

public class FMBusinessListener implements FMEventListener {
    public interface RoomCallback {
        void onSelfConnectionChanged(boolean connected);

        void onConnectTimeout();

        void onRemoteJoined(String peerId);

        void onPeerLeft();

        void onRemoteConnected(String peerId);
    }

    /**
     * May be null; most paths check it before calling.
     */
    private RoomCallback listener;
    private String peerId;
    private boolean selfConnected;
    private boolean peerConnected;

    public FMBusinessListener(RoomCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioFocusChange(int i) {
    }

    @Override
    public void onPeerJoined(String peer) {
        Log.d("FMBusinessImp", "onPeerJoind: " + peer);

        App.get().getMainHandler().post(() -> {
            // The local uid is compared as a string, so uid 1001 matches peer "1001" and that join
            // is not forwarded.
            if (!LText.equal(peer, String.valueOf(UserManager.getUid()))) {
                if (listener != null) {
                    listener.onRemoteJoined(peer);
                }
            }
        });
    }

    @Override
    public void onPeerLeaved(String peer, int i) {
        Log.d("FMBusinessImp", "onPeerLeaved: " + peer);

        App.get().getMainHandler().post(() -> {
            if (listener != null) {
                listener.onPeerLeft();
            }
        });

    }

    @Override
    public void onCallStateChanged(int callState, String peerId) {
        Log.d("FMBusinessImp", "onCallStateChanged: ");
        // Only callState 2 is forwarded; every other value returns here without posting.
        if (callState != 2) {
            return;
        }

        App.get().getMainHandler().post(() -> {
            listener.onPeerLeft();
        });

    }

    @Override
    public void onSelfJoined() {

    }

    @Override
    public void onSelfLeaved() {

    }

    @Override
    public void onSelfConnected(boolean success) {
        Log.d("FMBusinessImp", "onSelfConnected: " + success);

        App.get().getMainHandler().post(() -> {
            // On failure, onPeerLeft fires and the return skips recording the state. With no
            // listener, control falls through and stores false.
            if (!success) {
                if (listener != null) {
                    listener.onPeerLeft();
                    return;
                }
            }

            selfConnected = success;
        });
    }

    @Override
    public void onSelfOffline() {
        Log.d("FMBusinessImp", "onSelfOffline: ");
        App.get().getMainHandler().post(() -> {
            selfConnected = false;
            // checkOffline posts again, so onSelfConnectionChanged arrives one more main-loop turn
            // later.
            checkOffline();
        });

    }

    private void checkOffline() {
        Log.d("FMBusinessImp", "checkOffLine: ");
        App.get().getMainHandler().post(() -> {
            if (listener != null) {
                // Passes the local side's connection state; the peer state is not
                // consulted.
                listener.onSelfConnectionChanged(selfConnected);
            }
        });
    }

    @Override
    public void onSelfConnectTimeout() {
        Log.d("FMBusinessImp", "onSelfConnectTimeout: ");
        App.get().getMainHandler().post(() -> {
            if (listener != null) {
                listener.onConnectTimeout();
            }
        });
    }

    @Override
    public void onRtcError(String error) {
        Log.d("FMBusinessImp", "onRtcError: " + error);
    }

    @Override
    public void onServerMessage(String s, String s1) {

    }

    @Override
    public void onPeerConnected(String peer) {
        Log.d("FMBusinessImp", "onPeerConnected: " + peer);
        // Runs directly on the engine's thread, with no post to the main handler.
        this.peerId = peer;
        this.peerConnected = true;

        if (listener != null) {
            listener.onRemoteConnected(peer);
        }
    }

    @Override
    public void onPeerOffline(String peer) {
        Log.d("FMBusinessImp", "onPeerOffline: " + peer);


        App.get().getMainHandler().post(() -> {
            if (!LText.equal(peer, String.valueOf(UserManager.getUid()))) {
                // The peer is recorded as disconnected before the check, but checkOffline reports
                // only the local state.
                this.peerId = peer;
                this.peerConnected = false;
                checkOffline();
            }
        });
    }

    @Override
    public void onPeerConnectTimeout(String peer) {
        Log.d("FMBusinessImp", "onPeerConnectTimeout: " + peer);
        App.get().getMainHandler().post(() -> {
            if (!LText.equal(peer, String.valueOf(UserManager.getUid()))) {
                if (listener != null) {
                    // Uses the same callback as a self timeout, so the receiver cannot tell which
                    // side timed out.
                    listener.onConnectTimeout();
                }
            }
        });
    }

    @Override
    public void onPeerAudioProgress(String s, int i) {
    }

    @Override
    public void OnPeerAVstreamPause(String s, boolean b, boolean b1) {
    }

    @Override
    public void onClientStats(String s, int i) {
    }

    @Override
    public void OnSendUserVolume(String s, int i) {
    }

    @Override
    public void OnTrySwitchRtmpSubscribeLevel(int i) {
    }

    @Override
    public void OnSelfStopPublish() {
    }

    @Override
    public void OnWriteMp4Process(int i) {
    }

    @Override
    public void OnKickOffPublish() {
    }
}
