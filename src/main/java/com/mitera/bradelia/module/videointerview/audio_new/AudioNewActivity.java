/*
 * Runs the voice interview call screen. It reads the interview bean from the intent, fills in the
 * peer's avatar and name, and then either joins at once or shows answer and decline buttons first.
 * AudioCallManager drives the call and reports back through stateListener, while CallStateReceiver
 * reports headset changes and remote hangups. The connected flag decides whether hanging up still
 * reports a cancel or decline status, and onDestroy stops the timer and releases the manager and
 * the receivers.
 */
package com.mitera.bradelia.module.videointerview.audio_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.videointerview.CallTimer;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.audio_new.call.AudioCallManager;
import com.mitera.bradelia.module.videointerview.audio_new.call.CallStateReceiver;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.lordera.ui.ToastUtils;

/**
 * 语音面试通话页: 主叫或已确认加入 (接收状态 3) 时直接入会, 其余来电先接听或拒绝
 */
public class AudioNewActivity extends BaseActivity {
    private AVideoInterviewBean bean;
    private AudioCallManager callManager;
    private CallStateReceiver stateReceiver;
    private final CallTimer callTimer = new CallTimer();
    /**
     * Stays false until AudioCallManager calls onConnected, and hangUp reads it to decide whether
     * to report a status.
     */
    private boolean connected;

    private TextView stateText;
    private TextView durationText;
    private TextView muteText;
    private TextView speakerText;
    private View answerView;
    private View declineView;

    public static void start(Context context, AVideoInterviewBean bean) {
        Intent intent = new Intent(context, AudioNewActivity.class);
        intent.putExtra("INTERVIEW_BEAN", bean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (AVideoInterviewBean) getIntent().getSerializableExtra("INTERVIEW_BEAN");
        // Without a bean there is no room to join, so the screen closes before any view or manager
        // is set up. onDestroy null-checks callManager and stateReceiver because of this path.
        if (bean == null) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_audio_new);

        SimpleDraweeView avatarView = findViewById(R.id.audioNewAvatar);
        TextView nameText = findViewById(R.id.audioNewName);
        stateText = findViewById(R.id.audioNewState);
        durationText = findViewById(R.id.audioNewDuration);
        muteText = findViewById(R.id.audioNewMute);
        speakerText = findViewById(R.id.audioNewSpeaker);
        answerView = findViewById(R.id.audioNewAnswer);
        declineView = findViewById(R.id.audioNewDecline);

        avatarView.setImageURI(StringUtils2.toUri(bean.getAvatarUrl()));
        // 从邀请进入时对方姓名在邀请信息里
        InviteInfoBean invite = bean.getInviteInfoBean();
        // Uses the invite's geekName only when friendName is null or empty and invite info exists.
        // For example, an empty friendName with a null invite leaves the name view blank.
        nameText.setText(TextUtils.isEmpty(bean.getFriendName()) && invite != null ? invite.geekName : bean.getFriendName());

        // stateListener is set by a field initializer, so it already exists when onCreate runs,
        // even though it is declared further down.
        callManager = new AudioCallManager(this, stateListener, bean);
        stateReceiver = new CallStateReceiver(this, bean, new CallStateReceiver.CallStateListener() {
            @Override
            public void onRingerModeChanged() {
            }

            @Override
            public void onMembersRefreshed(String userId) {
            }

            @Override
            public void onHeadsetStateChanged(boolean plugged) {
                // Passes the new headset state to the manager's loudspeaker setting.
                callManager.updateLoudspeaker(plugged);
            }

            @Override
            public void onCallHangup() {
                finish();
            }
        });

        muteText.setOnClickListener(v -> {
            callManager.toggleMute();
            // The selected state is read back from the manager instead of being flipped locally,
            // so the button shows whatever state the manager ends up in.
            muteText.setSelected(callManager.isSelfMuted());
        });
        speakerText.setOnClickListener(v -> {
            callManager.toggleLoudspeaker();
            speakerText.setSelected(callManager.isLoudspeakerOn());
        });
        findViewById(R.id.audioNewHangUp).setOnClickListener(v -> hangUp());
        answerView.setOnClickListener(v -> requestAndJoin());
        declineView.setOnClickListener(v -> {
            // Declining reports status 4 for this room, the same code hangUp reports when a callee
            // hangs up before the call connects.
            InterviewMediaStatusReporter.reportInterviewStatus("4", bean.getRoomId());
            finish();
        });

        // A caller, or a callee whose receive status is 3, joins at once. Any other status, such
        // as 0, shows the incoming screen and waits for the answer button.
        if (bean.isCallingPart() || bean.getReceiveStatus() == 3) {
            join();
        } else {
            showIncoming();
        }
    }

    private void showIncoming() {
        stateText.setText("邀请你语音面试");
        answerView.setVisibility(View.VISIBLE);
        declineView.setVisibility(View.VISIBLE);
        muteText.setVisibility(View.GONE);
        speakerText.setVisibility(View.GONE);
        findViewById(R.id.audioNewHangUp).setVisibility(View.GONE);
    }

    private void requestAndJoin() {
        // Only the answer path asks for RECORD_AUDIO. If the user refuses, a toast is shown and
        // the incoming buttons stay visible so the user can try again.
        new PermissionRequester(this).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                (granted, forever) -> {
                    if (granted) {
                        join();
                    } else {
                        ToastUtils.showText(this, "没有录音权限");
                    }
                });
    }

    /**
     * Replaces the incoming buttons with the in-call controls before starting the call. The caller
     * sees a waiting text and the callee a connecting text until onConnected replaces it.
     */
    private void join() {
        answerView.setVisibility(View.GONE);
        declineView.setVisibility(View.GONE);
        muteText.setVisibility(View.VISIBLE);
        speakerText.setVisibility(View.VISIBLE);
        findViewById(R.id.audioNewHangUp).setVisibility(View.VISIBLE);
        stateText.setText(bean.isCallingPart() ? "正在等待对方接听" : "连接中");
        callManager.startCall();
    }

    private void hangUp() {
        // Once connected, hanging up reports nothing and only closes the screen.
        if (!connected) {
            // 未接通就挂断: 主叫为取消, 被叫为拒绝
            InterviewMediaStatusReporter.reportInterviewStatus(bean.isCallingPart() ? "5" : "4", bean.getRoomId());
        }
        finish();
    }

    private final AudioStateListener stateListener = new AudioStateListener() {
        @Override
        public void onConnected() {
            connected = true;
            stateText.setText("通话中");
            callTimer.start(durationText);
        }

        @Override
        public void onMembersChanged() {
        }

        @Override
        public void onPeerOffline() {
            ToastUtils.showText("对方网络不佳");
        }

        @Override
        public void onCallEnd() {
            // Ending the call closes the screen, and the cleanup happens in onDestroy.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callTimer.stop();
        if (callManager != null) {
            callManager.release();
        }
        if (stateReceiver != null) {
            stateReceiver.unregisterReceivers();
        }
    }
}
