/*
 * Live room screen that loads a record by the intent's id and drives a room header, a video stage
 * and a comment pager from the view model's LiveData streams. Each preview state reaching
 * renderLiveStatus goes to the media presenter and is then reposted as a GetLiveRoomState with the
 * same record detail, which is what feeds the comment pager. During setup an item of type code 11
 * holding the current user's id is appended to the process-wide LiveRoomState, and that instance
 * is posted to the comment stream read by the comment fragment. Orientation changes toggle full
 * screen and are forwarded to all three presenters.
 */
package com.mitera.bradelia.live.get.anchor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentTabsHolder;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.get.anchor.mvp.event.GetLiveRoomState;
import com.mitera.bradelia.live.get.anchor.mvp.event.LivePreviewState;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.GetCommentPagerPresenter;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.LivePreviewPresenter;
import com.mitera.bradelia.live.get.anchor.viewmodel.GetLiveRoomViewModel;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceInfoEvent;
import com.mitera.bradelia.live.get.audience.mvp.presenter.LiveHeaderPresenter;
import com.mitera.bradelia.live.get.audience.mvp.view.CompanyInfoHolder;
import com.mitera.bradelia.live.get.comment.LiveRoomState;

public class GetLiveRoomActivity extends BaseActivity {
    private GetLiveRoomViewModel viewModel;

    private LiveHeaderPresenter audiencePresenter;

    private LivePreviewPresenter mediaPresenter;

    private GetCommentPagerPresenter commentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_get_live_room);

        initWindowStyle();

        bindViewModel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        // The new intent is stored first, so getIntent() returns it and its record id is loaded.
        viewModel.loadRecordDetail(getIntent().getStringExtra("live_record_id"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets FLAG_FULLSCREEN, and any other orientation clears it, so rotating back to
        // portrait brings the status bar back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The presenters are told about the new configuration only after the window flag is
        // already updated.
        audiencePresenter.applyOrientation(newConfig);
        commentPresenter.onOrientationChanged(newConfig);
        mediaPresenter.onConfigChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaPresenter.resumePlayback();
        // The comment page is reselected on every resume, not just the first.
        commentPresenter.selectCommentPage();
    }

    @Override
    protected void onPause() {
        // Here super.onPause runs before playback is paused, unlike the anchor screen, which
        // pauses its presenter first.
        super.onPause();
        mediaPresenter.pausePlayback();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When exitFullScreen returns true, the press only leaves full screen and the activity
        // stays open.
        if (mediaPresenter.exitFullScreen()) {
            return;
        }
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected void onDestroy() {
        mediaPresenter.releasePlayer();
        super.onDestroy();
    }

    private void bindViewModel() {
        viewModel = GetLiveRoomViewModel.obtain(this);
        viewModel.mLoading.observe(this, this::showLoading);

        audiencePresenter = new LiveHeaderPresenter(new CompanyInfoHolder(findViewById(LiveResources.IdRes.live_room_info_layout)));
        viewModel.detailLiveData.observe(this, this::renderRoomInfo);

        mediaPresenter = new LivePreviewPresenter(new LiveStageViews(findViewById(LiveResources.IdRes.frameLayout_video_parent),
                findViewById(LiveResources.IdRes.singleDragLayout)));
        viewModel.roomState.observe(this, this::renderLiveStatus);

        commentPresenter = new GetCommentPagerPresenter(new CommentTabsHolder(findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent)));
        viewModel.turnInfoState.observe(this, this::renderComments);

        // The load starts after all observers are registered, so its results reach every
        // presenter.
        viewModel.loadRecordDetail(getIntent().getStringExtra("live_record_id"));
        // add the current user's own item to the shared comment list
        CommentItemBean bean = new CommentItemBean(11);
        // The item is tagged with the current user's id as sender before it is added to the
        // singleton.
        bean.msgSenderId = UserManager.getUid();
        LiveRoomState state = LiveRoomState.getInstance();
        state.addComment(bean);
        // postValue hands the singleton itself, not a copy, to observers on a later main-thread
        // pass, so they see whatever the list holds at delivery.
        viewModel.commentsLiveData.postValue(state);
    }



    private void renderRoomInfo(AudienceInfoEvent event) {
        audiencePresenter.bindState(event);
    }


    private void renderLiveStatus(LivePreviewState event) {
        mediaPresenter.bindData(event);
        // Each preview update becomes a comment-pager update: a new GetLiveRoomState wrapping
        // event.recordDetail is posted, and it arrives at renderComments on a later main-thread
        // pass.
        viewModel.turnInfoState.postValue(new GetLiveRoomState(event.recordDetail));
    }

    private void renderComments(GetLiveRoomState event) {
        commentPresenter.updateState(event);
    }

    private void showLoading(String msg) {
        // A message shows the progress dialog; null dismisses it.
        if (msg != null) {
            showProgressDialog(msg);
        } else {
            dismissProgressDialog();
        }
    }

}
