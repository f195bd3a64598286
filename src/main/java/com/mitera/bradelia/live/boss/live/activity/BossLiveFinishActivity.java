/*
 * Plays back a finished live session. It shares the preview layout and BossPreviewViewModel and
 * binds room details, a playback stage and a paged comment view to three presenters. It then
 * requests the recruit detail and the live record for the intent's "live_record_id". When the
 * record arrives, renderLiveRecord gives it to the playback presenter and builds the comment data
 * from it, so the comment pager is filled only after the record loads. Orientation changes switch
 * fullscreen on or off and are passed to all three presenters; playback pauses and resumes with
 * the activity, and the player is released on destroy.
 */
package com.mitera.bradelia.live.boss.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.mitera.bradelia.base.BaseLiveActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePageModel;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePreviewInfo;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentTabsHolder;
import com.mitera.bradelia.live.boss.live.mvp.presenter.LivePlaybackPresenter;
import com.mitera.bradelia.live.boss.live.mvp.presenter.PreviewCommentPagerPresenter;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.RecruitDetailPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.geek.audience.mvp.view.RoomInfoView;
import com.mitera.bradelia.views.SingleDragLayout;

public class BossLiveFinishActivity extends BaseLiveActivity {
    private BossPreviewViewModel viewModel;
    private LivePlaybackPresenter presenter;
    private RecruitDetailPresenter roomInfoPresenter;
    private PreviewCommentPagerPresenter commentPagerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_boss_pre_view);
        initWindowStyle();
        bindViewModel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns on fullscreen and any other orientation clears the flag, before the
        // presenters lay themselves out again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        roomInfoPresenter.updateLayoutForOrientation(newConfig);
        commentPagerPresenter.onConfigurationChanged(newConfig);
        presenter.handleConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumePlayback();
        // Each resume also returns the comment pager to its first page.
        commentPagerPresenter.resetToFirstPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pausePlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The playback presenter gets the first chance to consume back; the activity finishes only
        // when it returns false.
        if (presenter.handleBackPressed()) return;
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears the activity down.
        presenter.releasePlayer();
        super.onDestroy();
    }

    private void bindViewModel() {
        // Without an intent, no view model, presenters or requests are set up.
        if (getIntent() == null) return;
        this.viewModel = BossPreviewViewModel.obtain(this);
        this.viewModel.mLoading.observe(this, message -> handleLoading(message));
        // 直播间信息
        roomInfoPresenter = new RecruitDetailPresenter(new RoomInfoView(findViewById(LiveResources.IdRes.live_room_info_layout)));
        viewModel.recruitDetailLiveData.observe(this, event -> renderRoomInfo(event));
        // 回放视频
        presenter = new LivePlaybackPresenter(new LiveStageViews(findViewById(LiveResources.IdRes.frameLayout_video_parent),
                (SingleDragLayout) findViewById(LiveResources.IdRes.singleDragLayout)));
        viewModel.pageModel.observe(this, model -> renderLiveRecord(model));
        // 聊天
        commentPagerPresenter = new PreviewCommentPagerPresenter(new CommentTabsHolder(findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent)));
        viewModel.previewInfoLiveData.observe(this, model -> renderComments(model));
        // 请求数据
        viewModel.loadRecruitDetail(getIntent().getStringExtra("live_record_id"));
        viewModel.loadLiveRecord(getIntent().getStringExtra("live_record_id"), 0, false);
    }

    private void renderRoomInfo(RecruitDetailLoadEvent event) {
        roomInfoPresenter.bindRecruitDetail(event);
    }

    private void renderLiveRecord(LivePageModel model) {
        presenter.bindLiveModel(model);
        // previewInfoLiveData is observed in bindViewModel, so this post later reaches
        // renderComments on the main thread. postValue keeps only the latest value if several are
        // posted before delivery.
        viewModel.previewInfoLiveData.postValue(new LivePreviewInfo(model.detail));
        // Passes the record's notice content on through inputStateLiveData; model.detail must be
        // non-null at this point.
        viewModel.inputStateLiveData.postValue(new InputStateEvent(model.detail.noticeContent));
    }

    private void renderComments(LivePreviewInfo model) {
        commentPagerPresenter.bindLiveInfo(model);
    }

    private void handleLoading(String message) {
        if (message != null) {
            showProgressDialog(message);
        } else {
            dismissProgressDialog();
        }
    }
}
