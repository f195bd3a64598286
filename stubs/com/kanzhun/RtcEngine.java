package com.kanzhun;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the RTC SDK's engine (vendor SDK with native media code, not on Maven Central).
 * It keeps the local state the app sets (renderers, speaker, users it adds) but has no camera and
 * no media server: it never connects, so no peer ever joins and no listener event is raised. The
 * screens that use it fall back on their own time-outs.
 */
public class RtcEngine {
    private final Context context;
    private final FMEventListener listener;
    private final String host;
    private final Config config;
    private boolean loudspeaker;
    private boolean cameraOn;
    private boolean rendering;
    private boolean mediaAttached;
    private View localRenderer;
    private final Map<String, Object> remoteUsers = new HashMap<>();
    private boolean selfOutputMute;
    private boolean joined;
    private boolean sendingVideo;
    private boolean terminated;
    /** 还没有 Terminate 的引擎个数 */
    private static final AtomicInteger workingEngines = new AtomicInteger();

    public RtcEngine(Context context, FMEventListener listener, String host, Config config) {
        this.context = context;
        this.listener = listener;
        this.host = host;
        this.config = config;
        this.loudspeaker = config != null && config.openLoudSpeaker;
        workingEngines.incrementAndGet();
    }

    /**
     * 有引擎在用 (创建后还没有 Terminate) 时为 true
     */
    public static boolean GetEngineWorking() {
        return workingEngines.get() > 0;
    }

    /**
     * 由用户 id、时间和随机数生成一个房间 id
     */
    public static String GenerateRoomId(String userId) {
        return userId + "_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 100000);
    }

    private boolean avLog;

    public void OpenAVLog(boolean open) {
        avLog = open;
    }

    public void JoinRoom() {
        joined = true;
    }

    public boolean GetSelfOutputMute() {
        return selfOutputMute;
    }

    public void SetSelfOutputMute(boolean mute) {
        selfOutputMute = mute;
    }

    /**
     * 切换摄像头后用给的画面作本地画面
     */
    public void SwitchCamera(View renderer) {
        localRenderer = renderer;
    }

    public void SendVideoData() {
        sendingVideo = cameraOn;
    }

    public void RemoveRemoteRender(String userId) {
        remoteUsers.remove(userId);
    }

    public void RemoveAllRemoteRenders() {
        remoteUsers.clear();
    }

    public SurfaceView CreateRenderer() {
        return new SurfaceView(context);
    }

    public void SetLoudspeakerStatus(boolean on) {
        loudspeaker = on;
    }

    public void StartCamera() {
        cameraOn = true;
    }

    public void StopCamera() {
        cameraOn = false;
    }

    public void AddLocalRenderer(View renderer) {
        localRenderer = renderer;
    }

    public void RemoveLocalRenderer() {
        localRenderer = null;
    }

    public void StartRender() {
        rendering = true;
    }

    public void AttachMedia() {
        mediaAttached = true;
    }

    /**
     * 记下要订阅的用户；没有媒体服务器，不会有画面
     */
    public int AddUser(String roomId, String userId, Object renderer) {
        remoteUsers.put(userId, renderer);
        return 0;
    }

    public void Terminate() {
        StopCamera();
        RemoveLocalRenderer();
        rendering = false;
        mediaAttached = false;
        remoteUsers.clear();
        joined = false;
        sendingVideo = false;
        if (!terminated) {
            terminated = true;
            workingEngines.decrementAndGet();
        }
    }

    /** 滤镜编号 (0 为不开) */
    private int cameraFilter;
    private final Map<String, Boolean> peerInputMute = new HashMap<>();
    private boolean avStreamPaused;

    public SurfaceView CreateOpenGlRenderer() {
        return new SurfaceView(context);
    }

    public void StopRender() {
        rendering = false;
    }

    public void DetachMedia() {
        mediaAttached = false;
    }

    public boolean GetLoudspeakerStatus() {
        return loudspeaker;
    }

    /**
     * 通知对端本地的音视频流暂停或恢复
     */
    public void NotifyAVStreamPause(boolean audioPaused, boolean videoPaused) {
        avStreamPaused = audioPaused || videoPaused;
    }

    public void RemoveUser(String userId) {
        remoteUsers.remove(userId);
        peerInputMute.remove(userId);
    }

    public void ResetCameraRotation() {
    }

    public void SetCameraFilter(int filter) {
        cameraFilter = filter;
    }

    /**
     * 静音或取消静音某个对端的声音
     */
    public void SetPeerInputMute(String userId, boolean mute) {
        peerInputMute.put(userId, mute);
    }
}
