/*
 * Adapts the shared Tencent SDK manager to LiveEngineSession, with sceneType choosing the role: 2
 * enters a room and publishes the camera, 3 joins only the IM group and plays a pull URL.
 * setTencentInfo must come first, because setPeerId, unmutePeer and joinRoom return at once while
 * tencentInfo is null. The manager answers through result callbacks and through this object as its
 * TencentEventListener, registered in setPeerId. Those answers set engineState and turn failures
 * into onError codes between -10009 and -10001. joinRoom unregisters and destroys the manager once
 * exit succeeds.
 */
package com.mitera.bradelia.live.engine;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.sdk.tencent.TencentCallbacks;
import com.mitera.bradelia.live.sdk.tencent.TencentEventListener;
import com.mitera.bradelia.live.sdk.tencent.TencentSdkManager;
import com.mitera.bradelia.live.sdk.tencent.bean.TencentMessageInfo;
import com.mitera.bradelia.live.sdk.tencent.bean.TencentRoomOptions;
import com.mitera.bradelia.live.sdk.tencent.bean.TencentStreamInfo;
import com.mitera.bradelia.live.net.bean.TencentInfoBean;
import com.mitera.bradelia.live.util.CommentParser;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.Locale;

public class TencentEngine extends BaseEngine implements TencentEventListener, LiveEngineSession {
    private static final String LOG_TAG = TencentEngine.class.getSimpleName();
    private View renderView;
    /**
     * Kept so that getRenderView can build the TXCloudVideoView when it is first needed.
     */
    private final Context context2;
    /**
     * Only 2 and 3 have an effect: any other value still logs in through setPeerId but then
     * neither enters a room, publishes nor plays.
     */
    private int sceneType;
    private final TencentSdkManager sdkManager;
    /**
     * Written by the SDK result callbacks and by unmutePeer, leaveRoom, releaseView and
     * startPlayback. Code 3 is set before publish or play is confirmed and falls back to 0 if that
     * fails.
     */
    private int engineState = 0;// 0未连接，1已连接并且进房，3已开始推流或播放，4已暂停，5已断开
    /**
     * Custom messages must carry this exact liveRoomId to reach the listener. setPeerId's argument
     * is only logged and never stored here; joining uses tencentInfo.roomId.
     */
    private String roomId;
    private SessionListener listener;
    private TencentInfoBean tencentInfo;
    private boolean cameraFilterOn = true;
    private boolean frontCamera = true;

    public TencentEngine(Context context, int sceneType) {
        super(context);
        this.context2 = context;
        this.sceneType = sceneType;
        sdkManager = TencentSdkManager.getInstance(context);
    }

    @Override
    public void setTencentInfo(TencentInfoBean tencentInfo) {
        this.tencentInfo = tencentInfo;
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // A local quality of 3 or more reports onKicked; the remote qualities in the list are
        // ignored.
        if (trtcQuality.quality >= 3) {
            if (listener != null) {
                listener.onKicked();
            }
        }
    }

    @Override
    public void onUserEnter(String userId) {
    }

    @Override
    public void onUserExit(String userId) {
    }

    @Override
    public void onRoomMessage(TencentMessageInfo messageInfo) {

    }

    @Override
    public void onAudioVolume(String userId) {
    }

    @Override
    public void onMessageReceived(TencentMessageInfo messageInfo) {
    }

    @Override
    public void onStreamAdded(String streamId) {
    }

    @Override
    public void onStreamRemoved(String streamId) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        TLog.error(LOG_TAG, "onError, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
        // The error is always logged, even with no listener. -10003, raised when enterRoom fails,
        // reaches the listener as onRoomLeft; every other code goes to onError, including those
        // this class raises itself.
        if (listener != null) {
            if (errorCode == -10003) {
                listener.onRoomLeft();
            } else {
                listener.onError(errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onRoomCustomMsg(String userId, String message, TencentMessageInfo messageInfo) {
        TLog.info(LOG_TAG, "onRecvRoomCustomMsg message: %s", message);
        CommentItemBean itemBean = CommentParser.parse(message);
        // A message that does not parse, has an empty liveRoomId or names another room is dropped;
        // while roomId is unset, every message is dropped.
        if (listener != null && itemBean != null && !TextUtils.isEmpty(itemBean.liveRoomId) && itemBean.liveRoomId.equals(roomId)) {
            // Type 30 carries the online count. Type 32 starts joinRoom's teardown and reports
            // onRoomLeft at once, without waiting for exitRoom's result. Any other type forwards
            // the raw message text.
            if (itemBean.msgType == 30) { // 在线人数
                listener.onOnlineCount(itemBean.onlineNum);
            } else if (itemBean.msgType == 32) { // 退出房间
                joinRoom();
                if (listener != null) {
                    listener.onRoomLeft();
                }
            } else {
                listener.onMessage(message);
            }
        }
    }

    @Override
    public void onStreamUpdate(TencentStreamInfo streamInfo) {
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
    public void attachView(final ViewGroup viewGroup) {
        // getRenderView always returns a view here. The view is detached from an earlier parent
        // before being added, since Android allows only one parent.
        renderView = getRenderView();
        if (renderView.getParent() != null) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        renderView.setKeepScreenOn(true);
        viewGroup.addView(renderView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new configuration is ignored; orientation is set to 0 on every change.
        sdkManager.setOrientation(0);
    }

    @Override
    public boolean isPlayingStarted() {
        // Always false for this engine, whatever the state.
        return false;
    }

    @Override
    public boolean isPeerOnline() {
        return engineState == 1;
    }

    @Override
    public void onEngineIdle() {

    }

    @Override
    public void startPlay() {
        // Preview uses the current frontCamera choice. Only a non-zero result is handled: it is
        // logged, sent to APM and reported as -10009. engineState is unchanged either way.
        sdkManager.startPreview(frontCamera, (TXCloudVideoView) getRenderView(), new TencentCallbacks.TencentResultCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                if (errorCode != 0) {
                    String errMsg = String.format(Locale.getDefault(), "preview error, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
                    TLog.error(LOG_TAG, errMsg);
                    ApmAnalyzer.create().setActionAndType("action_live_error", "type_preview_error").addParam("p2", errMsg).commit();
                    onError(-10009, errorMessage);
                }
            }
        });
    }

    @Override
    public void setPeerId(String roomId) {
        if (tencentInfo == null) {
            return;
        }
        TLog.info(LOG_TAG, "BTencentEngine joinRoom:roomId=%s", roomId);
        // This object is registered before login, so SDK events raised during login and room entry
        // reach it.
        sdkManager.setEventListener(this);
        TencentRoomOptions roomOptions = new TencentRoomOptions(false, "");
        // The scene step runs only after login succeeds. Each failing step sets state 5 and
        // reports its own code: -10001 for login, -10003 for enterRoom, -10005 for joinIMGroup.
        // Success sets state 1, which isPeerOnline reads.
        sdkManager.login(tencentInfo.appId, tencentInfo.userId, tencentInfo.sign, roomOptions, new TencentCallbacks.TencentResultCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                TLog.info(LOG_TAG, "BTencentEngine login:code=%d, msg=%s", errorCode, errorMessage);
                if (errorCode == 0) {
                    if (sceneType == 2) {
                        sdkManager.enterRoom(tencentInfo.roomId, tencentInfo.imGroupId, true, tencentInfo.streamId, new TencentCallbacks.TencentResultCallback() {
                            @Override
                            public void onResult(int errorCode, String errorMessage) {
                                TLog.info(LOG_TAG, "BTencentEngine enterRoom:code=%d, msg=%s", errorCode, errorMessage);
                                if (errorCode == 0) {
                                    engineState = 1;
                                } else {
                                    engineState = 5;
                                    String errMsg = String.format(Locale.getDefault(), "enterRoom error, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
                                    TLog.error(LOG_TAG, errMsg);
                                    ApmAnalyzer.create().setActionAndType("action_live_error", "type_enter_room_error").addParam("p2", errMsg).commit();
                                    onError(-10003, errorMessage);
                                }
                            }
                        });
                    } else if (sceneType == 3) {
                        sdkManager.joinIMGroup(tencentInfo.roomId, tencentInfo.imGroupId, new TencentCallbacks.TencentResultCallback() {
                            @Override
                            public void onResult(int errorCode, String errorMessage) {
                                if (errorCode == 0) {
                                    engineState = 1;
                                } else {
                                    engineState = 5;
                                    String errMsg = String.format(Locale.getDefault(), "joinIMGroup error, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
                                    TLog.error(LOG_TAG, errMsg);
                                    ApmAnalyzer.create().setActionAndType("action_live_error", "type_join_im_error").addParam("p2", errMsg).commit();
                                    onError(-10005, errorMessage);
                                }
                            }
                        });
                    }
                } else {
                    engineState = 5;
                    String errMsg = String.format(Locale.getDefault(), "login error, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
                    TLog.error(LOG_TAG, errMsg);
                    ApmAnalyzer.create().setActionAndType("action_live_error", "type_login_error").addParam("p2", errMsg).commit();
                    onError(-10001, errorMessage);
                }
            }
        });
    }

    @Override
    public void unmutePeer() {
        if (tencentInfo == null) {
            return;
        }
        TLog.info(LOG_TAG, "BTencentEngine publish");
        if (sceneType == 2) {
            // State 3 is set before the result arrives, so isMuted is true during the attempt; a
            // failure resets it to 0 and reports -10007.
            engineState = 3;
            String userId = tencentInfo.userId;
            // A non-empty streamId replaces userId as the publish id; for example userId u1 with
            // streamId s1 publishes as s1.
            if (!TextUtils.isEmpty(tencentInfo.streamId)) {
                userId = tencentInfo.streamId;
            }
            sdkManager.startPublish(userId, new TencentCallbacks.TencentResultCallback() {
                @Override
                public void onResult(int errorCode, String errorMessage) {
                    TLog.info(LOG_TAG, "BTencentEngine startPublish:code=%d, msg=%s", errorCode, errorMessage);
                    if (errorCode == 0) {
                        if (listener != null) {
                            listener.onStreamResumed();
                        }
                    } else {
                        engineState = 0;
                        String errMsg = String.format(Locale.getDefault(), "startPublish error, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
                        TLog.error(LOG_TAG, errMsg);
                        ApmAnalyzer.create().setActionAndType("action_live_error", "type_publish_error").addParam("p2", errMsg).commit();
                        onError(-10007, errorMessage);
                    }
                }
            });
        } else if (sceneType == 3) {
            // Scene 3 plays the pull URL instead of publishing.
            startPlayback();
        }
    }

    @Override
    public void mutePeer() {
        // Behaves exactly like unmutePeer.
        unmutePeer();
    }

    @Override
    public void joinRoom() {
        if (tencentInfo == null) {
            return;
        }
        TLog.info(LOG_TAG, "BTencentEngine leaveRoom");
        // The preview stops at once. State, callbacks, listener registration and the manager
        // instance are cleared only after exitRoom succeeds; on failure they remain and -10004 is
        // reported.
        sdkManager.stopPreview();
        sdkManager.exitRoom(tencentInfo.imGroupId, new TencentCallbacks.TencentResultCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                TLog.info(LOG_TAG, "BTencentEngine exitRoom:code=%d, msg=%s", errorCode, errorMessage);
                if (errorCode == 0) {
                    engineState = 0;
                    sdkManager.setResultCallback(null);
                    sdkManager.setEventListener(null);
                    TencentSdkManager.destroy();
                } else {
                    String errMsg = String.format(Locale.getDefault(), "exitRoom error, code: %d, msg: %s, tencentInfo: %s", errorCode, errorMessage, tencentInfo);
                    TLog.error(LOG_TAG, errMsg);
                    ApmAnalyzer.create().setActionAndType("action_live_error", "type_exit_room_error").addParam("p2", errMsg).commit();
                    onError(-10004, errorMessage);
                }
            }
        });
    }

    @Override
    public void leaveRoom() {
        TLog.info(LOG_TAG, "BTencentEngine pause");
        // Needs no tencentInfo and checks no state. It sets 4, which isFrontCamera reports, then
        // pauses publishing, stops the preview and mutes audio and video.
        engineState = 4;
        sdkManager.pausePublish();
        sdkManager.stopPreview();
        sdkManager.setAudioMuted(true);
        sdkManager.setVideoMuted(true);
        if (listener != null) {
            listener.onStreamPaused();
        }
    }

    @Override
    public void releaseView() {
        TLog.info(LOG_TAG, "BTencentEngine resume");
        // Undoes leaveRoom's steps in the same order. The preview restarts with no result
        // callback, so preview errors here go unreported.
        engineState = 3;
        sdkManager.resumePublish();
        sdkManager.startPreview(frontCamera, (TXCloudVideoView) getRenderView(), null);
        sdkManager.setAudioMuted(false);
        sdkManager.setVideoMuted(false);
        if (listener != null) {
            listener.onStreamResumed();
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
        cameraFilterOn = isMuted;
        // A true flag sets beauty, whiteness and ruddy all to 9, a false flag sets all three to 0;
        // no level in between is used.
        if (isMuted) {
            sdkManager.getBeautyManager().setBeautyLevel(9);
            sdkManager.getBeautyManager().setWhitenessLevel(9);
            sdkManager.getBeautyManager().setRuddyLevel(9);
        } else {
            sdkManager.getBeautyManager().setBeautyLevel(0);
            sdkManager.getBeautyManager().setWhitenessLevel(0);
            sdkManager.getBeautyManager().setRuddyLevel(0);
        }
    }

    @Override
    public void resumeRender() {
        // The flag flips before the switch, so the frontCamera that startPlay and releaseView
        // later pass matches the active camera.
        frontCamera = !frontCamera;
        sdkManager.switchCamera();
    }

    public View getRenderView() {
        // Built once, sized to fill its parent, and reused. The TXCloudVideoView casts elsewhere
        // hold because this is the only place a view is created.
        if (renderView == null) {
            TXCloudVideoView videoView = new TXCloudVideoView(context2);
            videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            renderView = videoView;
        }
        return renderView;
    }

    @Override
    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isJoined() {
        return engineState == 0;
    }

    @Override
    public boolean isMuted() {
        return engineState == 3;
    }

    private void startPlayback() {
        // Returns quietly when tencentInfo is null or the play URL list has no entries.
        if (tencentInfo == null || LList.getCount(tencentInfo.livePlayUrls) <= 0) {
            return;
        }
        // The first entry is the default, and the first entry typed flv replaces it; for example
        // types hls, flv, flv pick the second entry. An empty or null result reports -10008
        // without changing state.
        String flvUrl = tencentInfo.livePlayUrls.get(0).url;
        for (TencentInfoBean.LivePlayUrlBean item : tencentInfo.livePlayUrls) {
            if ("flv".equals(item.type)) {
                flvUrl = item.url;
                break;
            }
        }
        TLog.info(LOG_TAG, "BTencentEngine startPlay:flvUrl=%s", flvUrl);
        if (TextUtils.isEmpty(flvUrl)) {
            onError(-10008, String.format(Locale.getDefault(), "BTencentEngine startPlay flvUrl empty"));
            return;
        }

        // State 3 is set before play is confirmed; a failure resets it to 0 and reports -10008
        // with the URL.
        engineState = 3;
        // flvUrl is reassigned in the loop, and the anonymous callback can capture only an
        // effectively final local, so this final copy is used.
        final String flvUrl2 = flvUrl;
        sdkManager.startPlayWithUrl(flvUrl, (TXCloudVideoView) getRenderView(), new TencentCallbacks.TencentResultCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                TLog.info(LOG_TAG, "BTencentEngine startPlayWithURL:code=%d, msg=%s", errorCode, errorMessage);
                if (errorCode == 0) {
                    if (listener != null) {
                        listener.onStreamResumed();
                    }
                } else {
                    engineState = 0;
                    String errMsg = String.format(Locale.getDefault(), "BTencentEngine startPlay flvUrl: %s", flvUrl2);
                    onError(-10008, errMsg);
                }
            }
        });
    }
}
