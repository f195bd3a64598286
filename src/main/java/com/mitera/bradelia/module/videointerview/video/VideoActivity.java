/*
 * Runs the live video call for both the caller and the callee, driven by the RTC signaling
 * callbacks in signalingHandler. onCreate binds the views and sets up a waiting layout for the
 * caller, with a cancel button, an avatar, a dimmed cover and a hidden small window; for the
 * callee it only hides the avatar. It then creates the engine with signalingHandler as listener,
 * puts the local renderer into the main window, starts the call and registers a broadcast receiver
 * that hangs up. When the peer joins, the engine attaches media and adds the user; when the remote
 * side connects, the remote renderer goes into the small window, the cover hides and the call
 * timer starts. The 95-second timeout applies only to the caller; hang-up, peer leaving, connect
 * timeout and the broadcast all release the engine and close the screen.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.videointerview.CallTimer;
import com.mitera.bradelia.module.videointerview.FMBusinessListener;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.kanzhun.Config;
import com.zalsara.lbase.util.LText;
import com.lordera.mms.service.AppStatus;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseReceiveAVideoActivity {

    /**
     * Started with durationView in onRemoteConnected and stopped in onDestroy.
     */
    private final CallTimer callStatusHelper = new CallTimer();

    /**
     * Stores the bean under "INTERVIEW_BEAN" and passes shouldFinishCurrent straight to
     * startActivityWithFinish.
     */
    public static void launch(Context context, AVideoInterviewBean bean, boolean shouldFinishCurrent) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("INTERVIEW_BEAN", bean);
        ActivityUtils.startActivityWithFinish(context, intent, shouldFinishCurrent);
    }


    private LinearLayout friendInfoContainer; // 朋友信息容器
    private MTextView hangUpView; // 挂断
    private MTextView changeCameraView; // 翻转镜头
    private MTextView changeFrameView; // 切换窗口
    private SimpleDraweeView avatarView; // 头像
    private MTextView durationView; // 计时时间
    private FrameLayout mainWindow; // 主视窗
    private FrameLayout smallWindow; // 小视窗
    private LinearLayout bottomView; // 底部视图
    private View coverView;  // 封面容器

    private SurfaceView remoteSurface; // 主视窗中的渲染
    private SurfaceView localSurface; // 小视窗中的渲染

    /**
     * Set once in onRemoteConnected. It stops that setup from running twice, gates the bad-network
     * toast and decides whether hang-up reports status "5".
     */
    private boolean friendConnected; // 朋友连接上来了

    private final Config rtcConfig = new Config(); // RTC配置
    private RtcManager rtcEngine = null; // RTC引擎
    /**
     * Flipped on each toggleCamera call that reaches swapRenderers.
     */
    private boolean cameraSwapped; // 本地和远端是否交换过

    /**
     * Both fields are built before onCreate because initRtcEngine passes signalingHandler to the
     * engine's init; signalingHandler is final, so it must be assigned in the constructor.
     */
    public VideoActivity() {
        timeoutTask = this::onCallTimeout;

        signalingHandler = new FMBusinessListener(new FMBusinessListener.RoomCallback() {
            @Override
            public void onRemoteConnected(String peerName) {
                // Later calls return here, so the renderers, timer and listeners are set up only
                // once per screen.
                if (friendConnected)
                    return;

                friendConnected = true;
                bindLocalView(peerName);

                coverView.setVisibility(View.GONE);
                smallWindow.setVisibility(View.VISIBLE);
                // For a callee this is a no-op, because cancelTimeout only acts for the calling
                // party.
                cancelTimeout();

                // Only the caller pauses the session and reports status "7" on connect.
                if (interviewBean.isCallingPart()) {
                    onPauseSession();
                    InterviewMediaStatusReporter.reportInterviewStatus("7", interviewBean.getRoomId());
                }

                callStatusHelper.start(durationView);

                // Switches the caller's controls from the waiting layout set in onCreate (the "取消"
                // button) to the in-call layout; the callee's controls were never hidden.
                if (interviewBean.isCallingPart()) {
                    avatarView.setVisibility(View.GONE);
                    changeFrameView.setVisibility(View.VISIBLE);
                    changeCameraView.setVisibility(View.VISIBLE);
                    hangUpView.setText("挂断");
                }

                // Tapping the main window shows or hides the bottom bar and the friend info
                // together. INVISIBLE keeps their layout space, and onPause sets both back to
                // VISIBLE.
                mainWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomView.getVisibility() == View.VISIBLE) {
                            bottomView.setVisibility(View.INVISIBLE);
                            friendInfoContainer.setVisibility(View.INVISIBLE);
                        } else {
                            bottomView.setVisibility(View.VISIBLE);
                            friendInfoContainer.setVisibility(View.VISIBLE);
                        }

                    }
                });

                // Tapping the small window swaps the renderers, the same as changeFrameView.
                smallWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleCamera();
                    }
                });
            }


            @Override
            public void onSelfConnectionChanged(boolean connected) {
                // Warns only when the connection is lost after the friend connected and the app is
                // in the foreground; every other case is ignored.
                if (!friendConnected || connected)
                    return;

                if (!AppStatus.isForeground()) {
                    return;
                }

                ToastUtils.showText(VideoActivity.this, "当前网络环境较差,无法正常视频");
            }

            @Override
            public void onPeerLeft() {
                // Releases without nulling rtcEngine, then closes the screen; onConnectTimeout
                // below does the same.
                if (rtcEngine != null)
                    rtcEngine.release();
                ActivityUtils.finishActivity((Context) VideoActivity.this);
            }

            @Override
            public void onConnectTimeout() {
                if (rtcEngine != null)
                    rtcEngine.release();
                ActivityUtils.finishActivity((Context) VideoActivity.this);
            }

            @Override
            public void onRemoteJoined(String peerName) {
                // The caller pauses the session even when the engine is null; the engine then
                // attaches media and adds the peer by name.
                if (interviewBean.isCallingPart()) {
                    onPauseSession();
                }
                if (rtcEngine == null)
                    return;

                rtcEngine.attachMedia();
                rtcEngine.addUser(peerName, null);
            }
        });

    }

    private final FMBusinessListener signalingHandler;


    /**
     * Posted only for the caller; reports status "2", tells the user the other side is offline,
     * and closes the screen.
     */
    private void onCallTimeout() {
        InterviewMediaStatusReporter.reportInterviewStatus("2", interviewBean.getRoomId());
        ToastUtils.showText(this, "对方不在线，请稍后再次尝试");
        finish();
    }


    private Runnable timeoutTask; // 呼叫超时任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoing_2);

        bottomView = (LinearLayout) findViewById(R.id.mButtomView);
        avatarView = (SimpleDraweeView) findViewById(R.id.mAvatar);
        changeCameraView = (MTextView) findViewById(R.id.mChangeCamera);
        hangUpView = (MTextView) findViewById(R.id.mHangUp);
        changeFrameView = (MTextView) findViewById(R.id.mChangeFrame);
        durationView = (MTextView) findViewById(R.id.mTimeDuration);
        smallWindow = (FrameLayout) findViewById(R.id.mSmallWindow);
        friendInfoContainer = (LinearLayout) findViewById(R.id.mFriendInfoContainer);
        MTextView friendInfoView = (MTextView) findViewById(R.id.mFriendInfo);
        MTextView friendNameView = (MTextView) findViewById(R.id.mFriendName);
        mainWindow = (FrameLayout) findViewById(R.id.mMainWindow);

        coverView = findViewById(R.id.mCover);

        changeFrameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCamera();
            }
        });

        hangUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHangUp();
            }
        });

        changeCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseRtcVideo();
            }
        });

        // The session resume and the timeout are started before the engine exists, so the timeout
        // covers the whole wait, including engine setup.
        if (interviewBean.isCallingPart()) {
            onResumeSession();
        }
        scheduleTimeout();

        if (interviewBean.isCallingPart()) {
            smallWindow.setVisibility(View.GONE);
            changeFrameView.setVisibility(View.GONE);
            changeCameraView.setVisibility(View.GONE);
            hangUpView.setText("取消");
            avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
            durationView.setText("等待对方接听视频...");
            // Alpha 100 of 255 dims the black cover; mutate() gives this view its own drawable
            // state before the alpha is changed.
            coverView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            coverView.getBackground().mutate().setAlpha(100);
        } else {
            avatarView.setVisibility(View.GONE);
        }

        friendNameView.setText(interviewBean.getFriendName());
        friendInfoView.setText(interviewBean.getFriendInfo());

        // If initRtcEngine fails it calls finish() and leaves rtcEngine null, so bindRemoteView
        // returns at once.
        initRtcEngine();
        bindRemoteView();
        // Unregistered in onDestroy with the same receiver instance.
        BroadcastUtils.registerReceiver(this, callEventReceiver, AppConstants.ACTION_IN_SECURITY_FRAMEWORK);
    }


    /**
     * Wired to changeCameraView; asks the engine to switch cameras and does nothing without an
     * engine.
     */
    private void pauseRtcVideo() {
        if (rtcEngine != null)
            rtcEngine.switchCamera();
    }


    private void onHangUp() {
        // Status "5" is reported only before the friend connects; exitCall runs either way. The
        // broadcast receiver also comes here.
        if (!friendConnected) { // 未接通时挂断
            InterviewMediaStatusReporter.reportInterviewStatus("5", interviewBean.getRoomId());
        }
        exitCall();
    }

    private void toggleCamera() {
        // localSurface exists only after onRemoteConnected has bound the small window, so taps
        // before the connection do nothing. The friend id is passed as a string.
        if (rtcEngine == null || localSurface == null) {
            return;
        }

        rtcEngine.swapRenderers(String.valueOf(interviewBean.getFriendId()));
        cameraSwapped = !cameraSwapped;
    }

    @Override
    public void onHeadsetChanged(boolean isHeadsetOn) {
        // With a headset plugged in the speakerphone is turned off, and it is turned back on when
        // the headset is removed.
        if (rtcEngine != null)
            rtcEngine.setSpeakerphone(!isHeadsetOn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bar and info are reset to visible so they show on return even if a tap on the main
        // window had hidden them.
        bottomView.setVisibility(View.VISIBLE);
        friendInfoContainer.setVisibility(View.VISIBLE);
        if (rtcEngine != null) {
            rtcEngine.pauseCamera();
        }

        // handlePause and handleRestart run only for the calling party.
        if (interviewBean.isCallingPart()) {
            handlePause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (interviewBean.isCallingPart()) {
            handleRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rtcEngine != null) {
            // Also runs on the first resume right after onCreate.
            rtcEngine.resumeCall();
        }
    }

    @Override
    protected void onCallEnd() {
        super.onCallEnd();
        if (rtcEngine != null) {
            // Releases but keeps the reference, so the other null checks still see an engine.
            rtcEngine.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCallEnd is called directly here, then the timeout, timer and receiver are cleaned up.
        onCallEnd();
        cancelTimeout();
        callStatusHelper.stop();
        if (rtcEngine != null) {
            rtcEngine.release();
        }
        BroadcastUtils.unregisterReceiver(this, new BroadcastReceiver[]{callEventReceiver});
    }

    /**
     * Releases the engine if there is one and closes the screen; used by onHangUp.
     */
    public void exitCall() {
        if (rtcEngine != null)
            rtcEngine.release();
        ActivityUtils.finishActivity((Context) this);
    }

    private void initRtcEngine() {
        if (rtcEngine == null) {
            final String host = HostConfig.getRtcServerAddress();
            rtcConfig.openLoudSpeaker = true;  // 扬声器
            rtcConfig.appName = "interview";
            rtcConfig.imageWidth = 540;
            rtcConfig.imageHeight = 720;
            rtcConfig.width = 240;
            rtcConfig.height = 320;
            // Set to the same 95000 ms as the caller's timeout in scheduleTimeout. The rest of the
            // configuration matches the incoming-call screen.
            rtcConfig.getEdgeTimeout = 95000;
            rtcConfig.framePerSecond = 15;
            rtcConfig.roomId = interviewBean.getRoomId();
            rtcConfig.userId = getRtcUserId();
            rtcConfig.token = "This is token to verify user validity";
            if (interviewBean.isCallingPart()) {
                rtcConfig.appInfo = buildAppInfo();
            }
            rtcEngine = RtcManager.getInstance();
            try {
                // signalingHandler receives all the room callbacks that drive this screen.
                rtcEngine.init(getApplicationContext(), rtcConfig, host, signalingHandler /* listener */);
            } catch (Exception e) {
                // On failure the screen tells the user and closes, and the null engine turns the
                // later engine calls into no-ops.
                rtcEngine = null;
                ToastUtils.showText(this, "视频初始化失败，请稍后再次尝试");
                finish();
            }
        }
    }


    private void bindRemoteView() {
        if (rtcEngine == null) {
            return;
        }
        // The null check makes this run once. The local renderer goes into the main window;
        // startCall(null) runs even if no renderer was returned.
        if (remoteSurface == null) {
            remoteSurface = rtcEngine.getLocalRenderer();

            if (remoteSurface != null) {
                // Android's addView throws if the view already has a parent, so any previous
                // parent is cleared first.
                if (remoteSurface.getParent() != null) {
                    ((ViewGroup) remoteSurface.getParent()).removeAllViews();
                }

                mainWindow.addView(remoteSurface);
            }

            rtcEngine.startCall(null);
        }
    }


    private void bindLocalView(String peerName) {
        if (rtcEngine == null) {
            return;
        }
        // Runs once, and only with a non-null peer name. The remote renderer goes into the small
        // window, then startCall is given the peer name.
        if (localSurface == null && peerName != null) {
            localSurface = rtcEngine.getRemoteRenderer();

            if (localSurface != null) {
                // Places this SurfaceView above the main window's surface so the small window
                // stays visible over it.
                localSurface.setZOrderMediaOverlay(true);

                if (localSurface.getParent() != null) {
                    ((ViewGroup) localSurface.getParent()).removeAllViews();
                }

                smallWindow.addView(localSurface);
            }

            rtcEngine.startCall(peerName);
        }
    }

    private String getRtcUserId() {
        return String.valueOf(UserManager.getUid());
    }

    private String buildAppInfo() {
        // Built the same way as on the incoming-call screen; on a JSONException the keys added so
        // far are still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("audio", false);
            jsonObject.put("video", true);
            jsonObject.put("bossId", interviewBean.getBossId());
            jsonObject.put("geekId", interviewBean.getGeekId());
            jsonObject.put("callType", UserManager.isBoss() ? "1" : "0");
            jsonObject.put("jobId", interviewBean.getJobId());
            jsonObject.put("downType", "0");
            jsonObject.put("mediaType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private BroadcastReceiver callEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the ACTION_IN_SECURITY_FRAMEWORK action hangs up; any other action is ignored.
            if (LText.equal(AppConstants.ACTION_IN_SECURITY_FRAMEWORK, action)) {
                onHangUp();
            }
        }
    };

    // 主叫方95秒无人接听则超时结束
    private void scheduleTimeout() {
        // A callee never posts the task; cancelTimeout checks the same condition, so for a callee
        // it is a no-op too.
        if (interviewBean.isCallingPart()) {
            App.get().getMainHandler().postDelayed(timeoutTask, 95000);
        }
    }


    private void cancelTimeout() {
        // Removes by the same timeoutTask instance that scheduleTimeout posted.
        if (interviewBean.isCallingPart()) {
            App.get().getMainHandler().removeCallbacks(timeoutTask);
        }
    }

}
