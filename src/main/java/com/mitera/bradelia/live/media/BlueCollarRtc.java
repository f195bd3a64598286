/*
 * Extends RtcEngineHelper to run a room-based audio/video session. It supplies its own server,
 * user id, app name, image size and config extras, creates the engine in its constructor, and
 * offers join, leave, local preview, publish, mute, camera and filter controls. It keeps one
 * SurfaceView per user id in a map; each view is created on first request and used for both the
 * local camera and remote peers. Engine events reach the private sdkListener, which posts each one
 * to the handler made in init. There it updates the published flag or the renderer map and
 * forwards the event to the RtcListener, if one is set. Several controls call init again when the
 * engine is null, so an earlier failed init is retried.
 */
package com.mitera.bradelia.live.media;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.kanzhun.Config;
import com.melrotor.lib.tlog.TLog;

import java.util.HashMap;

import org.json.JSONException;

public class BlueCollarRtc extends RtcEngineHelper {
    private String roomId;
    /**
     * Set as a side effect of getUserId, which init calls. It holds the offset id and serves as
     * the map key for the local renderer.
     */
    private String userId;
    private String peerId;
    /**
     * True from joinRoom until leaveRoom runs with an engine present.
     */
    private boolean inRoom;
    private boolean anchor;
    /**
     * Becomes true only when onSelfConnected reports success. It is cleared by stopLocalMedia and
     * by the stop-publish event, and it decides whether resumeVideo and pauseVideo touch the
     * camera.
     */
    private boolean published;
    private HashMap<String, SurfaceView> renderers;

    /**
     * Flipped on each switchCamera; starts as the front camera.
     */
    private boolean frontCamera = true;

    /**
     * Remembered so the filter can be applied again after a camera switch.
     */
    private boolean cameraFilterOn;
    /**
     * Remembered so startLocalPreview can apply the mute again.
     */
    private boolean selfMuted;

    private RtcListener listener;

    public BlueCollarRtc(Context context, String roomId) {
        this(context, roomId, false);
    }

    public BlueCollarRtc(Context context, String roomId, boolean anchor) {
        super(context);
        this.roomId = roomId;
        this.inRoom = false;
        this.anchor = anchor;
        this.renderers = new HashMap<String, SurfaceView>();
        // sdkListener is a field initializer, so it is already assigned when the constructor body
        // reaches this call.
        init(sdkListener);
    }

    public void addUser(String uid, SurfaceView renderer) {
        if (engine != null) {
            engine.AddUser(this.roomId, uid, renderer);

            // Adding a user also turns the loudspeaker on if it is off.
            if (!engine.GetLoudspeakerStatus()) {
                engine.SetLoudspeakerStatus(true);
            }
        } else {
            TLog.info("BlueCollarRtc", "addUser: sdk = null,  userId=%s  ", uid);
        }
    }

    @Override
    protected void customizeConfig(Config config) throws JSONException {
        super.customizeConfig(config);
        // init calls this after the base has filled appInfo, so these puts overwrite the base
        // role, audio and video values. Anchors get role "zhubo"; others keep "boss" or "geek".
        if (anchor) {
            appInfo.put("role", "zhubo");
        }
        appInfo.put("audio", true);
        appInfo.put("video", true);
        // getEdgeTimeout is set only here; the base init leaves it untouched.
        config.getEdgeTimeout = 60000;
    }

    public interface RtcListener {
        void onServerMessage2(String event, String data);

        void onLocalJoined(String userId, SurfaceView renderer);

        void onLocalConnected(String userId, SurfaceView renderer);

        void onLocalStopPublish(String userId);

        void onPeerConnected2(String userId, SurfaceView renderer);

        void onPeerJoined2(String userId, SurfaceView renderer);

        void onLocalConnectTimeout(String userId, SurfaceView renderer);

        void onPeerOffline2(String userId);

        void onPeerConnectTimeout2(String userId);

        void onLocalOffline(String userId);

        void onPeerLeft(String userId, SurfaceView renderer);
    }

    public void setListener(RtcListener listener) {
        this.listener = listener;
    }

    public SurfaceView getRenderer(String userId) {
        if (engine == null) {
            // init is retried lazily before the engine is asked to create a view.
            init(sdkListener);
        }

        SurfaceView renderer = renderers.get(userId);
        // A view is created once per user id and reused until it leaves the map. It keeps the
        // screen on and has z-order flags set so it draws over the window content.
        if (renderer == null) {
            renderer = engine.CreateRenderer();
            renderer.setKeepScreenOn(true);
            renderer.setZOrderOnTop(true);
            renderer.setZOrderMediaOverlay(true);
            renderers.put(userId, renderer);
        }

        return renderer;
    }

    public void resumeVideo() {
        if (engine != null) {
            // Camera, local renderer and rendering restart only while published; the peer unmute
            // below runs either way.
            if (published) {
                engine.StartCamera();
                engine.AddLocalRenderer(renderers.get(userId));
                engine.StartRender();
                engine.SendVideoData();
            }

            engine.SetPeerInputMute(this.peerId, false);//取消静音对方的输出
        }
    }

    public void pauseVideo() {
        if (engine != null) {
            if (published) {
                // Pausing stops only the camera and leaves the renderer map and the published flag
                // unchanged.
                engine.StopCamera();
            }
            engine.SetPeerInputMute(this.peerId, true);//静音对方的输出
        }
    }

    public void joinRoom() {
        if (engine == null) {
            init(sdkListener);
        }

        // The room and user ids are copied into the shared config just before joining, and inRoom
        // is set before JoinRoom is called.
        this.config.roomId = this.roomId;
        this.config.userId = this.userId;
        if (engine != null) {
            inRoom = true;
            engine.JoinRoom();
        } else {
            TLog.info("BlueCollarRtc", "joinRoom: sdk = null");
        }
    }

    public void leaveRoom() {
        if (engine != null) {
            // Renderers are detached from the engine before Terminate. The views are then taken
            // off their parents and the map is emptied, even when no engine exists.
            engine.RemoveLocalRenderer();
            engine.RemoveAllRemoteRenders();
            engine.Terminate();

            inRoom = false;
        }

        removeAllRenderers();
    }

    public void removeAllRenderers() {
        for (String k : renderers.keySet()) {
            // Each view leaves its parent before the map is cleared, so later getRenderer calls
            // create fresh views.
            removeFromParent(renderers.get(k));
        }
        renderers.clear();
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isPublished() {
        return published;
    }

    public void startLocalPreview() {
        if (engine == null) {
            init(sdkListener);
        }

        // Uses the local user's view, creating it if needed. A remembered self-mute is applied
        // again once the camera is running.
        SurfaceView renderer = getRenderer(userId);
        if (engine != null) {
            engine.StartCamera();
            engine.AddLocalRenderer(renderer);
            engine.StartRender();

            if (selfMuted) {
                setSelfMute(true);
            }
        }
    }

    public void startLocalMedia() {
        startLocalPreview();
        // Starts the preview first, then the engine attaches media. published itself becomes true
        // only through onSelfConnected.
        engine.AttachMedia();
    }

    public void removeUser(String userId) {
        if (engine != null) {
            engine.RemoveUser(userId);
        }
    }

    public void stopLocalMedia() {
        if (engine != null) {
            // The order is: detach media, stop the camera, drop the renderer, stop rendering.
            // published is cleared even when no engine exists.
            engine.DetachMedia();
            engine.StopCamera();
            engine.RemoveLocalRenderer();
            engine.StopRender();
        }

        published = false;
    }

    public void attachMedia() {
        if (engine != null) {
            engine.AttachMedia();
        }
    }

    public void setCameraFilter(boolean enable) {
        if (engine != null) {
            // The flag is recorded only when an engine exists; the engine gets 1 for on and 0 for
            // off.
            cameraFilterOn = enable;
            engine.SetCameraFilter(enable ? 1 : 0);
        }
    }

    public boolean isCameraFilterOn() {
        return cameraFilterOn;
    }

    public void switchCamera() {
        if (engine != null) {
            SurfaceView renderer = renderers.get(userId);
            if (renderer != null) {
                // SwitchCamera runs only when a local view exists. frontCamera still flips
                // whenever an engine exists.
                engine.SwitchCamera(renderer);
            }

            setCameraFilter(cameraFilterOn); //记录上次设置的滤镜状态，切换摄像头后恢复
            frontCamera = !frontCamera;
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setSelfMute(boolean mute) {
        if (engine != null) {
            selfMuted = mute;
            engine.SetSelfOutputMute(mute);//静音自己的输出
        }
    }

    private void removeFromParent(View view) {
        // Views without a parent are left alone. The parent is cast to ViewGroup.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    @Override
    protected String getServerHost() {
        return HostConfig.getRtcServerAddress();
    }

    @Override
    protected String getUserId() {
        // offset keeps this user id apart from the plain account id
        userId = String.valueOf(UserManager.getUid() + 10000000000L);
        // The result is also stored in userId; for example, uid 42 gives "10000000042".
        return userId;
    }

    @Override
    protected String getAppName() {
        return "storemanager";
    }

    @Override
    protected int getImageWidth() {
        // This class uses a 640x480 image size in place of the base 540x720. The width and height
        // keep the base 640x368.
        return 640;
    }

    @Override
    protected int getImageHeight() {
        return 480;
    }

    /**
     * Every callback except OnPeerAVstreamPause calls super first, so the adapter's logging runs.
     * Each then posts its work to the handler, so the listener and the renderer map are touched on
     * the handler's thread.
     */
    private FMEventAdapter sdkListener = new FMEventAdapter() {
        @Override
        public void onSelfJoined() {
            //当自己已成功加入房间时
            super.onSelfJoined();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLocalJoined(userId, getRenderer(userId));
                    }
                }
            });
        }

        @Override
        public void onSelfConnected(final boolean succ) {
            //当自己已成功连接上音视频处理平台时
            TLog.verbose("BlueCollarRtc", "onSelfConnected = " + succ);
            super.onSelfConnected(succ);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (succ) {
                        if (listener != null) {
                            listener.onLocalConnected(userId, getRenderer(userId));
                        }
                        // Set only on success, after the listener is told; a failed connect leaves
                        // published unchanged.
                        published = true;
                    }
                }
            });

        }

        @Override
        public void onSelfOffline() {
            //当自己已成功离线时
            super.onSelfOffline();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLocalOffline(userId);
                    }
                }
            });
        }

        @Override
        public void OnSelfStopPublish() {
            TLog.verbose("BlueCollarRtc", "OnSelfStopPublish = ");
            //当自己已停止推流时
            super.OnSelfStopPublish();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // The local renderer is dropped from the map and removed from its parent; a
                    // later getRenderer makes a new one.
                    removeFromParent(renderers.remove(userId));
                    published = false;
                    if (listener != null) {
                        listener.onLocalStopPublish(userId);
                    }
                }
            });

        }

        @Override
        public void onPeerJoined(String userId) {
            //当其它人（除自己外）成功加入房间时
            super.onPeerJoined(userId);
            TLog.verbose("BlueCollarRtc", "onPeerJoined = %s", userId);

            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // The peer's view is created here on join, unless there is no engine.
                    if (engine != null && listener != null) {
                        listener.onPeerJoined2(userId, getRenderer(userId));
                    }
                }
            });
        }

        @Override
        public void onPeerLeaved(String userId, int joinCode) {
            //当其它人（除自己外）离开房间时
            super.onPeerLeaved(userId, joinCode);
            TLog.verbose("BlueCollarRtc", "onPeerLeaved: userId=%s, exitCode=%s", userId, joinCode);

            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The listener gets the view before it is dropped from the map. The view
                        // is not removed from its parent here.
                        listener.onPeerLeft(userId, renderers.get(userId));
                    }
                    renderers.remove(userId);
                }
            });
        }

        @Override
        public void onPeerConnected(final String userId) {
            //当其它人（除自己外）连接成功时
            TLog.verbose("BlueCollarRtc", "onPeerConnected: userId=%s", userId);
            super.onPeerConnected(userId);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // Created or reused before the listener runs, so a peer first seen here still
                    // gets a view.
                    SurfaceView renderer = getRenderer(userId);
                    if (listener != null) {
                        listener.onPeerConnected2(userId, renderer);
                    }
                }
            });
        }

        @Override
        public void onPeerOffline(final String userId) {
            //当其它人（除自己外）离线时
            TLog.verbose("BlueCollarRtc", "onPeerOffline: userId=%s", userId);
            super.onPeerOffline(userId);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPeerOffline2(userId);
                    }
                }
            });
        }

        @Override
        public void onPeerConnectTimeout(final String userId) {
            //当其它人（除自己外）音视频连接超时后的回调。参数：userId
            TLog.verbose("BlueCollarRtc", "onPeerConnectTimeout: userId=%s", userId);
            super.onPeerConnectTimeout(userId);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (engine == null) {
                        return;
                    }
                    // A timeout retries the peer by calling AddUser again with whatever view is
                    // cached for it, then notifies the listener.
                    engine.AddUser(roomId, userId, renderers.get(userId));
                    if (listener != null) {
                        listener.onPeerConnectTimeout2(userId);
                    }
                }
            });

        }

        @Override
        public void onSelfConnectTimeout() {
            //当自己音视频连接超时后的回调。参数：无
            TLog.verbose("BlueCollarRtc", "onSelfConnectTimeout: ");
            super.onSelfConnectTimeout();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The cached local view can be null if none has been created yet.
                        listener.onLocalConnectTimeout(userId, renderers.get(userId));
                    }
                }
            });
        }

        @Override
        public void onServerMessage(final String event, final String data) {
            TLog.verbose("BlueCollarRtc", "onServerMessage:  name=%s , args=%s", event, data);
            super.onServerMessage(event, data);
            // This message is posted to the handler like the other events.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onServerMessage2(event, data);
                    }
                }
            });
        }

        @Override
        public void OnPeerAVstreamPause(String userId, boolean bpause_v, boolean bpause_a) {
            TLog.verbose("BlueCollarRtc", "OnPeerAVstreamPause:  userId=%s , video=%s", userId, bpause_v);
            // The posted task is empty, so stream pause changes are only logged.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    };


}
