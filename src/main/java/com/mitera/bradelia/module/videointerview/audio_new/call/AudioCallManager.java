/*
 * Runs a voice-only call on an RTC engine and reports its progress to an AudioStateListener.
 * startCall fills a Config from the interview bean and the current user, creates the engine with
 * the inner event listener, and joins the room. The engine's callbacks keep userIds up to date:
 * the user is added on a successful self-connect, peers are added on connect and removed on leave
 * or timeout. The call is ended through a main-thread onCallEnd when fewer than two users remain,
 * when connecting fails, or when the hang-up state arrives. The mute and loudspeaker methods pass
 * through to the engine, so they only act after startCall has created it; release terminates the
 * engine.
 */
package com.mitera.bradelia.module.videointerview.audio_new.call;

import android.app.Activity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.videointerview.audio_new.AudioStateListener;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.kanzhun.Config;
import com.kanzhun.FMEventListener;
import com.kanzhun.RtcEngine;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频对话管理类
 *
 */
public class AudioCallManager {
    // 已连接用户的 ID (包含自己)
    private final ArrayList<String> userIds = new ArrayList<>();
    /**
     * Passed to the RtcEngine constructor, and finished if creating the engine throws.
     */
    private Activity activity;

    /**
     * 会议bean
     */
    private AVideoInterviewBean bean;

    /**
     * 开启rtc的配置
     */
    private final Config rtcConfig = new Config();

    /**
     * 回调
     */
    private AudioStateListener callback;

    /**
     * rtc回调类
     */
    private FMEventListener eventListener = new FMEventListener() {
        // Makes sure AttachMedia runs once, just before the first remote peer is added.
        private boolean mediaAttached;
        // Makes sure only the first connected peer turns the loudspeaker off and fires
        // onConnected; later peers only update the member list.
        private boolean loudspeakerSet;

        @Override
        public void onPeerJoined(String peerId) {
            // Posted so that joinPeer, and its read and write of mediaAttached, run on the main
            // thread.
            App.get().getMainHandler().post(() -> joinPeer(peerId));
        }

        private void joinPeer(String peerId) {
            // The user's own join can arrive as a peer event; it is matched in the same string
            // form as rtcConfig.userId and skipped.
            if (LText.equal(peerId, String.valueOf(UserManager.getUid()))) {
                return;
            }
            if (rtcEngine != null) {
                if (!mediaAttached) {
                    rtcEngine.AttachMedia();
                    mediaAttached = true;
                }
                // Subscribes to the peer in the bean's room; this runs only after AttachMedia has
                // been called.
                rtcEngine.AddUser(bean.getRoomId(), peerId, null);
            }
        }

        @Override
        public void onSelfJoined() {
        }

        @Override
        public void onSelfConnected(boolean success) {
            // The user counts as a member, so the call holds two entries once one peer connects.
            if (success) {
                addUser(String.valueOf(UserManager.getUid()));
            } else {
                // A failed self-connect ends the call without touching userIds.
                notifyCallEnded();
            }
        }

        @Override
        public void onSelfConnectTimeout() {
            notifyCallEnded();
        }

        @Override
        public void onPeerOffline(String peerId) {
            // Only the callback is told, on the main thread; userIds keeps the peer, so this alone
            // never ends the call.
            App.get().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPeerOffline();
                    }
                }
            });
        }

        @Override
        public void onPeerConnected(String peerId) {
            // The peer is added, and onMembersChanged fired, before the first-connect handling
            // below.
            addUser(peerId);
            if (!loudspeakerSet) {
                // This turns the engine's loudspeaker off but does not change loudspeakerOn, so
                // isLoudspeakerOn can differ from the engine's state.
                rtcEngine.SetLoudspeakerStatus(false);
                if (null != callback) {
                    callback.onConnected();
                }
                loudspeakerSet = true;
            }
        }

        @Override
        public void onPeerConnectTimeout(String peerId) {
            // A timeout on the user's own id ends the call; a timeout on another peer goes through
            // removeUser, which may also end it.
            if (LText.equal(peerId, String.valueOf(UserManager.getUid()))) {
                notifyCallEnded();
            } else {
                removeUser(peerId);
            }
        }

        @Override
        public void onPeerLeaved(String peerId, int reason) {
            // Every leave is handled the same way, whatever the reason.
            removeUser(peerId);
        }

        @Override
        public void onSelfOffline() {

        }

        @Override
        public void OnSelfStopPublish() {

        }

        @Override
        public void OnSendUserVolume(String s, int i) {

        }

        @Override
        public void onCallStateChanged(int state, String peerId) {
            // Only this state acts; every other state value is ignored.
            if (state == 2) {// 挂断
                notifyCallEnded();
            }
        }

        @Override
        public void OnPeerAVstreamPause(String s, boolean b, boolean b1) {

        }

        @Override
        public void onAudioFocusChange(int i) {

        }

        @Override
        public void OnWriteMp4Process(int i) {

        }

        @Override
        public void onSelfLeaved() {

        }

        @Override
        public void onRtcError(String s) {

        }

        @Override
        public void onClientStats(String s, int i) {

        }

        @Override
        public void onServerMessage(String s, String s1) {

        }

        @Override
        public void OnKickOffPublish() {

        }

        @Override
        public void onPeerAudioProgress(String s, int i) {

        }

        @Override
        public void OnTrySwitchRtmpSubscribeLevel(int i) {

        }
    };

    /**
     * 添加用户
     */
    private void addUser(String userId) {
        // Duplicate ids are not stored twice, but a repeated add still fires onMembersChanged.
        if (!userIds.contains(userId)) {
            userIds.add(userId);
        }
        if (callback != null) {
            callback.onMembersChanged();
        }
    }

    /**
     * 移除用户，少于两人时结束通话
     */
    private void removeUser(String userId) {
        // Removing an id that is not in the list leaves it unchanged, but the count check below
        // still runs.
        userIds.remove(userId);
        // Example: the user plus one peer gives 2 entries; that peer leaving leaves 1, so the call
        // ends and onMembersChanged is not fired. With three entries, one leaving only refreshes
        // the members.
        if (LList.getCount(userIds) < 2) {
            notifyCallEnded();
        } else if (callback != null) {
            callback.onMembersChanged();
        }
    }

    private void notifyCallEnded() {
        // Several paths can post this during one call (a peer leaving and then hang-up state 2),
        // so onCallEnd may run more than once.
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCallEnd();
                }
            }
        });
    }

    /**
     * 音频SDK
     */
    private RtcEngine rtcEngine;

    /**
     * Only stores its arguments; no engine exists until startCall.
     */
    public AudioCallManager(Activity activity, AudioStateListener callback, AVideoInterviewBean bean) {
        this.activity = activity;
        this.callback = callback;
        this.bean = bean;
    }

    /**
     * 开始通话
     */
    public void startCall() {
        // Once an engine exists, later calls do nothing, including after release, because release
        // keeps the field set.
        if (rtcEngine == null) {
            final String url = HostConfig.getRtcServerAddress();
            rtcConfig.openLoudSpeaker = true;
            rtcConfig.enableViE = false;
            rtcConfig.appName = "interview";
            rtcConfig.imageWidth = 540;
            rtcConfig.imageHeight = 720;
            rtcConfig.width = 540;
            rtcConfig.height = 720;
            rtcConfig.framePerSecond = 10;
            rtcConfig.getEdgeTimeout = 95000;
            // Room and user come from the bean and UserManager; the userId string is the same form
            // joinPeer and onPeerConnectTimeout compare against.
            rtcConfig.roomId = bean.getRoomId();
            rtcConfig.userId = String.valueOf(UserManager.getUid());
            rtcConfig.token = "This is token to verify user legacy";
            // Only the calling side sends appInfo; the receiving side leaves the Config default.
            if (bean.isCallingPart()) {
                rtcConfig.appInfo = buildAppInfo();
            }

            // 创建通话
            try {
                // If the constructor throws, the field stays null and the activity is closed, so
                // no join is attempted.
                rtcEngine = new RtcEngine(activity, eventListener, url, rtcConfig);
            } catch (Exception e) {
                e.printStackTrace();
                rtcEngine = null;
                release();
                if (activity != null) {
                    activity.finish();
                }
            }
            if (rtcEngine != null) {
                // JoinRoom only starts joining; its results come back through eventListener,
                // starting with onSelfConnected.
                rtcEngine.OpenAVLog(false);
                rtcEngine.JoinRoom();
            }
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // The field is not cleared, so the mute methods still reach the terminated engine and
        // startCall will not build a new one.
        if (rtcEngine != null) {
            rtcEngine.Terminate();
        }
    }

    /**
     * 更新扬声器
     */
    public void updateLoudspeaker(boolean isLoudSpeaker) {
        // true forces the engine's loudspeaker off whatever loudspeakerOn holds; false re-applies
        // loudspeakerOn. Example: after one toggle (on), updateLoudspeaker(true) turns it off and
        // updateLoudspeaker(false) turns it on again.
        if (isLoudSpeaker) {
            if (rtcEngine != null) {
                rtcEngine.SetLoudspeakerStatus(false);
            }
        } else {
            if (rtcEngine != null) {
                rtcEngine.SetLoudspeakerStatus(loudspeakerOn);
            }
        }
    }

    /**
     * 构造对话参数的appInfo
     */
    private String buildAppInfo() {
        // The JSON marks the call as audio without video and carries the boss, geek and job ids
        // and the callType; downType and mediaType are sent as the string "0".
        JSONObject jsonObject = new JSONObject();
        String result;
        try {
            jsonObject.put("audio", true);
            jsonObject.put("video", false);
            jsonObject.put("bossId", bean.getBossId());
            jsonObject.put("geekId", bean.getGeekId());
            jsonObject.put("callType", getCallType());
            jsonObject.put("jobId", bean.getJobId());
            jsonObject.put("downType", "0");
            jsonObject.put("mediaType", "0");
        } catch (JSONException e) {
            // If a put fails, the object built so far is still returned.
            e.printStackTrace();
        }

        result = jsonObject.toString();
        return result;
    }

    private String getCallType() {
        String callType = "0";
        // This is only reached from buildAppInfo, which runs only for the calling side, so in use
        // the result depends on whether the user is a boss.
        if (bean.isCallingPart() && UserManager.isBoss()) {
            //boss主动拨打: 1
            callType = "1";
        } else {
            //其他情况都: 0
            callType = "0";
        }
        return callType;
    }

    /**
     * 是否静音
     */
    public boolean isSelfMuted() {
        // Reads the engine directly, so it may only be called after startCall has created the
        // engine.
        return rtcEngine.GetSelfOutputMute();
    }

    /**
     * 切换静音
     */
    public void toggleMute() {
        // The new value is based on the engine's current mute state, not on a cached flag.
        if (isSelfMuted()) {
            rtcEngine.SetSelfOutputMute(false);
        } else {
            rtcEngine.SetSelfOutputMute(true);
        }
    }

    /**
     * Starts false regardless of rtcConfig.openLoudSpeaker; only toggleLoudspeaker changes it.
     */
    private boolean loudspeakerOn;

    /**
     * 切换扬声器
     */
    public void toggleLoudspeaker() {
        // The flag flips even when no engine exists; the value reaches the engine only here and
        // through updateLoudspeaker(false).
        loudspeakerOn = !loudspeakerOn;
        if (rtcEngine != null) {
            rtcEngine.SetLoudspeakerStatus(loudspeakerOn);
        }
    }

    public boolean isLoudspeakerOn() {
        return loudspeakerOn;
    }
}
