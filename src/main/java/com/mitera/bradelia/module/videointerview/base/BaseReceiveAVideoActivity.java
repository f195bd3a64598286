/*
 * Base for call screens. Each created screen raises a shared counter and sets the busy flag, and
 * onCallEnd lowers the counter once per screen, so busy stays true until the last call screen
 * ends. onCreate also loads the interview bean, keeps the screen on unless a subclass opts out,
 * and listens for headset plug changes. The ringtone player lives from onResumeSession until
 * onPauseSession or the end of the call, and launch sends a hangup broadcast carrying the room id
 * and toast text.
 */
package com.mitera.bradelia.module.videointerview.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.videointerview.CallRingtonePlayer;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.BroadcastUtils;

/**
 * 音视频通话页的基类: 取出通话信息, 标记占线, 管来电铃声
 */
public class BaseReceiveAVideoActivity extends BaseActivity {
    /**
     * 有通话页开着时为 true
     */
    public static boolean isBusy;
    /**
     * Counts call screens that were created but have not ended yet, across all instances. Example:
     * the incoming page opens (1), the call page opens (2), the incoming page ends (1, still
     * busy), and the call page ends (0, not busy).
     */
    private static int openScreens;
    /**
     * Makes onCallEnd count down only once per screen, even when a subclass calls it before
     * onDestroy calls it again.
     */
    private boolean callEnded;

    protected AVideoInterviewBean interviewBean;

    private CallRingtonePlayer ringtonePlayer;

    private boolean headsetPlugged;
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as 0, meaning unplugged. Because the headset broadcast
            // is sticky, the current state arrives right after registerReceiver, and it reaches
            // onHeadsetChanged only when it differs from headsetPlugged, which starts false.
            boolean plugged = intent.getIntExtra("state", 0) == 1;
            if (plugged != headsetPlugged) {
                onHeadsetChanged(plugged);
            }
        }
    };

    /**
     * 服务端通知某房间的通话被对方结束 (type 0 视频, 1 语音): 发出挂断广播, 该房间的通话页提示 toast 后退出
     */
    public static void launch(Context context, long bossId, long geekId, String roomId, int type, String toast) {
        Intent intent = new Intent("com_hangup_action");
        intent.putExtra("roomId", roomId);
        intent.putExtra("toast", toast);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openScreens++;
        isBusy = true;
        interviewBean = (AVideoInterviewBean) getIntent().getSerializableExtra("INTERVIEW_BEAN");
        if (interviewBean == null) {
            // A fresh empty bean keeps interviewBean non-null for subclasses.
            interviewBean = new AVideoInterviewBean();
        }
        if (shouldKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    /**
     * 耳机插拔
     */
    public void onHeadsetChanged(boolean plugged) {
        // A subclass that overrides this must call super, or headsetPlugged stays stale and every
        // broadcast looks like a change.
        headsetPlugged = plugged;
    }

    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    /**
     * Read once in onCreate. A subclass can return false to let the screen sleep.
     */
    protected boolean shouldKeepScreenOn() {
        return true;
    }

    /**
     * 来电: 响铃
     */
    public void onResumeSession() {
        // A second call while the ringtone is playing does nothing. After stopRingtone clears the
        // player, the next call starts a new one.
        if (ringtonePlayer == null) {
            ringtonePlayer = new CallRingtonePlayer();
            ringtonePlayer.playRingtone(this);
        }
    }

    /**
     * 接通或挂断: 停止响铃
     */
    public void onPauseSession() {
        stopRingtone();
    }

    /**
     * 铃声模式变了: 铃声音量跟随系统
     */
    public void onAudioReady() {
        if (ringtonePlayer != null) {
            ringtonePlayer.updateVolume();
        }
    }

    protected void handlePause() {
        if (ringtonePlayer != null) {
            ringtonePlayer.pauseRingtone();
        }
    }

    protected void handleRestart() {
        if (ringtonePlayer != null) {
            ringtonePlayer.resumeRingtone();
        }
    }

    /**
     * 来电页的封面（对方信息）：接听前显示
     */
    protected void setupCover(View cover) {
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
    }

    protected void onCallEnd() {
        stopRingtone();
        // 来电页转到通话页时两页会同时存在, 最后一页结束时才不再占线
        if (!callEnded) {
            callEnded = true;
            openScreens--;
            isBusy = openScreens > 0;
        }
    }

    private void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(headsetReceiver);
        onCallEnd();
    }
}
