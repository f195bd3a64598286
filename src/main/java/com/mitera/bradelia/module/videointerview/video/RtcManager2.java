/*
 * Wraps a single RtcEngine for a video-interview call and turns its FMEventListener callbacks into
 * VideoChatListener calls. init builds the engine once and starts a fresh map from user id to
 * SurfaceView. showUserVideo and onPeerJoined fetch or create one view per user in that map, and
 * release tears the engine down, detaches every view and resets the joined flag. Engine callbacks
 * are reposted through the Handler made in init, so renderer map updates and listener calls run on
 * that Handler's thread. The camera, mute, join and render methods do nothing while engine is
 * null, that is before init or after release.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.App;
import com.kanzhun.Config;
import com.kanzhun.FMEventListener;
import com.kanzhun.RtcEngine;
import com.melrotor.lib.tlog.TLog;

import java.util.HashMap;

public class RtcManager2 implements FMEventListener {
    /**
     * Created eagerly at class load, so every caller shares this one instance together with its
     * engine, renderer map and listener.
     */
    private static RtcManager2 instance = new RtcManager2();

    private Context context;
    /**
     * Null until init and again after release; the null checks throughout treat it as the flag for
     * an active session.
     */
    private RtcEngine engine = null;
    /**
     * Maps a user id to the SurfaceView the engine renders that user into; replaced with an empty
     * map on each init and cleared by release.
     */
    private HashMap<String,SurfaceView> renderers;
    private String selfUserId;
    private Config config;
    private String appId;
    private VideoChatListener listener;
    /**
     * Records that JoinRoom has been called in this session, so joinRoomAndAttach does not join a
     * second time.
     */
    private boolean joined = false;
    /**
     * Created by new Handler() whenever init builds an engine, so it is bound to the Looper of the
     * thread calling init; before the first such init it is null and postOnMainThread drops the
     * work.
     */
    private Handler handler;

    public static RtcManager2 getInstance() {
        return instance;
    }

    /**
     * Stores the session fields on every call but builds the engine only when none exists. A
     * second init before release keeps the engine built from the first appId and config, while
     * later config.roomId reads use the new config. The calling thread needs a Looper, because new
     * Handler() throws without one.
     */
    public void init(Context context, Config config, String appId, String selfUserId) {
        this.context = context;
        this.config = config;
        this.appId = appId;
        this.selfUserId = selfUserId;
        if (engine == null) {
            handler = new Handler();
            try {
                engine = new RtcEngine(context, this, appId, config);
            }catch (Exception e) {
                throw e;
            }
        }
        // Each init starts with an empty renderer map, so showUserVideo and onPeerJoined create
        // new views for every user.
        renderers = new HashMap<>();
    }

    /**
     * Stops the camera and unbinds every renderer before Terminate, then drops the engine so that
     * later calls do nothing.
     */
    public void release() {
        if (engine != null) {
            engine.StopCamera();
            engine.RemoveLocalRenderer();
            engine.RemoveAllRemoteRenders();
            engine.Terminate();
            engine = null;
        }
        // Detaches each view from whatever layout the listener placed it in, so the SurfaceViews
        // can be discarded together with the map.
        for (String userId : renderers.keySet()) {
            SurfaceView render = renderers.get(userId);
            removeFromParent(render);
        }
        renderers.clear();
        joined = false;
    }

    /**
     * Reads the current mute state back from the engine and writes its inverse; the engine, not
     * this class, holds the mute state.
     */
    public void toggleSelfMute() {
        if (engine != null) {
            boolean mute = !engine.GetSelfOutputMute();
            engine.SetSelfOutputMute(mute);
        }
    }

    /**
     * Reports false when no engine exists.
     */
    public boolean isSelfMuted() {
        if (engine != null) {
            return engine.GetSelfOutputMute();
        }
        return false;
    }

    /**
     * An Android view can have only one parent, so a SurfaceView must be detached before it is
     * added to a new layout; null or unparented views are left alone.
     */
    private void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Joins at most once per session, but attaches media on every call; joined is reset by release,
     * so after a fresh init JoinRoom runs again here.
     */
    public void joinRoomAndAttach() {
        if (engine != null) {
            if (!joined) {
                engine.JoinRoom();
                joined = true;
            }
            engine.AttachMedia();
        }
    }
    /**
     * Unlike joinRoomAndAttach, this calls JoinRoom even when already joined, and it sets joined
     * so a later joinRoomAndAttach only attaches media.
     */
    public void joinRoom(){
        if (engine != null) {
            engine.JoinRoom();
            TLog.info("FMSDK", "joinRoom");
            joined = true;
        }
    }

    /**
     * The path depends on whether userId equals selfUserId. For self it starts the camera, binds
     * the cached or new view as the local renderer, hands that view to the listener and starts
     * rendering. For a peer it rebinds the self view, gets or creates the peer's view, adds the
     * peer to config.roomId, then joins once and attaches media. onPeerConnected calls this for
     * each connected peer.
     */
    public void showUserVideo(String userId) {
        if (engine == null) {
            return;
        }
        if (TextUtils.equals(userId, selfUserId)) {
            engine.StartCamera();
            SurfaceView renderer;
            if (!renderers.containsKey(userId)) {
                renderer = engine.CreateRenderer();
                renderers.put(userId, renderer);
            } else {
                renderer = renderers.get(userId);
            }
            engine.AddLocalRenderer(renderer);
            if(listener != null){
                listener.onLocalVideoReady(renderer);
            }
            engine.StartRender();
        } else {
            // Rebinds the stored self view as the local renderer before the peer is added.
            engine.RemoveLocalRenderer();
            engine.AddLocalRenderer(renderers.get(selfUserId));

            SurfaceView renderer;
            if (!renderers.containsKey(userId)) {
                renderer = engine.CreateRenderer();
                renderers.put(userId, renderer);
            } else {
                renderer = renderers.get(userId);
            }
            engine.StartRender();
            // Binds the peer's view in the room named by the current config; the listener then
            // gets the view so it can place it in the layout.
            engine.AddUser(config.roomId, userId, renderer);
            if(listener != null){
                listener.onPeerRendered(userId, renderer);
            }
            // Runs after AddUser, so the room is joined and media attached only once a peer's view
            // is bound.
            joinRoomAndAttach();
        }
    }

    /**
     * Needs the self view that showUserVideo stores for selfUserId and does nothing without it.
     * The local renderer is removed, the engine switches camera onto that view, and media are
     * attached again.
     */
    public void switchCamera() {
        if (engine == null) {
            return;
        }
        SurfaceView view = renderers.get(selfUserId);
        if (view != null) {
            engine.RemoveLocalRenderer();
            engine.SwitchCamera(view);
            engine.AttachMedia();
        }
    }

    public void setLoudspeaker(boolean isLoudspeaker) {
        if (engine != null) {
            engine.SetLoudspeakerStatus(isLoudspeaker);
        }
    }

    /**
     * The runnable runs on the Handler from init; if no Handler exists yet, it is dropped without
     * notice.
     */
    private void postOnMainThread(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void stopCamera() {
    if (engine != null) {
        engine.StopCamera();
    }
    }

    /**
     * Order matters: the camera starts first, then the stored self view is bound, rendering
     * starts, and only then is video data sent.
     */
    public void startLocalVideo() {
        if (engine != null) {
            engine.StartCamera();
            engine.AddLocalRenderer(renderers.get(selfUserId));
            engine.StartRender();
            engine.SendVideoData();
        }
    }

    /**
     * Work is posted to the handler so that map access and listener calls stay on its thread.
     */
    @Override
    public void onPeerJoined(final String peerId) {
        TLog.info("FMSDK", "onPeerJoined : " + peerId);
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (engine != null) {
                    SurfaceView renderer;
                    // A newly created renderer here is stored in the map, so a later lookup for
                    // this peer reuses it.
                    if (!renderers.containsKey(peerId)) {
                        renderer = engine.CreateRenderer();
                        renderers.put(peerId, renderer);
                    } else {
                        renderer = renderers.get(peerId);
                    }
                    // The view is detached first because a cached view may still sit in an old
                    // layout, and it has to be free before it is added to a new one after
                    // onPeerVideoReady.
                    removeFromParent(renderer);
                    engine.StartRender();
                    engine.AddUser(config.roomId, peerId, renderer);
                    if(listener != null){
                        listener.onPeerVideoReady(peerId);
                    }
                }
            }
        });
    }

    @Override
    public void onPeerOffline(final String peerId) {
        TLog.info("FMSDK", "onPeerOffline : " + peerId);
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onUserOffline(peerId);
                }
            }
        });
    }

    /**
     * Audio progress, server messages and the other empty overrides below are ignored; they exist
     * only to satisfy FMEventListener.
     */
    @Override
    public void onPeerAudioProgress(String userId, int bytes) {

    }

    @Override
    public void onServerMessage(String type, String message) {

    }
//exitCode 为退出原因标识
    @Override
    public void onPeerLeaved(final String peerId, final int exitCode) {
        TLog.info("FMSDK", "onPeerLeaved : " + peerId +", exitCode : " + exitCode);
        // Posted so the map removal and the listener call run on the handler thread; for a peer
        // with no stored view, the listener receives a null view.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Cleanup runs whether or not a listener is set.
                SurfaceView view = renderers.remove(peerId);
                if(listener != null){
                    // The view is passed to the listener so it can still be taken out of the
                    // layout.
                    listener.onPeerLeft(exitCode, peerId, view);
                }
                // The engine-side renderer is removed only after the listener has had the view,
                // and this step is skipped once release has nulled the engine.
                if (engine != null) {
                    engine.RemoveRemoteRender(peerId);
                }
            }
        });
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onPeerConnected(final String peerId) {
        TLog.info("FMSDK", "onPeerConnected : " + peerId);
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                showUserVideo(peerId);
            }
        });
    }

    @Override
    public void onSelfConnected(final boolean isReconnect) {
        TLog.info("FMSDK", "onSelfConnected : " + isReconnect);
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(!isReconnect && listener != null){
                    listener.onConnected();
                }
            }
        });
    }

    @Override
    public void onSelfJoined() {

    }

    @Override
    public void onSelfLeaved() {

    }

    @Override
    public void onSelfOffline() {
        TLog.info("FMSDK", "onSelfOffline. ");
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onUserOffline( selfUserId);
                }
            }
        });
    }

    @Override
    public void onSelfConnectTimeout() {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onConnectTimeout( true);
                }
            }
        });
    }

    @Override
    public void onPeerConnectTimeout(String peerId) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onConnectTimeout( false);
                }
            }
        });
    }

    @Override
    public void OnKickOffPublish() {

    }

    @Override
    public void OnSelfStopPublish() {

    }

    @Override
    public void OnTrySwitchRtmpSubscribeLevel(int level) {

    }

    @Override
    public void OnWriteMp4Process(int i) {

    }

    @Override
    public void OnPeerAVstreamPause(String s, boolean b, boolean b1) {

    }

    @Override
    public void OnSendUserVolume(String s, int i) {

    }

    // call state 2 reports the connected callback through the app's main handler
    @Override
    public void onCallStateChanged(final int callState, final String peerId) {
        // Runs in two hops: the state and the listener are checked on this class's handler, then
        // notifyConnected is posted again to App's main handler and reads listener at that later
        // time. Every other call state is ignored.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callState == 2) {
                    if (listener != null) {
                        App.get().getMainHandler().post(() -> notifyConnected());
                    }
                }
            }

            private void notifyConnected() {
                listener.onConnected();
            }
        });
    }

    @Override
    public void onRtcError(final String errMsg) {
        // The error is logged as soon as it arrives and then forwarded as onRtcError2 on the
        // handler thread.
        TLog.info("FMSDK", "onRtcError : " + errMsg);
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onRtcError2(errMsg);
                }
            }
        });
    }

    @Override
    public void onClientStats(String s, int i) {

    }

    /**
     * Holds a single listener; a new call replaces it, and null silences every notification
     * because each callback checks for null.
     */
    public void setOnVideoChatListener(VideoChatListener listener) {
        this.listener = listener;
    }

    /**
     * Every method is called through the handler, except onConnected from onCallStateChanged,
     * which goes through App's main handler.
     */
    public interface VideoChatListener {
        void onConnected();

        void onPeerLeft(int exitCode, String userId,SurfaceView view);
        void onLocalVideoReady(SurfaceView view);
        void onPeerVideoReady(String userId);
        void onPeerRendered(String userId,SurfaceView view);
        void onConnectTimeout(boolean isSelfConnect);
        void onUserOffline(String userId);
        void onRtcError2(String errMsg);
    }
}
