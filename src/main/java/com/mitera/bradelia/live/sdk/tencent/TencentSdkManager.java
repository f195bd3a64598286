/*
 * Keeps one process-wide instance that records login, room, preview and publish state as flags and
 * answers through reply, which posts to the main looper. The flags enforce an order: login sets
 * loggedIn, which enterRoom needs; enterRoom sets inRoom, which joinIMGroup and startPublish need;
 * exitRoom clears inRoom and publishing. Each result goes to the callback passed to that call,
 * else to the one from setResultCallback, and is dropped if both are null.
 */
package com.mitera.bradelia.live.sdk.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mitera.bradelia.live.sdk.tencent.bean.TencentRoomOptions;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯云直播（TRTC 音视频与 IM 群）的封装。这里没有腾讯云的引擎可连：登录、进房、加群、推流都在本地记下状态并回调成功，
 * 不连任何服务器；房间里没有别人，拉远端画面与按地址播放都回调失败。回调都发到主线程。
 */
public class TencentSdkManager {

    /** 拉流失败：房间里没有这一路流 */
    public static final int ERR_NO_STREAM = -2301;

    private static TencentSdkManager instance;

    /**
     * Bound to the main looper when the instance is built, so replies land on the main thread even
     * for calls made from a worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BeautyManager beautyManager = new BeautyManager();
    private TencentEventListener eventListener;
    private TencentCallbacks.TencentResultCallback resultCallback;

    private String userId;
    private int roomId;
    private boolean loggedIn;
    private boolean inRoom;
    private boolean previewing;
    private boolean publishing;
    private boolean frontCamera = true;
    private boolean audioMuted;
    private boolean videoMuted;
    private int orientation;

    private TencentSdkManager() {
    }

    /**
     * Returns the same instance until destroy nulls it; the next call then builds a fresh one with
     * every flag back at its default, frontCamera true.
     */
    public static synchronized TencentSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentSdkManager();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void setEventListener(TencentEventListener listener) {
        this.eventListener = listener;
    }

    /** 没有单独传回调的操作，结果交给它 */
    public void setResultCallback(TencentCallbacks.TencentResultCallback callback) {
        this.resultCallback = callback;
    }

    private void reply(TencentCallbacks.TencentResultCallback callback, int code, String msg) {
        // The target is chosen when reply runs, so a callback set later through setResultCallback
        // does not redirect a reply already queued.
        final TencentCallbacks.TencentResultCallback target = callback != null ? callback : resultCallback;
        if (target != null) {
            mainHandler.post(() -> target.onResult(code, msg));
        }
    }

    public void login(int appId, String userId, String sign, TencentRoomOptions options, TencentCallbacks.TencentResultCallback callback) {
        this.userId = userId;
        // loggedIn is set before the reply is posted, so enterRoom may follow at once; appId, sign
        // and options are not stored.
        this.loggedIn = true;
        reply(callback, 0, "login ok");
    }

    public void enterRoom(int roomId, String groupId, boolean anchor, String streamId, TencentCallbacks.TencentResultCallback callback) {
        // Before login this answers -1; otherwise only roomId is kept.
        if (!loggedIn) {
            reply(callback, -1, "not logged in");
            return;
        }
        this.roomId = roomId;
        this.inRoom = true;
        reply(callback, 0, "enter room ok");
    }

    public void joinIMGroup(int roomId, String groupId, TencentCallbacks.TencentResultCallback callback) {
        reply(callback, inRoom ? 0 : -1, inRoom ? "join group ok" : "not in room");
    }

    public void quitGroup(String groupId, TencentCallbacks.TencentResultCallback callback) {
        reply(callback, 0, "quit group ok");
    }

    public void exitRoom(String groupId, TencentCallbacks.TencentResultCallback callback) {
        // Leaves loggedIn and previewing as they were, so enterRoom can follow without a new
        // login.
        inRoom = false;
        publishing = false;
        reply(callback, 0, "exit room ok");
    }

    public void exitRoom(TencentCallbacks.TencentResultCallback callback) {
        exitRoom(null, callback);
    }

    public void startPreview(boolean frontCamera, TXCloudVideoView view, TencentCallbacks.TencentResultCallback callback) {
        this.frontCamera = frontCamera;
        this.previewing = true;
        // Unlike the other operations, a null callback here gives no reply at all rather than
        // falling back to the shared result callback.
        if (callback != null) {
            reply(callback, 0, "preview started");
        }
    }

    public void stopPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void startPublish(String streamUserId, TencentCallbacks.TencentResultCallback callback) {
        if (!inRoom) {
            reply(callback, -1, "not in room");
            return;
        }
        publishing = true;
        reply(callback, 0, "publish started");
    }

    public void pausePublish() {
        publishing = false;
    }

    public void resumePublish() {
        // After exitRoom inRoom is false, so resuming leaves publishing false.
        publishing = inRoom;
    }

    public void setAudioMuted(boolean muted) {
        this.audioMuted = muted;
    }

    public void setVideoMuted(boolean muted) {
        this.videoMuted = muted;
    }

    /** 房间里没有其他人推流 */
    public void startRemoteView(String remoteUserId, TXCloudVideoView view, TencentCallbacks.TencentResultCallback callback) {
        reply(callback, ERR_NO_STREAM, "no stream of " + remoteUserId);
    }

    public void startPlayWithUrl(String url, TXCloudVideoView view, TencentCallbacks.TencentResultCallback callback) {
        // Like startRemoteView, every call fails with ERR_NO_STREAM; the url is only echoed in the
        // message.
        reply(callback, ERR_NO_STREAM, "no stream at " + url);
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** 美颜：磨皮、美白、红润，0-9 */
    public static class BeautyManager {
        /**
         * Levels are stored as given; nothing here clamps them to 0-9, so 12 stays 12.
         */
        private int beautyLevel;
        private int whitenessLevel;
        private int ruddyLevel;

        public void setBeautyLevel(int level) {
            this.beautyLevel = level;
        }

        public void setWhitenessLevel(int level) {
            this.whitenessLevel = level;
        }

        public void setRuddyLevel(int level) {
            this.ruddyLevel = level;
        }
    }
}
