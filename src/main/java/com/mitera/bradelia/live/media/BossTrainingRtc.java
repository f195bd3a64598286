/*
 * Drives the publishing side of a training live session on top of RtcEngineHelper, holding one
 * state value that SDK callbacks and public calls move between idle, joined, file playback,
 * publishing, paused and dropped. A caller typically gets the view from getRenderView, joins with
 * joinRoom, then previews, publishes or pauses the camera. SDK events arrive through rtcCallback,
 * are posted via postToHandler, update state and reach the TrainingListener. Server messages can
 * request camera publishing or report chat, online count, file playback and play time.
 */
package com.mitera.bradelia.live.media;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.mitera.bradelia.data.user.UserManager;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BossTrainingRtc extends RtcEngineHelper {
    /**
     * Used for both the capture size (getWidth/getHeight) and the image size overrides, giving
     * 1280x720 for each.
     */
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    /**
     * state goes to JOINED on onSelfJoined, to PUBLISH_START on a file-playback or positive
     * play-time message, to PUBLISHING in startPublish, to PUBLISH_PAUSED in pausePublish, and to
     * CONNECT_PAUSED on a drop while publishing; release resets it to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_JOINED = 1;
    //播放视频
    private static final int STATE_PUBLISH_START = 2;
    //发布采集流
    private static final int STATE_PUBLISHING = 3;
    //暂停推流
    private static final int STATE_PUBLISH_PAUSED = 4;
    //自身掉线
    private static final int STATE_CONNECT_PAUSED = 5;
    /**
     * Stays null until getRenderView creates it, and startPreview, startPublish and switchCamera
     * all pass this same view to the engine.
     */
    private SurfaceView renderView;
    private TrainingListener listener;
    private String userId;
    /**
     * volatile because it is written inside posted runnables and by public methods, and read by
     * the is* queries.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Remembered so startPreview, startPublish and switchCamera can reapply the filter; it only
     * changes while an engine exists.
     */
    private boolean beautyOn = true;
    /**
     * Starts true and only switchCamera flips it, and only when an engine exists.
     */
    private boolean frontCamera = true;
    /**
     * Each callback posts its work with postToHandler, so state changes and listener calls happen
     * in the posted runnable rather than in the callback itself.
     */
    private FMEventAdapter rtcCallback = new FMEventAdapter() {
        @Override
        public void onSelfJoined() {
            super.onSelfJoined();
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    state = STATE_JOINED;
                    if (listener != null) {
                        listener.onJoined();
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
                    // A self connect timeout while publishing raises onPublishRequested again
                    // through notifyPublishReady; in any other state it is ignored.
                    if (isPublishing()) {
                        notifyPublishReady();
                    }
                }
            });
        }


        @Override
        public void onSelfConnected(final boolean b) {
            super.onSelfConnected(b);
            // Posted to the handler like onSelfJoined; only a successful reconnect after a drop
            // while publishing restores the publishing state.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (b && state == STATE_CONNECT_PAUSED) {
                        state = STATE_PUBLISHING;
                    }
                }
            });
        }

        @Override
        public void onSelfOffline() {
            super.onSelfOffline();
            // Set on the handler before the toast is shown, so isPublishing() turns false once
            // the drop is handled.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_PUBLISHING) {
                        state = STATE_CONNECT_PAUSED;
                    }
                    ToastUtils.showText("当前网络环境较差");
                }
            });
        }

        @Override
        public void onServerMessage(final String type, final String args) {
            super.onServerMessage(type, args);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // type picks the branch and unknown types are dropped; in each JSON branch a
                    // parse error or missing key only prints the stack trace, so the listener
                    // hears nothing for that message.
                    if (TextUtils.equals("bossTrainingChat", type)) {
                        //聊天消息
                        if (listener != null) {
                            listener.onChatMessage(args);
                        }
                        Log.d("BossRtc", "bossTrainingChat, args:" + args);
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
                        Log.d("BossRtc", "bossLiveMediaServerNotify, args:" + args);
                    } else if (TextUtils.equals("bossLiveMediaServerStartPub", type)) {
                        //开始推摄像头流
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            // A true pubCameraMedia only raises onPublishRequested; the camera
                            // stream starts when startPublish is called.
                            if (jsonObject.getBoolean("pubCameraMedia")) {
                                notifyPublishReady();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("BossRtc", "bossLiveMediaServerStartPub, args:" + args);
                    } else if (TextUtils.equals("bossLiveMediaServerPubFile", type)) {
                        //文件开始播放通知
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            if (jsonObject.getBoolean("pubFileMedia")) {
                                if (listener != null) {
                                    listener.onPubFilePlaying();
                                }
                                // The listener runs before state becomes PUBLISH_START, so
                                // isPlayingFile() still returns false inside onPubFilePlaying.
                                state = STATE_PUBLISH_START;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("BossRtc", "bossLiveMediaServerPubFile, args:" + args);
                    } else if (TextUtils.equals("bossLiveMediaServerPlayTime", type)) {
                        //视频播放进度通知
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            int time = jsonObject.getInt("time");
                            // Only positive times count: {"time":12} reports 12 and sets
                            // PUBLISH_START, while 0 is neither reported nor changes state.
                            if (time > 0) {
                                if (listener != null) {
                                    listener.onPlayTime(time);
                                }
                                state = STATE_PUBLISH_START;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("BossRtc", "bossLiveMediaServerPlayTime, args:" + args);
                    }
                }
            });
        }


    };


    /**
     * Callbacks are attached by init(rtcCallback) here; later methods run init again only once
     * release has nulled the engine.
     */
    public BossTrainingRtc(Context context, String inputUserId) {
        super(context);
        this.userId = inputUserId;
        init(rtcCallback);
    }

    public void setListener(TrainingListener listener) {
        this.listener = listener;
    }

    /**
     * Only the camera rotation is reset; the Configuration argument is not read, and nothing
     * happens after release.
     */
    public void handleConfigChange(Configuration config) {
        if (engine != null) {
            engine.ResetCameraRotation();
        }
    }

    /**
     * The user id falls back to UserManager.getUid() when empty, and url becomes an empty string
     * when null or empty. teacher is 1 here, while GeekTrainingRtc sends 0. JoinRoom is still
     * called if building appInfo throws, so config.appInfo keeps its previous value.
     */
    public void joinRoom(String roomId, long startTime, String url) {
        if (engine == null) {
            init(rtcCallback);
        }
        config.roomId = roomId;
        config.userId = !TextUtils.isEmpty(userId) ? userId : String.valueOf(UserManager.getUid());
        try {
            appInfo.put("starttime", startTime);
            appInfo.put("url", TextUtils.isEmpty(url) ? "" : url);
            appInfo.put("teacher", 1);
            config.appInfo = appInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        engine.JoinRoom();
    }


    /**
     * Shows the local camera only: unlike startPublish, it does not attach media, unmute output,
     * send video or change state.
     */
    public void startPreview() {
        if (engine == null) {
            init(rtcCallback);
        }
        engine.StartCamera();
        engine.AddLocalRenderer(renderView);
        engine.StartRender();
        setBeautyEnabled(beautyOn);
    }

    /**
     * Runs the startPreview steps, then attaches media, unmutes self output, sends video and
     * clears both pause flags. Afterwards state is PUBLISHING and onResumed fires, which also
     * makes this the way back from pausePublish.
     */
    public void startPublish() {
        if (engine == null) {
            init(rtcCallback);
        }
        engine.StartCamera();
        engine.AddLocalRenderer(renderView);
        engine.StartRender();
        engine.AttachMedia();
        engine.SetSelfOutputMute(false);
        engine.SendVideoData();
        engine.NotifyAVStreamPause(false, false);
        state = STATE_PUBLISHING;
        setBeautyEnabled(beautyOn);
        if (listener != null) {
            listener.onResumed();
        }
    }

    /**
     * Only forwards to onPublishRequested; nothing is published here.
     */
    public void notifyPublishReady() {
        if (listener != null) {
            listener.onPublishRequested();
        }
    }

    /**
     * Does nothing when already released; afterwards state is IDLE and the next joinRoom,
     * startPreview, startPublish or getRenderView call creates a new engine.
     */
    public void release() {
        if (engine != null) {
            engine.RemoveLocalRenderer();
            engine.RemoveAllRemoteRenders();
            engine.Terminate();
            engine = null;
            state = STATE_IDLE;
        }
    }

    /**
     * Undoes startPublish by stopping the camera, muting self output and flagging both audio and
     * video as paused. Without an engine it is skipped entirely, and onPaused is not called.
     */
    public void pausePublish() {
        if (engine != null) {
            engine.StopCamera();
            engine.SetSelfOutputMute(true);
            engine.NotifyAVStreamPause(true, true);
            state = STATE_PUBLISH_PAUSED;
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPublishing() {
        return state == STATE_PUBLISHING;
    }

    public boolean isPlayingFile() {
        return state == STATE_PUBLISH_START;
    }

    public boolean isJoined() {
        return state == STATE_JOINED;
    }

    public boolean isPaused() {
        return state == STATE_PUBLISH_PAUSED;
    }

    /**
     * Filter 1 when on, 0 when off; with no engine the call is ignored and beautyOn keeps its old
     * value.
     */
    public void setBeautyEnabled(boolean flag) {
        if (engine != null) {
            beautyOn = flag;
            engine.SetCameraFilter(flag ? 1 : 0);
        }
    }

    /**
     * The filter is reapplied after the switch, and frontCamera is toggled only after both steps.
     */
    public void switchCamera() {
        if (engine != null) {
            engine.SwitchCamera(renderView);
            setBeautyEnabled(beautyOn);
            frontCamera = !frontCamera;
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Creates the engine and renderer on first use and returns the same view on later calls;
     * keep-screen-on is set once, when the view is created.
     */
    public SurfaceView getRenderView() {
        if (engine == null) {
            init(rtcCallback);
        }
        if (renderView == null) {
            renderView = engine.CreateRenderer();
            renderView.setKeepScreenOn(true);
        }
        return renderView;
    }

    @Override
    protected String getAppName() {
        return "bosstraining";
    }

    @Override
    protected int getSdkVersion() {
        return 1;
    }

    @Override
    protected int getWidth() {
        return DEFAULT_WIDTH;
    }

    @Override
    protected int getHeight() {
        return DEFAULT_HEIGHT;
    }

    @Override
    protected int getImageWidth() {
        return DEFAULT_WIDTH;
    }

    @Override
    protected int getImageHeight() {
        return DEFAULT_HEIGHT;
    }

    public interface TrainingListener {

        void onJoined();

        void onResumed();

        void onChatMessage(String json);

        void onOnlineNum(int onlineNum);

        void onPublishRequested();

        void onPaused();

        void onPubFilePlaying();

        void onPlayTime(int time);
    }

}
