/*
 * Hosts the video interview screen. Static start helpers check connectivity, and optionally camera
 * and microphone permissions, before launching it with the interview bean and an optional media
 * response in the Intent. onCreate builds a VideoInterviewModel from interviewBean and the media
 * extra and posts it to the view model. The interviewState observer passes each state to
 * VideoInterviewPresenter and derives a VideoPageState, which the pageState observer hands to
 * CallButtonPresenter. Activity results, the back key, the hang-up broadcast and session pause and
 * resume are forwarded to the presenters or the vibration helper, and onDestroy undoes what
 * onCreate set up.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.videointerview.CallTimer;
import com.mitera.bradelia.module.videointerview.VibrateHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.foreground.ForegroundService;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoInterviewModel;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoPageState;
import com.mitera.bradelia.module.videointerview.video.mvp.presenter.CallButtonPresenter;
import com.mitera.bradelia.module.videointerview.video.mvp.presenter.VideoInterviewPresenter;
import com.mitera.bradelia.module.videointerview.video.mvp.view.CallControlsView;
import com.mitera.bradelia.module.videointerview.video.mvp.view.VideoInterviewView;
import com.mitera.bradelia.module.videointerview.video.viewmodel.VideoViewModel;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.kanzhun.RtcEngine;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.InterviewMediaResponse;

public class VideoActivity3 extends BaseReceiveAVideoActivity {

    private final CallTimer callTimer = new CallTimer();
    private final VibrateHelper vibrateHelper = new VibrateHelper();
    private InterviewMediaResponse interviewMedia;

    private VideoViewModel viewModel;
    private CallButtonPresenter buttonPresenter;
    private VideoInterviewPresenter videoPresenter;

    /**
     * Registered in onCreate after initViews, so videoPresenter already exists when a broadcast
     * arrives; other actions are ignored.
     */
    private BroadcastReceiver hangupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(AppConstants.ACTION_IN_SECURITY_FRAMEWORK, action)) {
                videoPresenter.onExitCall();
            }
        }
    };

    /**
     * When offline nothing is launched and only a toast is shown. params_interviewmedia is the key
     * onCreate reads back.
     */
    public static void start(Context context, AVideoInterviewBean interviewBean, InterviewMediaResponse interviewMedia, boolean finishSelf) {
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(context, VideoActivity3.class);
            intent.putExtra("INTERVIEW_BEAN", interviewBean);
            intent.putExtra("params_interviewmedia", interviewMedia);
            ActivityUtils.startActivityWithFinish(context, intent, finishSelf);
        } else {
            ToastUtils.showText("");
        }
    }

    /**
     * Without media, onCreate reads null and the model's duration falls back to 1.
     */
    public static void start(Context context, AVideoInterviewBean interviewBean, boolean finishSelf) {
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(context, VideoActivity3.class);
            intent.putExtra("INTERVIEW_BEAN", interviewBean);
            ActivityUtils.startActivityWithFinish(context, intent, finishSelf);
        } else {
            ToastUtils.showText("");
        }
    }

    /**
     * context must be a FragmentActivity, or the cast throws ClassCastException. Launching happens
     * only from the permission callback.
     */
    public static void startWithPermissions(final Context context, AVideoInterviewBean interviewBean) {
        if (NetworkUtils.isConnected()) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
            PermissionRequester requester = new PermissionRequester((FragmentActivity) context);
            requester.requestPermissions(permissions, (granted, forever) -> onPermissionsResult(context, interviewBean, granted, forever));
        } else {
            ToastUtils.showText("");
        }
    }

    /**
     * forever is not consulted: any denial shows a toast and nothing is launched. A grant launches
     * with finishSelf false, so the caller stays open.
     */
    private static void onPermissionsResult(Context context, AVideoInterviewBean interviewBean, boolean granted, boolean forever) {
        if (granted) {
            start(context, interviewBean, false);
        } else {
            ToastUtils.showText(context, "没有录音和拍照权限");
        }
    }

    /**
     * Builds a caller-side bean from the stored contact; a missing contact stops here with a
     * toast.
     */
    public static void startByFriendId(Context context, long friendId, boolean finishSelf) {
        if (NetworkUtils.isConnected()) {
            ContactBean contactBean = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), 0);
            if (contactBean == null) {
                ToastUtils.showText(context, "好友信息不存在");
                return;
            }

            AVideoInterviewBean interviewBean = new AVideoInterviewBean();
            interviewBean.setType(0);
            interviewBean.setFriendName(contactBean.friendName);
            interviewBean.setFriendInfo(StringUtils2.format("", new String[]{}));
            // The room id is generated from the user's own uid.
            interviewBean.setRoomId(RtcEngine.GenerateRoomId(String.valueOf(UserManager.getUid())));
            interviewBean.setAvatarUrl(contactBean.friendDefaultAvatar);
            // Each role id is the own uid when that role check passes and the friend's id
            // otherwise. For example, a boss with uid 7 calling friend 9 gives bossId 7 and, if
            // isGeek is false, geekId 9.
            interviewBean.setBossId(UserManager.isBoss() ? UserManager.getUid() : contactBean.friendId);
            interviewBean.setGeekId(UserManager.isGeek() ? UserManager.getUid() : contactBean.friendId);
            // Marks this as the calling side, so initViews sets the model status to 1.
            interviewBean.setCallingPart(true);

            start(context, interviewBean, finishSelf);
        } else {
            ToastUtils.showText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, which looks up the view containers by id.
        setContentView(R.layout.activity_videoing_3);

        // This is null when the activity was launched through a start overload without media.
        interviewMedia = (InterviewMediaResponse) getIntent().getSerializableExtra("params_interviewmedia");
        initViews();

        // The receiver registered and the foreground service started here are undone in onDestroy.
        BroadcastUtils.registerReceiver(this, this.hangupReceiver, AppConstants.ACTION_IN_SECURITY_FRAMEWORK);
        startService(new Intent(this, ForegroundService.class));
    }

    @Override
    protected boolean shouldKeepScreenOn() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        videoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        videoPresenter.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: it only dismisses the resume preview and never reaches super, so the
        // key does not finish the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPresenter.dismissResumePreview();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        // Two chained LiveData flows: interviewState feeds applyVideoState, which posts pageState
        // for applyButtonState.
        viewModel = VideoViewModel.of(this);

        CallControlsView controlsView = new CallControlsView(findViewById(R.id.mButtomView));
        buttonPresenter = new CallButtonPresenter(controlsView);
        viewModel.pageState.observe(this, this::applyButtonState);

        VideoInterviewView interviewView = new VideoInterviewView(findViewById(R.id.activityVideo3Parent));
        videoPresenter = new VideoInterviewPresenter(interviewView, interviewBean);
        viewModel.interviewState.observe(this, this::applyVideoState);

        VideoInterviewModel model = new VideoInterviewModel();
        model.interview = interviewBean;
        model.updateMediaResponse(interviewMedia);
        // Auto-answer or being the calling part gives status 1; a non-auto-answer call where
        // isCallingPart is false gives 0.
        if (interviewBean.isAutoAnswer()) {
            model.status = 1;
        } else {
            model.status = interviewBean.isCallingPart() ? 1 : 0;
        }
        // One plus the number of bossList entries, so 2 bosses give 3; without media the value is
        // 1.
        model.duration = interviewMedia != null ? 1 + interviewMedia.bossList.size() : 1;

        // postValue dispatches on the main thread later, so the presenters see the model only
        // after this method returns.
        viewModel.interviewState.postValue(model);
    }

    private void applyButtonState(VideoPageState state) {
        buttonPresenter.render(state);
    }

    private void applyVideoState(VideoInterviewModel state) {
        videoPresenter.onStateChanged(state);

        // pageNum takes the status and pageSize takes the duration; for example, status 1 with
        // duration 3 becomes pageNum 1 and pageSize 3. Posting it triggers applyButtonState.
        VideoPageState buttonState = new VideoPageState();
        buttonState.pageNum = state.status;
        buttonState.pageSize = state.duration;
        this.viewModel.pageState.postValue(buttonState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handleRestart();
    }

    @Override
    protected void onCallEnd() {
        super.onCallEnd();
        videoPresenter.releaseResources();
    }

    @Override
    public void onResumeSession() {
        super.onResumeSession();
        vibrateHelper.startVibration();
    }

    @Override
    public void onPauseSession() {
        super.onPauseSession();
        vibrateHelper.stopVibration();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onCallEnd runs here as well, so the presenter is released even when the call did not end
        // through the base class. Then the call timer, presenters, receiver, vibration and
        // foreground service are stopped.
        onCallEnd();
        callTimer.stop();
        videoPresenter.releaseResources();
        buttonPresenter.release();
        BroadcastUtils.unregisterReceiver(this, new BroadcastReceiver[]{this.hangupReceiver});
        vibrateHelper.stopVibration();
        stopService(new Intent(this, ForegroundService.class));
    }

}
