/*
 * Runs the watching side of a training live session on top of RtcEngineHelper, showing one remote
 * peer in a single render view. Peer callbacks in peerListener are posted via postToHandler and
 * track that peer through peerId and peerConnected, reporting joins, leaves, drops and pause
 * changes to a WatcherListener. joinRoom marks the session joined and is run again on a self
 * connect timeout. release resets all session fields so the object can be reused.
 */
package com.mitera.bradelia.live.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.mitera.bradelia.data.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GeekTrainingRtc extends RtcEngineHelper {
    private WatcherListener listener;
    private String userId;
    private String roomId;
    /**
     * Only one remote peer is tracked: each onPeerJoined overwrites peerId, and the other peer
     * callbacks ignore any peer that does not match it.
     */
    private String peerId;
    /**
     * Set true as soon as joinRoom sends the request rather than on a join callback; cleared by a
     * self connect timeout and by release.
     */
    private boolean joined;
    /**
     * True only between an onPeerConnected for the tracked peer and its offline, leave, timeout or
     * release.
     */
    private boolean peerConnected;
    private SurfaceView renderView;
    private FMEventAdapter peerListener = new FMEventAdapter() {
        @Override
        public void onPeerJoined(final String peer) {
            super.onPeerJoined(peer);
            Log.d("GeekRtc", "onPeerJoined : " + peer);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // Binds the peer to the single renderView, turns the loudspeaker on if it was
                    // off, then records the peer; skipped after release.
                    if (engine != null) {
                        engine.AddUser(roomId, peer, renderView);
                        //打开扬声器
                        if (!engine.GetLoudspeakerStatus()) {
                            engine.SetLoudspeakerStatus(true);
                        }
                        peerId = peer;
                    }
                }
            });
        }

        @Override
        public void onPeerLeaved(final String peer, final int reason) {
            super.onPeerLeaved(peer, reason);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // Only a leave with reason 0 by the tracked peer clears it; other reasons keep
                    // peerId, so later callbacks for that peer still match.
                    if ((reason == 0) && TextUtils.equals(peerId, peer)) {
                        if (listener != null) {
                            listener.onPeerLeft();
                        }
                        peerId = null;
                        peerConnected = false;
                    }
                }
            });
        }

        @Override
        public void onPeerConnected(final String peer) {
            super.onPeerConnected(peer);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && TextUtils.equals(peerId, peer)) {
                        listener.onRemoteConnected();
                        peerConnected = true;
                    }
                }
            });
        }

        @Override
        public void onPeerOffline(final String peer) {
            super.onPeerOffline(peer);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && TextUtils.equals(peerId, peer)) {
                        listener.onRemoteOffline();
                        peerConnected = false;
                    }
                }
            });
        }

        @Override
        public void onPeerConnectTimeout(final String peer) {
            super.onPeerConnectTimeout(peer);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (engine == null) {
                        return;
                    }
                    // A timeout for the tracked peer adds it again to the same renderView and
                    // marks it disconnected until onPeerConnected arrives.
                    if (TextUtils.equals(peerId, peer)) {
                        engine.AddUser(roomId, peer, renderView);
                        peerConnected = false;
                    }
                }
            });
        }

        @Override
        public void onSelfConnectTimeout() {
            super.onSelfConnectTimeout();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (engine == null) {
                        return;
                    }
                    // Clears both flags and runs joinRoom again, which sets joined back to true at
                    // once; peerId is kept.
                    joined = false;
                    peerConnected = false;
                    joinRoom();
                }
            });
        }


        @Override
        public void onServerMessage(final String type, final String args) {
            super.onServerMessage(type, args);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // Only chat and online-count messages are handled here; other types are
                    // ignored. A bad online-count JSON only prints the stack trace.
                    if (TextUtils.equals("bossTrainingChat", type)) {
                        //聊天消息
                        if (listener != null) {
                            listener.onChatMessage(args);
                        }
                        Log.d("GeekRtc", "bossLiveChat, args:" + args);
                    } else if (TextUtils.equals("bossLiveMediaServerNotify", type)) {
                        //在线人数通知
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            if (listener != null) {
                                listener.onOnlineNum(jsonObject.getInt("onlineNum"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("GeekRtc", "bossLiveMediaServerNotify, args:" + args);
                    }
                }
            });
        }

        @Override
        public void OnPeerAVstreamPause(final String peer, final boolean pauseaudio, final boolean pausevideo) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    Log.d("AudienceWatcher", "OnPeerAVstreamPause");
                    if (TextUtils.equals(peerId, peer)) {
                        // Only changes where both are paused or both are resumed reach the
                        // listener; a mixed change such as audio only is ignored.
                        if (pauseaudio && pausevideo) {
                            if (listener != null) {
                                listener.onPeerPaused();
                            }
                        } else if (!pauseaudio && !pausevideo) {
                            if (listener != null) {
                                Log.d("AudienceWatcher", "OnPeerAVstreamPause-OnResume");
                                listener.onPeerResumed();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Room and user are fixed here for every later joinRoom, and config is filled before
     * init(peerListener) runs.
     */
    public GeekTrainingRtc(Context context, String inputRoomId, String inputUserId) {
        super(context);
        this.roomId = inputRoomId;
        this.userId = inputUserId;
        this.joined = false;
        this.peerConnected = false;
        this.config.renderModeAuto = 2;
        init(peerListener);
    }

    public void setListener(WatcherListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the engine and renderer on first use; peers are added to this same view, and release
     * clears it so the next call builds a new one.
     */
    public SurfaceView getRenderView() {
        if (engine == null) {
            init(peerListener);
        }
        if (renderView == null) {
            renderView = engine.CreateRenderer();
            renderView.setKeepScreenOn(true);
            renderView.setZOrderOnTop(false);
        }
        return renderView;
    }

    /**
     * Both mute calls act on the current peerId, which is null before any peer joins and after a
     * tracked peer leaves.
     */
    public void unmutePeer() {
        if (engine != null) {
            engine.SetPeerInputMute(peerId, false);
        }
    }

    public void mutePeer() {
        if (engine != null) {
            engine.SetPeerInputMute(peerId, true);
        }
    }

    /**
     * Uses the room and user from the constructor, with the same empty-userId fallback to
     * UserManager.getUid() as BossTrainingRtc. appInfo carries teacher 0, against 1 on the
     * publishing side.
     */
    public void joinRoom() {
        if (engine == null) {
            init(peerListener);
        }
        config.roomId = roomId;
        config.userId = !TextUtils.isEmpty(userId) ? userId : String.valueOf(UserManager.getUid());
        joined = true;
        try {
            appInfo.put("teacher", 0);
            config.appInfo = appInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        engine.JoinRoom();
    }


    /**
     * Resets the engine, render view, peer and join fields together; a second call does nothing.
     */
    public void release() {
        if (engine != null) {
            engine.RemoveLocalRenderer();
            engine.RemoveAllRemoteRenders();
            engine.Terminate();
            engine = null;
            joined = false;
            renderView = null;
            peerId = null;
            peerConnected = false;
        }
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isPeerConnected() {
        return peerConnected;
    }

    @Override
    protected String getAppName() {
        return "bosstraining";
    }

    @Override
    protected int getSdkVersion() {
        return 1;
    }

    public interface WatcherListener {

        void onPeerPaused();

        void onPeerResumed();

        void onPeerLeft();

        void onRemoteOffline();

        void onRemoteConnected();

        void onChatMessage(String json);

        void onOnlineNum(int onlineNum);
    }

}
