/*
 * Shows the incoming-call prompt for an audio interview and either hands over to AudioActivity or
 * ends the call. onCreate fills in the caller's name, info and avatar, posts a 95-second timeout,
 * resumes the session, starts vibration and logs a chat-call-in event. Answering asks for
 * RECORD_AUDIO and, once it is granted, pauses the session, cancels the timeout and starts
 * AudioActivity with finish true. Declining or timing out reports a status for the room and
 * finishes. onPause and onRestart stop and restart vibration along with the base class pause
 * handling.
 */
package com.mitera.bradelia.module.videointerview.audio;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.VibrateHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.video.DebouncedClickListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.ToastUtils;

public class ReceiveAudioDialogActivity extends BaseReceiveAVideoActivity implements View.OnClickListener
{
    /**
     * Started in onCreate and onRestart, stopped in onPause and onCallEnd.
     */
    private final VibrateHelper ringtoneController = new VibrateHelper();
    private MTextView nameView, infoView;
    private SimpleDraweeView avatarView;

    /**
     * One field instance, so cancelTimeout removes the exact runnable that startTimeout posted.
     */
    private Runnable timeoutRunnable = () -> onTimeout();
    /**
     * Created lazily on the first answer tap and reused after that.
     */
    private DebouncedClickListener answerDebouncer;

    private void onTimeout()
    {
        // Reached after 95 seconds with neither an answer nor a decline.
        InterviewMediaStatusReporter.reportInterviewStatus("2", interviewBean.getRoomId());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_audio_dialog);
        bindViews();
        bindInterviewInfo();
        startTimeout();
        // The session and vibration start after the views are bound; onCallEnd later stops the
        // timeout, the session and the vibration.
        onResumeSession();
        ringtoneController.startVibration();
        sendTracker();
    }


    private void sendTracker()
    {
        // Logs the incoming call with the friend id as p and fixed p2 and p3 values.
        AnalyticsTracker.create()
                .setAction("chat-call-in")
                .put("p", String.valueOf(interviewBean.getFriendId()))
                .put("p2", "2")
                .put("p3", "1")
                .save();
    }

    private void startTimeout()
    {
        App.get().getMainHandler().postDelayed(timeoutRunnable, 95000L);
    }

    private void cancelTimeout()
    {
        App.get().getMainHandler().removeCallbacks(timeoutRunnable);
    }

    private void bindViews()
    {
        LinearLayout hungUpView = (LinearLayout) findViewById(R.id.mHungUp);
        infoView = findViewById(R.id.mInfo);
        nameView = findViewById(R.id.mName);
        avatarView = findViewById(R.id.mAvatar);
        // Alpha 230 of 255 leaves the background about 90 percent opaque.
        findViewById(R.id.mBackground).getBackground().mutate().setAlpha(230);
        findViewById(R.id.mAnswerCall).setOnClickListener(this);
        hungUpView.setOnClickListener(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        handlePause();
        ringtoneController.stopVibration();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // onRestart runs only after the activity was stopped, so vibration resumes when the user
        // comes back; the first start comes from onCreate.
        handleRestart();
        ringtoneController.startVibration();
    }

    private void bindInterviewInfo()
    {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
    }


    @Override
    protected void onCallEnd()
    {
        // Cleanup that mirrors onCreate: the timeout, the session and the vibration are all
        // stopped.
        super.onCallEnd();
        cancelTimeout();
        onPauseSession();
        ringtoneController.stopVibration();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mAnswerCall:
                // One DebouncedClickListener serves every click, so a fast double tap answers once.
                if (answerDebouncer == null) answerDebouncer = new DebouncedClickListener(new DebouncedClickListener.ClickAction()
                {
                    @Override
                    public void onClick()
                    {
                        // RECORD_AUDIO must be granted before the call screen opens.
                        final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                        new PermissionRequester(ReceiveAudioDialogActivity.this).requestPermissions(permissions,
                                this::onPermissionResult);
                    }

                    private void onPermissionResult(boolean granted, boolean showRationale)
                    {
                        if (granted)
                        {
                            // The session is paused and the timeout cancelled before AudioActivity
                            // starts, so this prompt's timeout cannot report or finish anything
                            // after the handover.
                            onPauseSession();
                            cancelTimeout();
                            AudioActivity.start(ReceiveAudioDialogActivity.this, interviewBean, true);
                        } else
                        {
                            // On denial the prompt stays open and its timeout keeps running.
                            ToastUtils.showText(ReceiveAudioDialogActivity.this, "没有录音权限");
                        }
                    }
                });
                answerDebouncer.onClick(v);
                break;
            case R.id.mHungUp:
            {
                // Decline: the timeout is cancelled first so it cannot report a second status
                // after this one.
                cancelTimeout();
                InterviewMediaStatusReporter.reportInterviewStatus("4", interviewBean.getRoomId());
                ActivityUtils.finishActivity((Context) this);
                break;
            }
        }
    }
}
