/*
 * Plays a one-peer live room through RtcEngine, building the engine in its constructor via
 * initEngine. Each SDK callback in the adapter is logged and then posted to the handler, so field
 * updates and listener calls run on the Looper thread that built the engine. The last peer to join
 * becomes the tracked peer. Only that peer's connect, offline, timeout and pause events update
 * peerConnected or reach the listener. leaveRoom terminates and nulls the engine, and joinRoom or
 * getRenderView rebuild it on demand.
 */
package com.mitera.bradelia.live.engine;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.mitera.bradelia.live.media.FMEventAdapter;
import com.mitera.bradelia.live.net.bean.TencentInfoBean;
import com.kanzhun.RtcEngine;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcLiveEngine extends BaseEngine implements LiveEngine {

    /**
     * Created lazily by getRenderView from the current engine and passed to AddUser when a peer
     * joins. It is dropped together with the engine in leaveRoom.
     */
    private SurfaceView renderView;
    /**
     * Holds the last peer that joined, so a later join replaces it. Mute calls target this peer,
     * and it is null until the first peer joins.
     */
    private String peerId;

    private String roomId;

    /**
     * Set when the join is requested, not when the server confirms it. It is cleared by leaveRoom
     * and by a self connect timeout.
     */
    private boolean joined = false;

    // Set once the room has been left; later peer callbacks are ignored
    private boolean released;

    private boolean peerConnected = false;

    private LiveEngineListener listener;

    /**
     * Kept in a field so that each rebuild through initEngine attaches the same callbacks again.
     */
    private FMEventAdapter eventListener;

    public RtcLiveEngine(Context context) {
        super(context);
        this.eventListener = new FMEventAdapter() {
            @Override
            public void onPeerJoined(final String userId) {
                TLog.info("CRtcEngine", "CRtcEngine onPeerJoined");
                super.onPeerJoined(userId);
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (RtcLiveEngine.this.rtcEngine != null) {
                            // Attaches the joining peer to the render view and forces the
                            // loudspeaker on, in case it was off.
                            RtcLiveEngine.this.rtcEngine.AddUser(RtcLiveEngine.this.roomId, userId, RtcLiveEngine.this.renderView);
                            if (!RtcLiveEngine.this.rtcEngine.GetLoudspeakerStatus()) {
                                RtcLiveEngine.this.rtcEngine.SetLoudspeakerStatus(true);
                            }
                            RtcLiveEngine.this.peerId = userId;
                        }
                    }
                });
            }

            @Override
            public void onPeerLeaved(final String userId, int exitCode) {
                TLog.info("CRtcEngine", "CRtcEngine onPeerLeaved:userId=%s, exitCode=%d", userId, Integer.valueOf(exitCode));
                super.onPeerLeaved(userId, exitCode);
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Only the tracked peer leaving clears the flag, and no listener event is
                        // sent for a leave.
                        if (TextUtils.equals(RtcLiveEngine.this.peerId, userId)) {
                            RtcLiveEngine.this.peerConnected = false;
                        }
                    }
                });
            }

            @Override
            public void onPeerConnected(final String userId) {
                TLog.info("CRtcEngine", "CRtcEngine onPeerConnected:userId=%s", userId);
                super.onPeerConnected(userId);
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Reports a connection only for the tracked peer. A connect from a user
                        // whose join was not the latest one is dropped.
                        if (RtcLiveEngine.this.listener != null && TextUtils.equals(RtcLiveEngine.this.peerId, userId)) {
                            RtcLiveEngine.this.listener.onPeerConnected();
                            RtcLiveEngine.this.peerConnected = true;
                        }
                    }
                });
            }

            @Override
            public void onPeerOffline(final String userId) {
                if (RtcLiveEngine.this.released) {
                    return;
                }
                TLog.info("CRtcEngine", "CRtcEngine onPeerOffline:userId=%s", userId);
                super.onPeerOffline(userId);
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (RtcLiveEngine.this.listener != null && TextUtils.equals(RtcLiveEngine.this.peerId, userId)) {
                            RtcLiveEngine.this.listener.onPeerOffline();
                            RtcLiveEngine.this.peerConnected = false;
                            // Besides notifying the listener, shows a toast to the user.
                            ToastUtils.showText("网络状况存在波动");
                        }
                    }
                });
            }

            @Override
            public void onPeerConnectTimeout(final String userId) {
                if (RtcLiveEngine.this.released) {
                    return;
                }
                TLog.info("CRtcEngine", "CRtcEngine onPeerConnectTimeout:userId=%s", userId);
                super.onPeerConnectTimeout(userId);
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (RtcLiveEngine.this.rtcEngine == null) {
                            return;
                        }
                        if (TextUtils.equals(RtcLiveEngine.this.peerId, userId)) {
                            // For the tracked peer, calls AddUser again with the same room and
                            // view after the timeout, and marks the peer as not connected.
                            RtcLiveEngine.this.rtcEngine.AddUser(RtcLiveEngine.this.roomId, userId, RtcLiveEngine.this.renderView);
                            RtcLiveEngine.this.peerConnected = false;
                        }
                    }
                });
            }

            @Override
            public void onSelfConnectTimeout() {
                TLog.info("CRtcEngine", "CRtcEngine onSelfConnectTimeout");
                super.onSelfConnectTimeout();
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the posted task, so a leaveRoom that runs before this
                        // task prevents the automatic rejoin.
                        if (RtcLiveEngine.this.released) {
                            return;
                        }
                        RtcLiveEngine.this.joined = false;
                        RtcLiveEngine.this.peerConnected = false;
                        // rtcEngine is still set here, so joinRoom reuses it and simply calls
                        // JoinRoom again.
                        RtcLiveEngine.this.joinRoom();
                    }
                });
            }

            @Override
            public void onServerMessage(final String name, final String args) {
                TLog.info("CRtcEngine", "CRtcEngine onServerMessage：name=%s, args=%s", name, args);
                super.onServerMessage(name, args);
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Handles three message names and ignores the rest. Chat args are
                        // forwarded raw. The notify message is parsed for onlineNum. The play-time
                        // message is forwarded only when time is positive, so {"time":0} is
                        // dropped. A missing key or bad JSON is only printed.
                        if (TextUtils.equals("bossLiveChat", name)) {
                            if (RtcLiveEngine.this.listener != null) {
                                RtcLiveEngine.this.listener.onMessage(args);
                            }
                        } else if (TextUtils.equals("bossLiveMediaServerNotify", name)) {
                            try {
                                JSONObject json = new JSONObject(args);
                                if (RtcLiveEngine.this.listener != null) {
                                    RtcLiveEngine.this.listener.onOnlineCount(json.getInt("onlineNum"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (TextUtils.equals("bossLiveMediaServerPlayTime", name)) {
                            try {
                                int playTime = new JSONObject(args).getInt("time");
                                if (playTime > 0 && RtcLiveEngine.this.listener != null) {
                                    RtcLiveEngine.this.listener.onPlayTime(playTime);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void OnPeerAVstreamPause(final String userId, final boolean audioPaused, final boolean videoPaused) {
                if (RtcLiveEngine.this.released) {
                    return;
                }
                TLog.info("CRtcEngine", "CRtcEngine OnPeerAVstreamPause");
                RtcLiveEngine.this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(RtcLiveEngine.this.peerId, userId)) {
                            // Pause and resume are reported only when audio and video agree. For
                            // example, audioPaused=true with videoPaused=false produces no event.
                            if (audioPaused && videoPaused) {
                                if (RtcLiveEngine.this.listener != null) {
                                    RtcLiveEngine.this.listener.onStreamPaused();
                                }
                            } else if (!audioPaused && !videoPaused && RtcLiveEngine.this.listener != null) {
                                RtcLiveEngine.this.listener.onStreamResumed();
                            }
                        }
                    }
                });
            }

            @Override
            public void OnTrySwitchRtmpSubscribeLevel(int level) {
            }
        };
        // Must be set before initEngine, because initEngine hands this config to the engine
        // constructor.
        this.config.renderModeAuto = 2;
        // The constructor builds the engine immediately, so it inherits initEngine's requirement
        // of a Looper thread.
        initEngine(this.eventListener);
    }

    @Override
    public void setTencentInfo(TencentInfoBean tencentInfoBean) {
    }

    @Override
    public void setLiveState(int liveState) {
    }

    @Override
    public void startPlay() {
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        RtcEngine engine = this.rtcEngine;
        if (engine != null) {
            engine.ResetCameraRotation();
        }
    }

    @Override
    public void unmutePeer() {
        RtcEngine engine = this.rtcEngine;
        if (engine != null) {
            // peerId is null until a peer has joined, and that null is passed to the SDK as it is.
            engine.SetPeerInputMute(this.peerId, false);
        }
    }

    @Override
    public void mutePeer() {
        RtcEngine engine = this.rtcEngine;
        if (engine != null) {
            engine.SetPeerInputMute(this.peerId, true);
        }
    }

    @Override
    public void joinRoom() {
        TLog.info("CRtcEngine", "CRtcEngine joinRoom");
        // If the engine was terminated by leaveRoom or failed to build, it is rebuilt here. The
        // released flag is cleared on join, so peer callbacks are handled again.
        if (this.rtcEngine == null) {
            initEngine(this.eventListener);
        }
        if (this.rtcEngine == null) {
            // Reports -20001 when the engine cannot be built, and returns without joining whether
            // or not a listener is set.
            LiveEngineListener liveEngineListener = this.listener;
            if (liveEngineListener != null) {
                liveEngineListener.onError(-20001, "SDK初始化失败");
                return;
            }
            return;
        }
        // setRoomId must come first; otherwise a null room id goes into the config.
        this.config.roomId = this.roomId;
        this.released = false;
        this.joined = true;
        this.rtcEngine.JoinRoom();
    }

    @Override
    public void leaveRoom() {
        TLog.info("CRtcEngine", "CRtcEngine leaveRoom");
        RtcEngine engine = this.rtcEngine;
        if (engine != null) {
            // Renderers are removed before Terminate. Nulling the engine and the view afterwards
            // makes the next joinRoom or getRenderView build fresh ones.
            engine.RemoveLocalRenderer();
            this.rtcEngine.RemoveAllRemoteRenders();
            this.rtcEngine.Terminate();
            this.rtcEngine = null;
            this.joined = false;
            this.released = true;
            this.renderView = null;
        }
    }

    @Override
    public View getRenderView() {
        // May build the engine as a side effect. It returns null when the engine cannot be built,
        // because renderView is only ever set while an engine exists.
        if (this.rtcEngine == null) {
            initEngine(this.eventListener);
        }
        if (this.rtcEngine == null) {
            LiveEngineListener liveEngineListener = this.listener;
            if (liveEngineListener != null) {
                liveEngineListener.onError(-20001, "SDK初始化失败");
            }
        } else if (this.renderView == null) {
            // Created once per engine instance. setZOrderOnTop(false) keeps the GL surface beneath
            // the window's other views.
            this.renderView = this.rtcEngine.CreateOpenGlRenderer();
            this.renderView.setKeepScreenOn(true);
            this.renderView.setZOrderOnTop(false);
        }
        return this.renderView;
    }

    @Override
    public void setListener(LiveEngineListener liveEngineListener) {
        this.listener = liveEngineListener;
    }

    @Override
    public boolean isJoined() {
        return this.joined;
    }

    @Override
    public boolean isPeerConnected() {
        return this.peerConnected;
    }
}
