/*
 * Shows an incoming video call full-screen with the caller's name, info, avatar and a cover, and
 * waits for the user to answer or hang up. onCreate binds the views, fills in the caller info from
 * interviewBean, creates the RTC engine without a listener, arms a timeout on the main handler and
 * starts vibration. onResume then puts the engine's local renderer into the full-screen container
 * and starts the preview. Answering goes through the debouncer, a microphone and camera permission
 * request and a recording check, then stops the preview, drops the engine reference and passes the
 * same interviewBean to VideoActivity; hanging up or timing out reports a status for the room and
 * closes the screen.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.VibrateHelper;
import com.mitera.bradelia.module.videointerview.audio_new.RecordPermissionUtil;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.MTextView;
import com.kanzhun.Config;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveVideoFullScreenActivity extends BaseReceiveAVideoActivity implements View.OnClickListener {

    /**
     * Started in onCreate and onRestart and stopped in onPause and onCallEnd, so vibration resumes
     * each time the screen comes back after being stopped.
     */
    private final VibrateHelper callStateTracker = new VibrateHelper();

    private LinearLayout fullVideoContainer;  // 全屏视频渲染容器
    private SimpleDraweeView avatarView; // 头像
    private MTextView infoView; // 信息
    private MTextView nameView; // 姓名

    private View coverView;  // 封面容器

    private SurfaceView remoteSurface;

    private RtcManager rtcEngine; // RTC 引擎
    /**
     * Filled once in initRtcEngine and then handed to the engine's init.
     */
    private Config rtcConfig = new Config(); // RTC配置

    /**
     * timeoutTask is built here because it is a method reference on this; using one Runnable
     * instance lets cancelTimeout remove exactly what scheduleTimeout posted.
     */
    public ReceiveVideoFullScreenActivity() {
        timeoutTask = this::onCallTimeout;
    }

    private Runnable timeoutTask; // 呼叫超时任务
    /**
     * Created lazily on the first answer tap and reused for every later tap, so all taps share one
     * instance.
     */
    private DebouncedClickListener answerDebouncer; // 接听按钮防抖
    /**
     * Fires only if neither answer nor hang-up cancelled it first; reports status "2" for the room
     * and closes without answering.
     */
    private void onCallTimeout() {
        InterviewMediaStatusReporter.reportInterviewStatus("2", interviewBean.getRoomId());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_video_full_screen);
        // bindFriendInfo writes into the views that bindViews looks up, so this order is required.
        // The engine is created here so that onResume, which runs after onCreate, can attach its
        // renderer.
        bindViews();
        bindFriendInfo();
        initRtcEngine();
        scheduleTimeout();
        onResumeSession();
        callStateTracker.startVibration();
        // Logs the incoming-call event with the friend id and fixed p2/p3 values.
        AnalyticsTracker.create()
                .setAction("chat-call-in")
                .put("p", String.valueOf(interviewBean.getFriendId()))
                .put("p2", "1")
                .put("p3", "2")
                .save();
    }


    @Override
    protected void onCallEnd() {
        super.onCallEnd();
        // Cancels the pending timeout so onCallTimeout cannot report and finish after the call has
        // already ended.
        cancelTimeout();
        onPauseSession();
        callStateTracker.stopVibration();
    }


    @Override
    protected void onPause() {
        super.onPause();
        handlePause();
        callStateTracker.stopVibration();
        // Only the camera is stopped; the renderer stays in the container, and onResume clears the
        // container and adds it back.
        detachRemoteView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        attachRemoteView();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        handleRestart();
        // onRestart only follows onStop, and onPause stopped the vibration, so it is restarted
        // here; the first start happens in onCreate.
        callStateTracker.startVibration();
    }


    // 95秒无人接听则超时结束
    private void scheduleTimeout() {
        // The delay is in milliseconds. Answering, hanging up and onCallEnd cancel it through
        // cancelTimeout.
        App.get().getMainHandler().postDelayed(timeoutTask, 95000);
    }



    private void cancelTimeout() {
        // Removes by the same Runnable instance; nothing happens if it is not pending.
        App.get().getMainHandler().removeCallbacks(timeoutTask);
    }


    private void bindViews() {
        coverView = findViewById(R.id.mCover);
        infoView = (MTextView) findViewById(R.id.mInfo); // 对方信息
        nameView = (MTextView) findViewById(R.id.mName); // 对方姓名
        avatarView = (SimpleDraweeView) findViewById(R.id.mAvatar); // 对方头像
        fullVideoContainer = (LinearLayout) findViewById(R.id.mFullVideo);
        // Both buttons are handled by this activity's onClick, which tells them apart by id.
        findViewById(R.id.mAnswerCall).setOnClickListener(this);
        findViewById(R.id.mHangUp).setOnClickListener(this);
    }

    private void bindFriendInfo() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        setupCover(coverView);
    }


    private void initRtcEngine() {
        // The null check keeps a second call from initialising again. The listener is null, so
        // this screen gets no connection callbacks. appInfo is added only when the user is the
        // calling party.
        if (rtcEngine == null) {
            final String host = HostConfig.getRtcServerAddress();
            rtcConfig.openLoudSpeaker = true;  // 扬声器
            rtcConfig.appName = "interview";
            rtcConfig.imageWidth = 540;
            rtcConfig.imageHeight = 720;
            rtcConfig.width = 240;
            rtcConfig.height = 320;
            rtcConfig.framePerSecond = 15;
            rtcConfig.roomId = interviewBean.getRoomId();
            rtcConfig.userId = this.getRtcUserId();
            rtcConfig.token = "This is token to verify user validity";
            if (interviewBean.isCallingPart()) {
                rtcConfig.appInfo = buildAppInfo();
            }
            rtcEngine = RtcManager.getInstance();
            try {
                rtcEngine.init(getApplicationContext(), rtcConfig, host, null /* listener */);
            } catch (Exception e) {
                // On failure the field stays null, and every later engine call in this class is
                // skipped by its null check, so the screen still shows and can be answered or hung
                // up.
                rtcEngine = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mAnswerCall) {
            // Answer taps go to answerDebouncer, which holds the permission flow below as its
            // action.
            if (answerDebouncer == null) answerDebouncer = new DebouncedClickListener(new DebouncedClickListener.ClickAction() {

                @Override
                public void onClick() {
                    String[] permissionArray = {
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA
                    };
                    new PermissionRequester(ReceiveVideoFullScreenActivity.this).requestPermissions(permissionArray, ((audioGranted, cameraGranted) -> onPermissionResult(audioGranted, cameraGranted)));
                }

                // Continues only when audio is granted and RecordPermissionUtil also confirms
                // recording; if that second check fails it returns silently, so the call keeps
                // ringing and the timeout stays armed.
                private void onPermissionResult(boolean audioGranted, boolean cameraGranted) {
                    if (audioGranted) {
                        if (!RecordPermissionUtil.checkRecordPermission()) {
                            return;
                        }
                        // The timeout is cancelled before launching so it cannot report "2" and
                        // finish after the user has answered. Nulling rtcEngine after stopping the
                        // preview means onDestroy's releaseRtcEngine will not release it.
                        onPauseSession();
                        cancelTimeout();
                        if (rtcEngine != null) {
                            rtcEngine.stopLocalPreview();
                            rtcEngine = null;
                        }
                        // true is passed as shouldFinishCurrent to
                        // ActivityUtils.startActivityWithFinish.
                        VideoActivity.launch(ReceiveVideoFullScreenActivity.this, interviewBean, true);
                    } else {
                        ToastUtils.showText(ReceiveVideoFullScreenActivity.this, "没有录音和拍照权限");
                    }
                }
            });
            answerDebouncer.onClick(v);

        } else if (v.getId() == R.id.mHangUp) {
            // Cancelled first so the pending task cannot also report "2" once status "4" has been
            // sent.
            cancelTimeout();
            InterviewMediaStatusReporter.reportInterviewStatus("4", interviewBean.getRoomId());
            ActivityUtils.finishActivity((Context) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only an engine still held here; after a successful answer the field is already
        // null.
        releaseRtcEngine();
    }

    private String getRtcUserId() {
        return String.valueOf(UserManager.getUid());
    }

    private String buildAppInfo() {
        // Holds audio false, video true, the ids, callType "1" for a boss user and "0" otherwise,
        // and fixed downType/mediaType; if a put throws, the keys added so far are still returned.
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

    private void attachRemoteView() {
        // Does nothing if the engine failed to initialise or has no local renderer.
        if (rtcEngine != null) {
            remoteSurface = rtcEngine.getLocalRenderer();
            if (remoteSurface != null) {
                // Clearing the container first lets onResume run repeatedly, because Android's
                // addView throws if the child already has a parent.
                fullVideoContainer.removeAllViews();
                fullVideoContainer.addView(remoteSurface);
                rtcEngine.startLocalPreview();
            }
        }
    }


    private void detachRemoteView() {
        // Stops the camera without removing the surface from the container.
        if (rtcEngine != null) {
            rtcEngine.stopCamera();
        }
    }


    private void releaseRtcEngine() {
        if (rtcEngine != null) {
            // Nulling after release makes a second call a no-op.
            rtcEngine.release();
            rtcEngine = null;
        }
    }

}
