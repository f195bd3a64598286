/*
 * Runs an audio-only interview call on an RtcEngine for both the caller and the answering side.
 * onCreate builds the engine from the interview bean and joins the room, then shows either
 * CallingAudioFragment (the caller is still ringing) or AudioingFragment, always under the shared
 * tag AUDIO_TAG. FMBusinessListener callbacks attach media when the peer joins and, on the first
 * connect, swap the caller's screen to AudioingFragment. Fragments drive mic, speaker and hang-up
 * through AudioCallControl, and the activity talks back to whichever fragment holds AUDIO_TAG
 * through VideoControlListener. Peer leave, connect timeout, hang-up, an
 * ACTION_IN_SECURITY_FRAMEWORK broadcast and onDestroy all end in terminateRtc.
 */
package com.mitera.bradelia.module.videointerview.audio;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.videointerview.FMBusinessListener;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.VideoControlListener;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.kanzhun.Config;
import com.kanzhun.RtcEngine;
import com.zalsara.lbase.util.LText;
import com.lordera.mms.service.AppStatus;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioActivity extends BaseReceiveAVideoActivity implements AudioCallControl
{

    /**
     * Null until initRtcEngine builds it, and left null when the constructor throws, which is why
     * most calls check it first.
     */
    private RtcEngine rtcEngine;
    /**
     * Filled once in initRtcEngine and handed to the RtcEngine constructor.
     */
    private final Config rtcConfig = new Config();
    /**
     * The speaker state the user asked for. It is kept even while a headset overrides it, so
     * unplugging can restore it. It starts false, which matches the SetLoudspeakerStatus(false) on
     * first connect.
     */
    private boolean speakerOn;
    /**
     * Ends the call on ACTION_IN_SECURITY_FRAMEWORK; registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver hangUpReceiver;
    /**
     * Engine callbacks passed into the RtcEngine constructor; they reach the engine, the bean and
     * the fragments through the outer activity instance.
     */
    private FMBusinessListener callCallback = new FMBusinessListener(new FMBusinessListener.RoomCallback()
    {
        // Set on the first onRemoteConnected and never cleared. Later connects therefore skip the
        // status report and the UI swap, and the weak-network toast can only appear after the call
        // was once connected.
        private boolean connected;

        @Override
        public void onRemoteJoined(String callSession)
        {
            // On the caller side the peer joining ends ringing, so the session resumed by
            // showCallFragment is paused before media is attached.
            if (isCallingFragmentShown())
            {
                onPauseSession();
            }
            if (rtcEngine != null)
            {
                // Media is attached and the peer's session is added to the bean's room so audio
                // can flow once connected.
                rtcEngine.AttachMedia();
                rtcEngine.AddUser(interviewBean.getRoomId(), callSession, null);
            }
        }

        @Override
        public void onRemoteConnected(String callSession)
        {
            if (connected)
            {
                return;
            }
            connected = true;
            // Switches to the earpiece on connect, even though the config opened with the
            // loudspeaker on.
            rtcEngine.SetLoudspeakerStatus(false);
            if (interviewBean.isCallingPart())
            {
                // Only the caller side sends this status report.
                InterviewMediaStatusReporter.reportInterviewStatus("7", interviewBean.getRoomId());
            }
            if (interviewBean.isCallingPart())
            {
                // Caller side: resetCallUi cancels CallingAudioFragment's ring timeout and pauses
                // the session, then AudioingFragment replaces it under the same tag. The timer
                // can't start until the new fragment's view exists, so it is started from the
                // lifecycle callback rather than here.
                resetCallUi();
                registerFragmentCallback();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, AudioingFragment.newInstance(interviewBean), "AUDIO_TAG").commitAllowingStateLoss();

            } else
            {
                // Answering side: AudioingFragment was already shown in onCreate, so the timer can
                // start at once.
                notifyCallConnected();
            }
        }

        private void registerFragmentCallback()
        {
            // Registered non-recursively, so only fragments added directly to this manager are
            // seen. It removes itself after the first view is created, whichever fragment that is.
            // Only AudioingFragment triggers the timer, and by then its onViewCreated has set
            // tipsView.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks()
            {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState)
                {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    if (f instanceof AudioingFragment)
                    {
                        notifyCallConnected();
                    }
                    getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
                }
            }, false);

        }

        // onCallConnected on AudioingFragment starts the call timer; on CallingAudioFragment it
        // does nothing.
        private void notifyCallConnected()
        {
            VideoControlListener videoControlListener = getVideoFragment();
            if (videoControlListener != null)
            {
                videoControlListener.onCallConnected();
            }
        }

        // The parameter shadows the field, so this.connected reads whether the peer was ever
        // connected, while connected is the state of the own link.
        @Override
        public void onSelfConnectionChanged(boolean connected)
        {
            // The toast is only shown once the peer has connected, while the own connection is
            // down and the app is in the foreground.
            if (!connected && AppStatus.isForeground() && this.connected)
            {
                ToastUtils.showText(AudioActivity.this, "当前网络环境较差,无法正常语音");
            }
        }

        @Override
        public void onPeerLeft()
        {
            // Ends the call without resetCallUi; the UI reset comes later, when onDestroy calls
            // onCallEnd.
            terminateRtc();
            ActivityUtils.finishActivity(AudioActivity.this, 0);
        }

        @Override
        public void onConnectTimeout()
        {
            terminateRtc();
            ActivityUtils.finishActivity(AudioActivity.this, 0);
        }
    });


    /**
     * ReceiveAudioDialogActivity calls this with finish true when the user answers; the bean
     * travels as the INTERVIEW_BEAN extra.
     */
    public static void start(Context context, AVideoInterviewBean voipBean, boolean finish)
    {
        Intent intent = new Intent(context, AudioActivity.class);
        intent.putExtra("INTERVIEW_BEAN", voipBean);
        ActivityUtils.startActivityWithFinish(context, intent, finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoing);
        // The engine and the room join come before the first fragment is shown. If the engine
        // fails, hangUp runs while no fragment exists yet, so resetCallUi finds nothing to reset.
        initRtcEngine();
        showCallFragment();
        hangUpReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                // Any other action delivered to this receiver is ignored.
                if (LText.equal(AppConstants.ACTION_IN_SECURITY_FRAMEWORK, action))
                {
                    hangUp();
                }
            }
        };

        BroadcastUtils.registerReceiver(this, hangUpReceiver, AppConstants.ACTION_IN_SECURITY_FRAMEWORK);
    }

    private void showCallFragment()
    {
        // The caller rings in CallingAudioFragment until the peer connects. The answering side has
        // already accepted, so it goes straight to AudioingFragment. commitAllowingStateLoss keeps
        // the swap from throwing if the state was already saved.
        if (interviewBean.isCallingPart())
        {
            onResumeSession();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, CallingAudioFragment.newInstance(interviewBean), "AUDIO_TAG").commitAllowingStateLoss();
        } else
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, AudioingFragment.newInstance(interviewBean), "AUDIO_TAG").commitAllowingStateLoss();
        }
    }


    @Override
    public void hangUp()
    {
        // resetCallUi runs first, while the fragment is still attached, so the ring timeout or the
        // timer is stopped before the engine ends and the activity closes.
        resetCallUi();
        terminateRtc();
        ActivityUtils.finishActivity(this, 0);
    }


    @Override
    public boolean isMicEnabled()
    {
        // Reads the engine's self-output-mute value straight through; nothing is cached here,
        // unlike speakerOn.
        return rtcEngine.GetSelfOutputMute();
    }

    @Override
    public void setMicEnabled(boolean enabled)
    {
        rtcEngine.SetSelfOutputMute(enabled);
    }

    @Override
    public void setSpeakerEnabled(boolean enabled)
    {
        // Stored before the headset check. Example: with a headset plugged, the user turns the
        // speaker on. speakerOn becomes true but the engine stays off; unplugging calls
        // onHeadsetChanged(false), which then applies true.
        this.speakerOn = enabled;
        if (isHeadsetPlugged())
        {
            return;
        }
        if (rtcEngine != null)
        {
            rtcEngine.SetLoudspeakerStatus(enabled);
        }
    }

    @Override
    public void onHeadsetChanged(boolean plugged)
    {
        super.onHeadsetChanged(plugged);
        // A headset always forces the loudspeaker off; unplugging restores the last requested
        // state.
        if (plugged)
        {
            if (rtcEngine != null)
            {
                rtcEngine.SetLoudspeakerStatus(false);
            }
        } else
        {
            if (rtcEngine != null)
            {
                rtcEngine.SetLoudspeakerStatus(speakerOn);
            }
        }
    }

    @Override
    public boolean isSpeakerEnabled()
    {
        return this.speakerOn;
    }


    private void initRtcEngine()
    {
        // The engine is built at most once, while the join below runs on every call as long as an
        // engine exists.
        if (rtcEngine == null)
        {
            String host = HostConfig.getRtcServerAddress();
            // The loudspeaker starts on in the config; onRemoteConnected switches it off at the
            // first connect.
            rtcConfig.openLoudSpeaker = true;
            rtcConfig.enableViE = false;
            rtcConfig.appName = "interview";
            rtcConfig.imageWidth = 540;
            rtcConfig.imageHeight = 720;
            rtcConfig.width = 540;
            rtcConfig.height = 720;
            rtcConfig.framePerSecond = 10;
            // 95000 ms, the same 95 seconds used by the ring timeouts in CallingAudioFragment and
            // ReceiveAudioDialogActivity.
            rtcConfig.getEdgeTimeout = 95000;
            rtcConfig.roomId = interviewBean.getRoomId();
            rtcConfig.userId = String.valueOf(UserManager.getUid());
            rtcConfig.token = "This is token to verify user legacy";
            // App info with the call details goes only into the caller's config.
            if (interviewBean.isCallingPart())
            {
                rtcConfig.appInfo = buildAppInfo();
            }
            try
            {
                rtcEngine = new RtcEngine(this, callCallback, host, rtcConfig);
            } catch (Exception e)
            {
                // On failure the engine stays null, so the join below is skipped and the call ends
                // at once.
                rtcEngine = null;
                hangUp();
            }
        }
        if (rtcEngine != null)
        {
            rtcEngine.OpenAVLog(false);
            rtcEngine.JoinRoom();
        }
    }

    private String buildAppInfo()
    {
        // Example result for this call: audio true, video false, the three ids from the bean,
        // callType from getCallType, and downType and mediaType both the string 0.
        JSONObject object = new JSONObject();
        try
        {
            object.put("audio", true);
            object.put("video", false);
            object.put("bossId", interviewBean.getBossId());
            object.put("geekId", interviewBean.getGeekId());
            object.put("callType", getCallType());
            object.put("jobId", interviewBean.getJobId());
            object.put("downType", "0");
            object.put("mediaType", "0");
        } catch (JSONException e)
        {
            // On JSONException the keys put so far are still returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Nullable
    private VideoControlListener getVideoFragment()
    {
        // Whichever of the two fragments currently holds AUDIO_TAG. Both implement
        // VideoControlListener, so null here only means no fragment has been added yet.
        @SuppressLint("RestrictedApi") Fragment fragment = getSupportFragmentManager().findFragmentByTag("AUDIO_TAG");
        if (fragment != null && fragment instanceof VideoControlListener)
        {
            return (VideoControlListener) fragment;
        }
        return null;
    }

    private boolean isCallingFragmentShown()
    {
        @SuppressLint("RestrictedApi") Fragment fragment = getSupportFragmentManager().findFragmentByTag("AUDIO_TAG");
        // True only while the caller is still ringing.
        return fragment != null && fragment instanceof CallingAudioFragment;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pause and restart handling applies only during ringing; once AudioingFragment is shown,
        // these callbacks do nothing extra.
        if (isCallingFragmentShown())
        {
            handlePause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (isCallingFragmentShown())
        {
            handleRestart();
        }
    }

    @Override
    protected void onCallEnd()
    {
        super.onCallEnd();
        resetCallUi();
        terminateRtc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // onCallEnd runs on every destroy, so the UI is reset and the engine terminated even when
        // the activity closes by a path other than hangUp.
        onCallEnd();
        BroadcastUtils.unregisterReceiver(this, hangUpReceiver);
    }

    private void terminateRtc()
    {
        if (rtcEngine != null)
        {
            rtcEngine.Terminate();
        }
    }

    private void resetCallUi()
    {
        // Pauses the session only on the caller's ringing screen, then lets the current fragment
        // stop its own timer or timeout.
        if (isCallingFragmentShown())
        {
            onPauseSession();
        }
        VideoControlListener videoControlListener = getVideoFragment();
        if (videoControlListener != null)
        {
            videoControlListener.onCallUiReset();
        }
    }

    private String getCallType()
    {
        final String callType;
        // callType is 1 only for a boss who placed the call; every other case gives 0. Since
        // buildAppInfo runs only for the caller, in practice it follows UserManager.isBoss().
        boolean isBoss = interviewBean.isCallingPart() && UserManager.isBoss();
        callType = isBoss ? "1" : "0";
        return callType;
    }
}
