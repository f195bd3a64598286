/*
 * Shows the incoming video call screen. onCreate fills the caller's name, info and avatar from
 * interviewBean, arms a 95-second timeout on the main handler, resumes the session and starts
 * vibrating. Answering first asks for microphone and camera; it then stops ringing and opens
 * VideoActivity3 with auto-answer set. Declining or timing out reports a status for the room and
 * closes the screen. stopCalling is the one place that cancels the timeout, pauses the session and
 * stops vibration, and callingStopped records that it ran so onRestart does not vibrate again.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.VibrateHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.lordera.ui.ToastUtils;

/**
 * 视频来电弹框: 响铃振动至多 95 秒; 接听后进入视频页 (自动接通), 拒绝或超时上报状态后关闭
 */
public class ReceiveVideoDialogActivity extends BaseReceiveAVideoActivity {
    private final VibrateHelper vibrateHelper = new VibrateHelper();
    /**
     * Kept in a field so that stopCalling can remove this exact instance from the main handler; a
     * new lambda would not match it.
     */
    private final Runnable timeoutRunnable = this::onTimeout;
    /**
     * Set once ringing has ended and never cleared, so coming back to the screen after answering
     * or declining stays silent.
     */
    private boolean callingStopped;

    /**
     * @param source 来电入口, 0 为聊天页以外
     */
    public static void start(Context context, AVideoInterviewBean bean, int source) {
        Intent intent = new Intent(context, ReceiveVideoDialogActivity.class);
        intent.putExtra("INTERVIEW_BEAN", bean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_video_dialog);
        TextView nameView = findViewById(R.id.receiveVideoName);
        TextView infoView = findViewById(R.id.receiveVideoInfo);
        SimpleDraweeView avatarView = findViewById(R.id.receiveVideoAvatar);
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        findViewById(R.id.receiveVideoAnswer).setOnClickListener(v -> answer());
        findViewById(R.id.receiveVideoHangUp).setOnClickListener(v -> decline());

        // 95 * 1000 = 95000 ms.
        App.get().getMainHandler().postDelayed(timeoutRunnable, 95 * 1000);
        onResumeSession();
        vibrateHelper.startVibration();
    }

    private void onTimeout() {
        // Sends status "2" for this room; stopCalling runs afterwards through onDestroy once
        // finish completes.
        InterviewMediaStatusReporter.reportInterviewStatus("2", interviewBean.getRoomId());
        finish();
    }

    private void answer() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // On refusal only a toast is shown, so the call keeps ringing and the timeout stays armed.
        new PermissionRequester(this).requestPermissions(permissions, (granted, forever) -> {
            if (granted) {
                stopCalling();
                interviewBean.setAutoAnswer(true);
                VideoActivity3.start(this, interviewBean, true);
            } else {
                ToastUtils.showText(this, "没有录音和拍照权限");
            }
        });
    }

    private void decline() {
        // Ringing stops first, so the timeout cannot also fire and report a second status.
        stopCalling();
        InterviewMediaStatusReporter.reportInterviewStatus("4", interviewBean.getRoomId());
        ActivityUtils.finishActivity(this);
    }

    private void stopCalling() {
        callingStopped = true;
        App.get().getMainHandler().removeCallbacks(timeoutRunnable);
        onPauseSession();
        vibrateHelper.stopVibration();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Vibration stops whenever the screen leaves the foreground, but the timeout keeps
        // running.
        handlePause();
        vibrateHelper.stopVibration();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handleRestart();
        // Vibration resumes only while the call is still ringing.
        if (!callingStopped) {
            vibrateHelper.startVibration();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs stopCalling even if it already ran, so the pending timeout is removed whichever way
        // the screen closes.
        stopCalling();
        super.onDestroy();
    }
}
