/*
 * Drives the RTC SDK engine held in the inherited rtcEngine field and keeps an engineState code.
 * The boolean query methods read that code. SDK callbacks and the caller's start, publish, pause
 * and teardown methods write it. SDK callbacks arrive on eventListener, and most of them hand
 * their work to postToHandler before touching state or the SessionListener. setPeerId, startPlay,
 * unmutePeer and getRenderView first retry initEngine when rtcEngine is null, and report -20001 if
 * it is still null. joinRoom terminates and drops rtcEngine, so the next of those calls rebuilds
 * it.
 */
package com.mitera.bradelia.live.engine;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.live.media.FMEventAdapter;
import com.mitera.bradelia.live.net.bean.TencentInfoBean;
import com.melrotor.lib.tlog.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcEngine2 extends BaseEngine implements LiveEngineSession {
    private SessionListener listener;
    /**
     * Each query method compares this to a single code: isJoined to 0, isPeerOnline to 1,
     * isPlayingStarted to 2, isMuted to 3 and isFrontCamera to 4; 5 matches none of them.
     */
    private volatile int engineState = 0;// 0未连接，1已连接，2已开始播放，3已开始推流，4已暂停，5已断开
    private View renderView;
    /**
     * Stored by setMuted and applied again as the camera filter after startPlay, unmutePeer and
     * resumeRender; isRecording returns it.
     */
    private boolean cameraFilterOn = true;
    /**
     * Starts true and is flipped by resumeRender after each camera switch; isVideoEnabled returns
     * it.
     */
    private boolean frontCamera = true;
    /**
     * Passed to initEngine both in the constructor and on every rebuild, so a rebuilt engine
     * reports to this same adapter.
     */
    private FMEventAdapter eventListener = new FMEventAdapter() {

        @Override
        public void onSelfJoined() {
            TLog.info("BRtcEngine", "BRtcEngine onSelfJoined");
            super.onSelfJoined();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // On join the state becomes 1 and the listener is told through onPeerOffline.
                    engineState = 1;
                    if (listener != null) {
                        listener.onPeerOffline();
                    }
                }
            });
        }

        @Override
        public void OnTrySwitchRtmpSubscribeLevel(int timeout) {

        }

        @Override
        public void onSelfConnectTimeout() {
            TLog.info("BRtcEngine", "BRtcEngine onSelfConnectTimeout");
            super.onSelfConnectTimeout();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // The state is checked when the posted runnable runs, not when the timeout
                    // arrives; only state 3 leads to mutePeer, which only notifies onRoomJoined.
                    if (isMuted()) {
                        mutePeer();
                    }
                }
            });
        }

        @Override
        public void onSelfConnected(boolean isReconnect) {
            TLog.info("BRtcEngine", "BRtcEngine onSelfConnected");
            super.onSelfConnected(isReconnect);
            // This is posted like onSelfJoined, so it lands after any earlier posted update to
            // the state.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    engineState = 3;
                }
            });
        }

        @Override
        public void onSelfOffline() {
            TLog.info("BRtcEngine", "BRtcEngine onSelfOffline");
            super.onSelfOffline();
            // Unlike the other callbacks, this state is written at once on the calling thread,
            // ahead of the posted onKicked; volatile makes the write visible to other threads.
            engineState = 5;
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onKicked();
                    }
                }
            });
        }

        @Override
        public void onServerMessage(final String name, final String args) {
            TLog.info("BRtcEngine", "BRtcEngine onServerMessage：name=%s, args=%s", name, args);
            super.onServerMessage(name, args);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // Dispatch is by message name, and unknown names are ignored. A payload that
                    // does not parse, or that lacks the key, throws JSONException, which is
                    // printed; that message is then dropped without a state change.
                    if (TextUtils.equals("bossLiveChat", name)) {
                        if (listener != null) {
                            listener.onMessage(args);
                        }
                    } else if (TextUtils.equals("bossLiveMediaServerNotify", name)) {
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            if (listener != null) {
                                listener.onOnlineCount(jsonObject.getInt("onlineNum"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals("bossLiveMediaServerStartPub", name)) {
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            // A true pubCameraMedia only passes through mutePeer to onRoomJoined;
                            // it starts no publishing here.
                            if (jsonObject.getBoolean("pubCameraMedia")) {
                                mutePeer();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals("bossLiveMediaServerPubFile", name)) {
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            if (jsonObject.getBoolean("pubFileMedia")) {
                                if (listener != null) {
                                    listener.onFilePublishStarted();
                                }
                                engineState = 2;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals("bossLiveMediaServerPlayTime", name)) {
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            int time = jsonObject.getInt("time");
                            // Only a positive time counts: time 0 or below changes neither the
                            // listener nor the state. File publishing and play time both set state
                            // 2, which makes isPlayingStarted true.
                            if (time > 0) {
                                if (listener != null) {
                                    listener.onPlayTime(time);
                                }
                                engineState = 2;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    };

    public RtcEngine2(Context context) {
        super(context);
        // The SDK is created here; if that fails, rtcEngine stays null and the later entry points
        // retry.
        initEngine(eventListener);
    }

    @Override
    public boolean isPlayingStarted() {
        return engineState == 2;
    }

    @Override
    public boolean isPeerOnline() {
        return engineState == 1;
    }

    @Override
    public boolean isFrontCamera() {
        return engineState == 4;
    }

    @Override
    public boolean isRecording() {
        return cameraFilterOn;
    }

    @Override
    public boolean isVideoEnabled() {
        return frontCamera;
    }

    @Override
    public void setTencentInfo(TencentInfoBean tencentInfo) {

    }

    @Override
    public void setRoomId(String roomId) {

    }

    @Override
    public void attachView(final ViewGroup viewGroup) {
        // getRenderView may return null after reporting -20001, and then nothing is added. Android
        // lets a view have only one parent, so the view is detached from an old one before
        // addView.
        renderView = getRenderView();
        if (renderView != null) {
            if (renderView.getParent() != null) {
                ((ViewGroup) renderView.getParent()).removeView(renderView);
            }
            viewGroup.addView(renderView); // 把渲染视图添加到界面上
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the camera rotation is reset; the new configuration itself is not read.
        if (rtcEngine != null) {
            rtcEngine.ResetCameraRotation();
        }
    }

    @Override
    protected int getWidth() {
        // Capture and image sizes are both fixed at 1280 by 720 through these overrides.
        return 1280;
    }

    @Override
    protected int getHeight() {
        return 720;
    }

    @Override
    protected int getImageWidth() {
        return 1280;
    }

    @Override
    protected int getImageHeight() {
        return 720;
    }

    @Override
    public void setPeerId(String roomId) {
        TLog.info("BRtcEngine", "BRtcEngine joinRoom：roomId=%s", roomId);
        if (rtcEngine == null) {
            initEngine(eventListener);
        }
        if (rtcEngine == null) {
            if (listener != null) {
                listener.onError(-20001, "SDK初始化失败");
            }
        } else {
            // The room id is passed through the shared config, because JoinRoom takes no argument.
            config.roomId = roomId;
            rtcEngine.JoinRoom();
        }
    }

    @Override
    public void startPlay() {
        TLog.info("BRtcEngine", "BRtcEngine preview");
        if (rtcEngine == null) {
            initEngine(eventListener);
        }
        if (rtcEngine == null) {
            if (listener != null) {
                listener.onError(-20001, "SDK初始化失败");
            }
        } else {
            // Preview only: camera and local rendering start, nothing is sent, and engineState is
            // left as it was.
            rtcEngine.StartCamera();
            rtcEngine.AddLocalRenderer(renderView);
            rtcEngine.StartRender();
            setMuted(cameraFilterOn);
        }
    }

    @Override
    public void unmutePeer() {
        TLog.info("BRtcEngine", "BRtcEngine publish");
        if (rtcEngine == null) {
            initEngine(eventListener);
        }
        if (rtcEngine == null) {
            if (listener != null) {
                listener.onError(-20001, "SDK初始化失败");
            }
        } else {
            rtcEngine.StartCamera();
            rtcEngine.AddLocalRenderer(renderView);
            rtcEngine.StartRender();
            // After the preview steps, this attaches media, unmutes output, sends video and clears
            // both pause flags that leaveRoom sets. State 3 then makes isMuted true.
            rtcEngine.AttachMedia();
            rtcEngine.SetSelfOutputMute(false);
            rtcEngine.SendVideoData();
            rtcEngine.NotifyAVStreamPause(false, false);
            engineState = 3;
            setMuted(cameraFilterOn);
            if (listener != null) {
                listener.onStreamResumed();
            }
        }
    }

    @Override
    public void mutePeer() {
        TLog.info("BRtcEngine", "BRtcEngine notifyStartPublish");
        // Does nothing else: no SDK call and no state change.
        if (listener != null) {
            listener.onRoomJoined();
        }
    }

    @Override
    public void joinRoom() {
        TLog.info("BRtcEngine", "BRtcEngine leaveRoom");
        // Renderers are removed before Terminate, then the engine is dropped and state returns to
        // 0. renderView is kept, so getRenderView hands back that view instead of making a new
        // one.
        if (rtcEngine != null) {
            rtcEngine.RemoveLocalRenderer();
            rtcEngine.RemoveAllRemoteRenders();
            rtcEngine.Terminate();
            rtcEngine = null;
            engineState = 0;
        }
    }

    @Override
    public void leaveRoom() {
        TLog.info("BRtcEngine", "BRtcEngine pause");
        // Stops the camera, mutes output and marks both streams paused. With no engine nothing
        // happens, not even onStreamPaused.
        if (rtcEngine != null) {
            rtcEngine.StopCamera();
            rtcEngine.SetSelfOutputMute(true);
            rtcEngine.NotifyAVStreamPause(true, true);
            engineState = 4;
            if (listener != null) {
                listener.onStreamPaused();
            }
        }
    }

    @Override
    public void releaseView() {
        TLog.info("BRtcEngine", "BRtcEngine resume");
        // Resume is a full unmutePeer, so it may also rebuild a missing engine and restart the
        // camera.
        unmutePeer();
    }

    @Override
    public void setMuted(boolean muted) {
        // With no engine the flag is only stored, and is applied on the next start or publish.
        cameraFilterOn = muted;
        if (rtcEngine != null) {
            // A true flag maps to filter 1, a false flag to 0.
            rtcEngine.SetCameraFilter(muted ? 1 : 0);
        }
    }

    @Override
    public void resumeRender() {
        if (rtcEngine != null) {
            // The switch reapplies the filter flag, and frontCamera flips only when an engine
            // exists, so with no engine the flag and the camera stay in step.
            rtcEngine.SwitchCamera(renderView);
            setMuted(cameraFilterOn);
            frontCamera = !frontCamera;
        }
    }

    public View getRenderView() {
        // The renderer is created once and kept in renderView. If initialisation fails, -20001 is
        // reported and the current renderView is returned, which may be null.
        if (rtcEngine == null) {
            initEngine(eventListener);
        }
        if (rtcEngine == null) {
            if (listener != null) {
                listener.onError(-20001, "SDK初始化失败");
            }
        } else if (renderView == null) {
            renderView = rtcEngine.CreateOpenGlRenderer(); // 创建一个播放接口
            renderView.setKeepScreenOn(true);
        }
        return renderView;
    }

    @Override
    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isJoined() {
        // True before the first join callback and again after joinRoom's teardown.
        return engineState == 0;
    }

    @Override
    public boolean isMuted() {
        return engineState == 3;
    }
}
