/*
 * Listens, from the moment it is built, for broadcasts that matter to a live call and turns them
 * into CallStateListener calls; it also takes transient audio focus. callReceiver only handles
 * ACTION_IN_SECURITY_FRAMEWORK, as a hang-up. eventReceiver handles ringer mode, headset plug,
 * hang-up by room, member refresh and logout, and is registered both through BroadcastUtils and
 * directly on the activity for system broadcasts. The static senders emit the app-internal
 * broadcasts that the live instances receive. unregisterReceivers undoes all three registrations
 * and gives up focus, so it must be called once before the activity goes away.
 */
package com.mitera.bradelia.module.videointerview.audio_new.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

/**
 * 通话相关的广播接收类：
 * 铃声模式、耳机状态、挂断、成员刷新、登出
 */

public class CallStateReceiver {
    /**
     * 用于接收挂断等事件
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored.
            if (LText.equal(AppConstants.ACTION_IN_SECURITY_FRAMEWORK, action) && listener != null) {
                listener.onCallHangup();
            }
        }
    };

    /**
     * 用于接收内部业务相关事件
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch returns after handling its action, so one broadcast produces at most one
            // listener call.
            if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                if (listener != null) {
                    listener.onRingerModeChanged();
                }
                return;
            }
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // In the system headset broadcast, 1 means plugged; any other value, or the
                // default -1 when the extra is missing, counts as unplugged.
                int state = intent.getIntExtra("state", -1);
                boolean plugged = true;
                if (state != 1) {
                    plugged = false;
                }
                if (listener != null) {
                    listener.onHeadsetStateChanged(plugged);
                }
                return;
            }
            // Only a hang-up for this bean's room acts: the toast extra is shown first and then
            // the listener is called. Hang-ups for other rooms are dropped.
            if ("com_hangup_action".equals(action)) {
                String roomId = intent.getStringExtra("roomId");
                String toast = intent.getStringExtra("toast");
                if (LText.equal(bean.getRoomId(), roomId)) {
                    ToastUtils.showText(App.getAppContext(), toast);
                    if (listener != null) {
                        listener.onCallHangup();
                    }
                }
                return;
            }
            if ("RECEIVE_REFRESH_ROOM_MEMBER".equals(action)) {
                // The data string is passed through unchanged; sendRefreshRoomMember puts it
                // there.
                String data = intent.getStringExtra(AppConstants.DATA_STRING);
                if (listener != null) {
                    listener.onMembersRefreshed(data);
                }
                return;
            }
            // A logout ends the call the same way as a hang-up.
            if ("RECEIVE_LOGIN_OUT_ACTION".equals(action) && listener != null) {
                listener.onCallHangup();
            }
        }
    };
    private CallStateListener listener;

    private Activity activity;
    private AVideoInterviewBean bean;
    /**
     * Fetched once in requestAudioFocus and kept so that unregisterReceivers can abandon focus on
     * it.
     */
    private AudioManager audioManager;

    /**
     * Reaches the eventReceiver of every registered instance, each of which calls
     * onMembersRefreshed.
     */
    public static void sendRefreshRoomMember(String boss) {
        Intent intent = new Intent("RECEIVE_REFRESH_ROOM_MEMBER");
        intent.putExtra(AppConstants.DATA_STRING, boss);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * 服务端通知该房间的通话已结束：按房间号发出挂断广播
     */
    public static void handleRoom(String roomId) {
        // Each receiving instance compares this roomId with its own bean, so only the call in that
        // room hangs up.
        Intent intent = new Intent("com_hangup_action");
        intent.putExtra("roomId", roomId);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Every registered instance hangs up, whatever its room.
     */
    public static void sendLoginOut() {
        Intent intent = new Intent("RECEIVE_LOGIN_OUT_ACTION");
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Broadcasts can arrive as soon as this returns, so the listener must be ready to handle them
     * by then.
     */
    public CallStateReceiver(Activity activity, AVideoInterviewBean bean, CallStateListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;

        //获得焦点
        requestAudioFocus();

        //注册事件接收
        registerEventReceiver();

        //通话接收者初始化
        registerCallReceiver();
    }

    private void registerCallReceiver() {
        BroadcastUtils.registerReceiver(activity, callReceiver, AppConstants.ACTION_IN_SECURITY_FRAMEWORK);
    }

    private void registerEventReceiver() {
        IntentFilter filter = new IntentFilter();
        //铃声模式改变
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        //挂断广播
        filter.addAction("com_hangup_action");
        //耳机状态更新
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        //刷新成员
        filter.addAction("RECEIVE_REFRESH_ROOM_MEMBER");
        //登出
        filter.addAction("RECEIVE_LOGIN_OUT_ACTION");
        // Covers the app-internal actions; the system ringer and headset broadcasts need the
        // activity registration below.
        BroadcastUtils.registerReceiver(activity, filter, eventReceiver);
        //铃声模式、耳机状态是系统广播，应用内广播收不到
        IntentFilter systemFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        systemFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // The same receiver object is now registered twice, once through each path, and
        // unregisterReceivers removes both.
        activity.registerReceiver(eventReceiver, systemFilter);
    }

    /**
     * The receivers never write this flag; only setHeadsetPlugged does.
     */
    private boolean headsetPlugged;

    public void setHeadsetPlugged(boolean headsetPlugged) {
        this.headsetPlugged = headsetPlugged;
    }

    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    public void unregisterReceivers() {
        //退出通话的Receiver
        Log.d("", "unregister广播: ");
        // Unregisters each path it was registered with: callReceiver and eventReceiver through
        // BroadcastUtils, then eventReceiver from the activity.
        BroadcastUtils.unregisterReceiver(activity, callReceiver);
        //退出电话的Receiver
        BroadcastUtils.unregisterReceiver(activity, eventReceiver);
        activity.unregisterReceiver(eventReceiver);
        //释放焦点
        if (audioManager != null) {
            // The same listener object used in requestAudioFocus is passed, which AudioManager
            // needs in order to match the request.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            // Looked up through the application object, not the activity.
            audioManager = (AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Transient gain asks other apps to pause music-stream playback for the length of the
            // call.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 音频焦点变化监听
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> onAudioFocusChanged(focusChange);

    /**
     * Focus changes have no effect on the call.
     */
    private static void onAudioFocusChanged(int focusChange) {
    }

    /**
     * 通话状态变更的监听
     */
    public interface CallStateListener {
        /**
         * 声音模式发生变更
         */
        void onRingerModeChanged();

        /**
         * 成员刷新
         */
        void onMembersRefreshed(String userId);

        /**
         * 耳机模式变化
         */
        void onHeadsetStateChanged(boolean plugged);

        /**
         * 挂断的消息广播
         */
        void onCallHangup();
    }
}
