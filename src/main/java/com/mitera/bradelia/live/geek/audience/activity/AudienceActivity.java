/*
 * Wires the audience live page. Three presenters each take a group of views, and data reaches them
 * through the AudienceViewModel's LiveData. recruitDetailData events go to onRecruitDetail, which
 * applies the detail and loads gifts. liveRecordData events go to onLiveRecord, which renders the
 * stage and republishes the detail to mainInfoData and extraData, whose observers feed the
 * room-info and comment presenters. Orientation changes, resume, pause, back presses and destroy
 * are forwarded to the presenters.
 */
package com.mitera.bradelia.live.geek.audience.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.mitera.bradelia.base.BaseLiveActivity;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.event.AgreementEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailState;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.AudiencePresenter;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.CommentPagerPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.RecruitDetailPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.view.CommentPanelViews;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.geek.audience.mvp.view.RoomInfoView;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.views.SingleDragLayout;

import zpui.lib.ui.animation.DoubleHitView;

/**
 * 牛人看直播（/audience）：LiveRouter.openAudience 带 live_record_id、live_source 打开。
 * 详情加载后分发给房间信息、直播舞台和评论分页三个 Presenter。
 */
public class AudienceActivity extends BaseLiveActivity {
    private AudienceViewModel viewModel;
    private RecruitDetailPresenter roomInfoPresenter;
    private AudiencePresenter presenter;
    private CommentPagerPresenter commentPagerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_audience);
        initWindowStyle();
        viewModel = AudienceViewModel.getInstance(this);
        // A non-null message shows the progress dialog with that text, and null hides it.
        viewModel.mLoading.observe(this, message -> {
            if (message != null) {
                showProgressDialog(message);
            } else {
                dismissProgressDialog();
            }
        });
        // 直播间信息
        roomInfoPresenter = new RecruitDetailPresenter(new RoomInfoView(findViewById(LiveResources.IdRes.live_room_info_layout)));
        // 直播/回放/预约
        presenter = new AudiencePresenter(new LiveStageViews(findViewById(LiveResources.IdRes.frameLayout_video_parent),
                (SingleDragLayout) findViewById(LiveResources.IdRes.singleDragLayout)));
        // 评论、职位、问答、公告
        commentPagerPresenter = new CommentPagerPresenter(new CommentPanelViews(findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent),
                findViewById(LiveResources.IdRes.fl_comment_input_panel), null,
                findViewById(LiveResources.IdRes.view_comment_mask),
                (DoubleHitView) findViewById(LiveResources.IdRes.view_double_hit)));

        // Observers are registered only after all three presenters exist, so no callback can reach
        // a null presenter.
        viewModel.recruitDetailData.observe(this, this::onRecruitDetail);
        viewModel.liveRecordData.observe(this, this::onLiveRecord);
        // These two observers are fed by the setValue calls in onLiveRecord.
        viewModel.mainInfoData.observe(this, event -> roomInfoPresenter.bindRecruitDetail(event));
        viewModel.extraData.observe(this, state -> commentPagerPresenter.updateLiveInfo(state));

        // live_source falls back to 0 when the intent lacks it.
        viewModel.loadRecruitDetail(getIntent().getStringExtra("live_record_id"), getIntent().getIntExtra("live_source", 0));
    }

    private void onRecruitDetail(AgreementEvent event) {
        viewModel.applyRecruitDetail(event.detail);
        viewModel.loadGiftList(event.detail.liveRecordId);
    }

    private void onLiveRecord(RecruitDetailEvent event) {
        // Events without a detail are dropped before any presenter or LiveData is touched.
        if (event == null || event.detail == null) return;
        presenter.renderLiveState(event);
        // Setting this runs the mainInfoData observer, which binds the room info.
        viewModel.mainInfoData.setValue(new RecruitDetailLoadEvent(event.detail));
        RecruitDetailState state = viewModel.extraData.getValue();
        // Reuses the existing state so fields other than detail and hasLoaded survive. A fresh
        // state is made only when none exists yet.
        if (state == null) {
            state = new RecruitDetailState(event.detail);
        }
        state.detail = event.detail;
        state.hasLoaded = true;
        // Pushes the updated state to the comment presenter through the extraData observer.
        viewModel.extraData.setValue(state);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar with FLAG_FULLSCREEN, and any other orientation clears
        // it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        roomInfoPresenter.updateLayoutForOrientation(newConfig);
        commentPagerPresenter.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onBackPressed() {
        // The stage presenter gets the first chance to consume back. Next, an open job detail is
        // closed. Only otherwise does the default back handling run.
        if (presenter.handleBackPress()) return;
        if (commentPagerPresenter.isJobSelected()) {
            commentPagerPresenter.hideJobDetail();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The stage presenter is torn down before the activity's own destroy.
        presenter.onDestroy();
        super.onDestroy();
    }
}
