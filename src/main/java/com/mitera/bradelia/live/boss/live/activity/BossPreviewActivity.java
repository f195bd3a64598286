/*
 * Shows a boss's preview of a live session, set up like the finished-session screen. It uses the
 * same layout and BossPreviewViewModel, three presenters for room info, video stage and paged
 * comments, and two requests keyed by the intent's "live_record_id". It adds a job-info panel, a
 * fragment that slides in over fl_position_container, driven through jobInfoLiveData: an event
 * with selected true shows the panel and false hides it. jobInfoShown tracks whether the panel is
 * up, and back presses use it to close the panel before the screen finishes.
 */
package com.mitera.bradelia.live.boss.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.base.BaseLiveActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.fragment.PreviewJobInfoFragment;
import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoEvent;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePageModel;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePreviewInfo;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentTabsHolder;
import com.mitera.bradelia.live.boss.live.mvp.presenter.BossLivePresenter;
import com.mitera.bradelia.live.boss.live.mvp.presenter.PreviewCommentPagerPresenter;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.RecruitDetailPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.geek.audience.mvp.view.RoomInfoView;
import com.mitera.bradelia.views.SingleDragLayout;

public class BossPreviewActivity extends BaseLiveActivity {
    private BossPreviewViewModel viewModel;
    private BossLivePresenter presenter;
    private RecruitDetailPresenter roomInfoPresenter;
    private PreviewCommentPagerPresenter commentPagerPresenter;
    /**
     * Set only by showJobInfo and hideJobInfo, so it changes when the observer handles an event,
     * not when the event is posted.
     */
    private boolean jobInfoShown;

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
        // Landscape turns on fullscreen and any other orientation clears the flag; the presenters
        // are told afterwards.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
        // Back is handled in up to three stages: the video presenter may consume it, otherwise an
        // open job panel is closed, and only then does the activity finish.
        if (presenter.handleBackPressed()) return;
        if (isJobInfoShown()) {
            // Closing goes through the LiveData instead of calling hideJobInfo directly, so every
            // close passes through the same observer. The flag changes once the posted value is
            // delivered.
            viewModel.jobInfoLiveData.postValue(new JobInfoEvent(null, false));
        } else {
            ActivityUtils.finishActivity((Context) this);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the presenter's resources before the base class tears the activity down.
        presenter.releaseResources();
        super.onDestroy();
    }

    private void bindViewModel() {
        if (getIntent() == null) return;
        this.viewModel = BossPreviewViewModel.obtain(this);
        this.viewModel.mLoading.observe(this, message -> handleLoading(message));
        // 直播间信息
        roomInfoPresenter = new RecruitDetailPresenter(new RoomInfoView(findViewById(LiveResources.IdRes.live_room_info_layout)));
        viewModel.recruitDetailLiveData.observe(this, event -> renderRoomInfo(event));
        // 回放视频
        presenter = new BossLivePresenter(new LiveStageViews(findViewById(LiveResources.IdRes.frameLayout_video_parent),
                (SingleDragLayout) findViewById(LiveResources.IdRes.singleDragLayout)));
        viewModel.pageModel.observe(this, model -> renderLiveRecord(model));
        // 聊天
        commentPagerPresenter = new PreviewCommentPagerPresenter(new CommentTabsHolder(findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent)));
        viewModel.previewInfoLiveData.observe(this, model -> renderComments(model));
        // 请求数据
        viewModel.loadRecruitDetail(getIntent().getStringExtra("live_record_id"));
        // Both requests use the same intent extra and run after their observers are registered, so
        // their results reach the render methods.
        viewModel.loadLiveRecord(getIntent().getStringExtra("live_record_id"), 0, false);
        // 事件
        viewModel.jobInfoLiveData.observe(this, new Observer<JobInfoEvent>() {
            @Override
            public void onChanged(@Nullable JobInfoEvent event) {
                handleJobInfoEvent(event);
            }

            // info.selected decides between showing and hiding; a null event would throw here.
            public void handleJobInfoEvent(JobInfoEvent info) {
                if (info.selected) {
                    showJobInfo();
                } else {
                    hideJobInfo();
                }
            }
        });
    }

    private void renderRoomInfo(RecruitDetailLoadEvent event) {
        roomInfoPresenter.bindRecruitDetail(event);
    }

    private void renderLiveRecord(LivePageModel model) {
        // Posting the LivePreviewInfo built from the record feeds renderComments through the
        // observer on previewInfoLiveData, so comments are bound only after a record arrives.
        presenter.onLiveStateChanged(model);
        viewModel.previewInfoLiveData.postValue(new LivePreviewInfo(model.detail));
        // model.detail must be non-null, since both posts read from it.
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

    private void showJobInfo() {
        jobInfoShown = true;
        // A new fragment with an empty Bundle is made on every show; replace swaps out whatever
        // the container holds, so repeated shows leave one panel under the tag.
        PreviewJobInfoFragment fragment = PreviewJobInfoFragment.newInstance(new Bundle());
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change not being kept if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(LiveResources.AnimRes.live_position_bottom_in, LiveResources.AnimRes.live_position_bottom_out)
                .replace(LiveResources.IdRes.fl_position_container, fragment, "PreviewJobInfoFragmentTAG")
                .commitAllowingStateLoss();
    }

    private void hideJobInfo() {
        jobInfoShown = false;
        FragmentManager fSupport = getSupportFragmentManager();
        // The panel is found by the same tag that showJobInfo uses; if none is attached, only the
        // flag changes.
        Fragment fragment = fSupport.findFragmentByTag("PreviewJobInfoFragmentTAG");
        if (fragment != null) {
            fSupport.beginTransaction()
                    .setCustomAnimations(LiveResources.AnimRes.live_position_bottom_in, LiveResources.AnimRes.live_position_bottom_out)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    private boolean isJobInfoShown() {
        return jobInfoShown;
    }
}
