/*
 * Drives a live room through the shared TencentSdkManager, receiving SDK events by registering
 * itself as the manager's TencentEventListener. joinRoom logs in and, only on success, enters the
 * room. Playback either pulls a URL (liveType 3, preferring FLV) or opens the anchor's remote
 * view. liveState gates the automatic starts and the play retries. Custom room messages update the
 * online count and start or end the live. Errors clear joined and playing before reaching the
 * listener. leaveRoom exits and detaches from the manager.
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

public class TencentLiveEngine extends BaseEngine implements TencentEventListener, LiveEngine {

    private static final String TAG = TencentLiveEngine.class.getSimpleName();

    /**
     * A shared instance from getInstance. This engine registers itself as the event listener in
     * the constructor and clears that registration in leaveRoom.
     */
    private final TencentSdkManager sdkManager;

    private final Context engineContext;

    private int liveType;

    private String roomId;

    /**
     * Set by onUserEnter and onStreamAvailable, and used by startRemoteView. It is null before
     * either of those runs.
     */
    private String anchorUserId;

    private TencentInfoBean tencentInfo;

    private LiveEngineListener listener;

    private View renderView;

    private boolean joined;

    /**
     * Set by a successful play result and cleared only in onError; isPeerConnected reports it.
     */
    private boolean playing;

    // The stream became available before the room was joined
    private boolean streamAvailableEarly;

    /**
     * Separates the first successful play (reported as onPeerConnected) from later ones
     * (onStreamResumed). It is never reset.
     */
    private boolean hasPlayed;

    /**
     * Set only by leaveRoom, and from then on onStreamUnavailable is ignored.
     */
    private boolean leaving;

    /**
     * Starts at -1. onStreamAvailable sets it to 1 and onStreamUnavailable sets it to 4. Only the
     * value 1 enables the automatic starts and the play retries.
     */
    private int liveState = -1;

    private int retryCount = 0;

    public TencentLiveEngine(Context context, int liveType) {
        super(context);
        this.engineContext = context;
        this.liveType = liveType;
        this.sdkManager = TencentSdkManager.getInstance(context);
        this.sdkManager.setEventListener(this);
    }

    @Override
    public void setTencentInfo(TencentInfoBean tencentInfoBean) {
        this.tencentInfo = tencentInfoBean;
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void startPlay() {
        TLog.info(TAG, "CTencentEngine startPlay liveType: %d", Integer.valueOf(this.liveType));
        // For liveType 3, tencentInfo is dereferenced without a null check, so setTencentInfo must
        // come first.
        if (this.liveType == 3 && LList.getCount(this.tencentInfo.livePlayUrls) > 0) {
            // Prefer the FLV stream, falling back to the first url
            String url = this.tencentInfo.livePlayUrls.get(0).url;
            for (TencentInfoBean.LivePlayUrlBean bean : this.tencentInfo.livePlayUrls) {
                // With urls [other:A, flv:B] this picks B. With no flv entry it keeps A, and an
                // empty A then ends in error -10008.
                if ("flv".equals(bean.type)) {
                    url = bean.url;
                    break;
                }
            }
            TLog.info(TAG, "CTencentEngine startPlay flvUrl: %s", url);
            if (TextUtils.isEmpty(url)) {
                onError(-10008, String.format(Locale.getDefault(), "CTencentEngine startPlay flvUrl empty"));
                return;
            }
            // The cast holds because getRenderView only ever creates a TXCloudVideoView.
            this.sdkManager.startPlayWithUrl(url, (TXCloudVideoView) getRenderView(), new TencentCallbacks.TencentResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    TencentLiveEngine.this.onPlayCallback(code, msg);
                }
            });
            return;
        }
        // Covers every other live type, and liveType 3 when it has no urls. It uses anchorUserId,
        // which stays null until onUserEnter or onStreamAvailable runs.
        this.sdkManager.startRemoteView(this.anchorUserId, (TXCloudVideoView) getRenderView(), new TencentCallbacks.TencentResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                TencentLiveEngine.this.onPlayCallback(code, msg);
            }
        });
    }

    @Override
    public void joinRoom() {
        TLog.info(TAG, "CTencentEngine joinRoom");
        // Skipped while already joined or before the provider info is set.
        if (!this.joined && this.tencentInfo != null) {
            LiveEngineListener liveEngineListener = this.listener;
            // Tells the listener the peer is offline before login, unless the stream arrived
            // earlier and is already playing.
            if (liveEngineListener != null && !this.streamAvailableEarly) {
                liveEngineListener.onPeerOffline();
            }
            TencentRoomOptions options = new TencentRoomOptions(false, "");
            this.sdkManager.login(this.tencentInfo.appId, this.tencentInfo.userId, this.tencentInfo.sign, options, new TencentCallbacks.TencentResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    TLog.info(TencentLiveEngine.TAG, "CTencentEngine login:code=%d, msg=%s", Integer.valueOf(code), msg);
                    if (code == 0) {
                        TencentLiveEngine.this.sdkManager.enterRoom(TencentLiveEngine.this.tencentInfo.roomId, TencentLiveEngine.this.tencentInfo.imGroupId, false, TencentLiveEngine.this.tencentInfo.streamId, new TencentCallbacks.TencentResultCallback() {
                            @Override
                            public void onResult(int enterCode, String enterMsg) {
                                TLog.info(TencentLiveEngine.TAG, "CTencentEngine enterRoom:code=%d, msg=%s, liveState=%d", Integer.valueOf(enterCode), enterMsg, Integer.valueOf(TencentLiveEngine.this.liveState));
                                if (enterCode == 0) {
                                    if (TencentLiveEngine.this.listener != null) {
                                        TencentLiveEngine.this.listener.onRoomJoined();
                                    }
                                    // After a successful enter, only liveType 3 with liveState 1
                                    // starts playing here. Other cases wait for onUserEnter,
                                    // onStreamAvailable or a start message.
                                    if (TencentLiveEngine.this.liveType == 3 && TencentLiveEngine.this.liveState == 1) {
                                        TencentLiveEngine.this.startPlay();
                                    }
                                } else {
                                    // Failure clears joined so that a later joinRoom can retry.
                                    // Enter failures report -10003 and login failures report
                                    // -10001.
                                    TencentLiveEngine.this.joined = false;
                                    String errorInfo = String.format(Locale.getDefault(), "enterRoom error, code: %d, msg: %s, tencentInfo: %s", Integer.valueOf(enterCode), enterMsg, TencentLiveEngine.this.tencentInfo);
                                    TLog.error(TencentLiveEngine.TAG, errorInfo);
                                    ApmAnalyzer.create().setActionAndType("action_live_error", "type_enter_room_error").addParam("p2", errorInfo).commit();
                                    TencentLiveEngine.this.onError(-10003, enterMsg);
                                }
                            }
                        });
                    } else {
                        TencentLiveEngine.this.joined = false;
                        String errorInfo = String.format(Locale.getDefault(), "login error, code: %d, msg: %s, tencentInfo: %s", Integer.valueOf(code), msg, TencentLiveEngine.this.tencentInfo);
                        TLog.error(TencentLiveEngine.TAG, errorInfo);
                        ApmAnalyzer.create().setActionAndType("action_live_error", "type_login_error").addParam("p2", errorInfo).commit();
                        TencentLiveEngine.this.onError(-10001, msg);
                    }
                }
            });
            // Set as soon as login is issued, before its result arrives, so a second joinRoom call
            // does not log in twice. Failure callbacks clear it again.
            this.joined = true;
        }
    }

    @Override
    public void leaveRoom() {
        TLog.info(TAG, "CTencentEngine leaveRoom");
        TencentSdkManager manager = this.sdkManager;
        if (manager != null) {
            try {
                // Set first so that stream-unavailable events caused by the exit are not reported
                // as a pause.
                this.leaving = true;
                if (this.tencentInfo != null) {
                    manager.quitGroup(this.tencentInfo.imGroupId, null);
                }
                this.sdkManager.exitRoom(null);
                // Detaching the callbacks stops later SDK events from reaching this engine. If an
                // earlier step throws, these steps are skipped.
                this.sdkManager.setResultCallback((TencentCallbacks.TencentResultCallback) null);
                this.sdkManager.setEventListener((TencentEventListener) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getRenderView() {
        // Created once, filling its parent, and reused on every later call.
        if (this.renderView == null) {
            TXCloudVideoView videoView = new TXCloudVideoView(this.engineContext);
            videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.renderView = videoView;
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
        return this.playing;
    }

    @Override
    public void onUserEnter(String userId) {
        // Ignored until tencentInfo is set. Otherwise it records the anchor and plays at once only
        // when liveState is 1.
        TencentInfoBean info = this.tencentInfo;
        if (info == null) {
            return;
        }
        TLog.info(TAG, "CTencentEngine, onAnchorEnter:userId=%s, tencentInfo=%s", userId, info);
        this.anchorUserId = userId;
        if (this.liveState == 1) {
            startPlay();
        }
    }

    @Override
    public void onStreamAvailable(String userId) {
        TLog.info(TAG, "CTencentEngine onTRTCStreamAvailable");
        // The early flag can only be set before joinRoom. Playback starts regardless, and the
        // listener is told the stream resumed.
        if (!this.joined) {
            this.streamAvailableEarly = true;
        }
        this.liveState = 1;
        this.anchorUserId = userId;
        startPlay();
        LiveEngineListener liveEngineListener = this.listener;
        if (liveEngineListener != null) {
            liveEngineListener.onStreamResumed();
        }
    }

    @Override
    public void onStreamAdded(String userId) {
    }

    @Override
    public void onUserExit(String userId) {
    }

    @Override
    public void onStreamUnavailable(String userId) {
        TLog.info(TAG, "CTencentEngine onTRTCStreamUnavailable");
        if (this.leaving) {
            return;
        }
        // Because retries in onPlayCallback need liveState 1, setting 4 stops further play
        // retries.
        this.liveState = 4;
        LiveEngineListener liveEngineListener = this.listener;
        if (liveEngineListener != null) {
            liveEngineListener.onStreamPaused();
        }
    }

    @Override
    public void onStreamUpdate(TencentStreamInfo streamInfo) {
    }

    @Override
    public void onRoomMessage(TencentMessageInfo messageInfo) {
    }

    @Override
    public void onRecvCustomMsg(String sender, String message, TencentMessageInfo messageInfo) {
        TLog.info(TAG, "CTencentEngine onRecvRoomCustomMsg message: %s", message);
        CommentItemBean comment = CommentParser.parse(message);
        // Drops unparseable messages and those whose liveRoomId is empty or differs from roomId.
        // For example, a comment for room "B" while roomId is "A" is ignored.
        if (this.listener != null && comment != null && !TextUtils.isEmpty(comment.liveRoomId) && comment.liveRoomId.equals(this.roomId)) {
            if (comment.msgType == 30) {
                // online count update
                this.listener.onOnlineCount(comment.onlineNum);
            } else if (comment.msgType == 31) {
                // live started
                if (this.liveType == 3) {
                    startPlay();
                } else if (!TextUtils.isEmpty(this.anchorUserId)) {
                    // Replays the anchor through onUserEnter, which plays only if liveState is
                    // already 1.
                    onUserEnter(this.anchorUserId);
                }
            } else if (comment.msgType == 32) {
                // live ended
                leaveRoom();
                // Leaves through leaveRoom and then reports onRoomLeft directly, since leaveRoom
                // does not notify the listener.
                this.listener.onRoomLeft();
            } else {
                // Any other message type is forwarded as the raw message string.
                this.listener.onMessage(message);
            }
        }
    }

    @Override
    public void onEngineIdle() {
    }

    /**
     * On success, resets the retry count and marks the engine playing. On failure with liveState
     * 1, it retries while the count stays below 3: failures 1 and 2 retry, and failure 3 resets
     * the count and reports -10008, so there are three attempts in all. Every failure is logged
     * and sent to APM, including those when liveState is not 1, which get no retry.
     */
    private void onPlayCallback(int code, String msg) {
        TLog.info(TAG, "CTencentEngine onPlayCallBack:code=%d, msg=%s", Integer.valueOf(code), msg);
        if (code == 0) {
            LiveEngineListener liveEngineListener = this.listener;
            if (liveEngineListener != null) {
                if (!this.hasPlayed) {
                    liveEngineListener.onPeerConnected();
                } else {
                    liveEngineListener.onStreamResumed();
                }
            }
            this.retryCount = 0;
            this.playing = true;
            this.hasPlayed = true;
        } else {
            if (this.liveState == 1) {
                this.retryCount++;
                if (this.retryCount < 3) {
                    startPlay();
                } else {
                    this.retryCount = 0;
                    onError(-10008, msg);
                }
            }
            String errorInfo = String.format(Locale.getDefault(), "onPlayCallBack error, code: %d, msg: %s, tencentInfo: %s", Integer.valueOf(code), msg, this.tencentInfo);
            ApmAnalyzer.create().setAction("action_live_error").addParam("p2", errorInfo).commit();
            TLog.error(TAG, errorInfo);
        }
    }

    @Override
    public void onMessageReceived(TencentMessageInfo messageInfo) {
    }

    @Override
    public void unmutePeer() {
    }

    @Override
    public void mutePeer() {
    }

    @Override
    public void onError(int code, String message) {
        TLog.error(TAG, "CTencentEngine onError:code=%d, message=%s", code, message);
        // Clearing joined lets a later joinRoom log in again. This method also serves as the SDK's
        // error callback.
        this.joined = false;
        this.playing = false;
        LiveEngineListener liveEngineListener = this.listener;
        if (liveEngineListener != null) {
            liveEngineListener.onError(code, message);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualities) {
    }
}
