/*
 * Runs the audience screen of a blue-collar live room: it loads room info through
 * AudienceViewModel and reacts to its LiveData streams. Room info flows into renderRoom, which
 * records the room in the RoomState singleton, routes states 1 and 2 to other activities, binds
 * the position bar, and republishes derived values (slides, comment RoomInfo, job list) into other
 * LiveData streams that further observers render. BlueCollarAudiencePresenter owns the player,
 * which is paused, resumed and released with the activity lifecycle. Views are bound first, then
 * presenters and observers, then the load starts, since each step reads what the previous one set.
 */
package com.mitera.bradelia.live.bluecollar.audience.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.base.BaseLiveActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.PptInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentTabsHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.JobInfoHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.PlayerViewHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.presenter.BlueCollarAudiencePresenter;
import com.mitera.bradelia.live.bluecollar.audience.mvp.presenter.CommentPagerPresenter;
import com.mitera.bradelia.live.bluecollar.audience.mvp.presenter.PositionBarPresenter;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.views.SingleDragLayout;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.utils.DensityUtils;

public class AudienceActivity extends BaseLiveActivity {
    private BlueCollarAudiencePresenter roomPresenter;
    private PositionBarPresenter infoPresenter;
    private CommentPagerPresenter commentPresenter;
    private LottieAnimationView lottieView;
    private AudienceViewModel viewModel;
    private ViewGroup videoParent;
    private View commentPagerParent, commentInputContainer, roomInfoLayout;
    private SingleDragLayout singleDragLayout;
    private ViewStub dragViewStub;
    private DoubleHitView doubleHitView;
    /**
     * Set in onCreate; onDestroy reports the milliseconds elapsed since then as the view time.
     */
    private long startTime;
    private FrameLayout pptLoading;
    /**
     * Posted on pptLoading one second after each slide update; onDestroy removes it so it cannot
     * run after the activity is gone.
     */
    Runnable hidePptLoadingTask = new Runnable() {
        @Override
        public void run() {
            pptLoading.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startTime = System.currentTimeMillis();
        setContentView(LiveResources.LayoutRes.live_activity_geek_bluecollar_audience);
        initWindowStyle();

        // Order matters: initViewModel needs the bound views for its holders, and initLottie and
        // observeLoading need the view model it creates.
        bindViews();
        initViewModel();
        initLottie();
        observeLoading();
    }

    private void bindViews() {
        videoParent = findViewById(LiveResources.IdRes.frameLayout_video_parent);
        commentPagerParent = findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent);
        commentInputContainer = findViewById(LiveResources.IdRes.cl_comment_input_container);
        roomInfoLayout = findViewById(LiveResources.IdRes.live_room_info_layout);
        doubleHitView = findViewById(LiveResources.IdRes.view_double_hit);
        dragViewStub = findViewById(LiveResources.IdRes.singleDragvt);
        pptLoading = findViewById(LiveResources.IdRes.ppt_loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        roomPresenter.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        roomPresenter.pausePlayer();
    }

    @Override
    protected void onDestroy() {
        // Only reported once room info has arrived; before the first load there is no room to
        // attribute the view time to.
        PptInfo pptInfo = viewModel.roomInfoLiveData.getValue();
        if (pptInfo != null) {
            AnalyticsTracker.create().setAction("extension-bluelive-view-time")
                    .put("", pptInfo.liveRoom.liveRoomId)
                    .putLong("", System.currentTimeMillis() - startTime)
                    .putInt("", pptInfo.liveRoom.liveState)
                    .putInt("", pptInfo.liveRoom.roomType)
                    .send();
        }
        // Drops any pending hide callback before the view tree is torn down.
        pptLoading.removeCallbacks(hidePptLoadingTask);
        roomPresenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed so the close is tracked and fullscreen is left
        // first; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Tracked on every back press, including one that only leaves fullscreen.
        trackCloseClick();
        // When the presenter leaves fullscreen the press is consumed and the activity stays open.
        if (roomPresenter.exitFullscreen()) return;

        roomPresenter.release();
        ActivityUtils.finishActivity((Context) this);
    }

    private void trackCloseClick() {
        // Room info may still be null here; the event then carries a blank id and zero state and
        // type.
        PptInfo pptInfo = viewModel.roomInfoLiveData.getValue();
        AnalyticsTracker.create().setAction("extension-bluelive-close-click")
                .put("", pptInfo != null ? pptInfo.liveRoom.liveRoomId : "")
                .putInt("", pptInfo != null ? pptInfo.liveRoom.liveState : 0)
                .putInt("", pptInfo != null ? pptInfo.liveRoom.roomType : 0)
                .send();
    }

    private void initViewModel() {
        // Created before any observer is registered because renderRoom reads
        // commentPresenter.getCurrentPage().
        commentPresenter = new CommentPagerPresenter(new CommentTabsHolder(commentPagerParent, commentInputContainer, doubleHitView));
        viewModel = AudienceViewModel.of(this);
        roomPresenter = new BlueCollarAudiencePresenter(new PlayerViewHolder(videoParent), viewModel);
        viewModel.setPresenter(roomPresenter);
        JobInfoHolder jobInfoHolder = new JobInfoHolder(roomInfoLayout);
        infoPresenter = new PositionBarPresenter(jobInfoHolder);
        // Observers are registered before loadRoomInfo below so the first result reaches them;
        // LiveData delivers it once the activity is started.
        viewModel.roomInfoLiveData.observe(this, roomInfo -> renderRoom(roomInfo));
        viewModel.roomStateLiveData.observe(this, this::dispatchRoomEvent);
        viewModel.eventLiveData.observe(this, this::renderCommentState);
        viewModel.pptLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                renderPpt((ServerBlueCollarLiveRoomBean.PptBean) o);
            }

            // Each slide update switches the layout to the drag layout, hands the slides to the
            // presenter and shows the loading overlay for about one second; a null bean hides the
            // overlay at once.
            public void renderPpt(ServerBlueCollarLiveRoomBean.PptBean bean) {
                showDragLayout((ConstraintLayout) videoParent.getParent());
                roomPresenter.showPpt(bean);
                pptLoading.setVisibility(null == bean ? View.GONE : View.VISIBLE);
                pptLoading.postDelayed(hidePptLoadingTask, 1000);
            }
        });


        // 开始拉取数据
        viewModel.loadRoomInfo(getIntent().getStringExtra("live_record_id"));

        // Closing from the info bar releases the player and opens BlueCollarLiveRoomActivity
        // rather than only finishing this screen.
        jobInfoHolder.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackCloseClick();
                roomPresenter.release();
                ActivityUtils.startActivityWithTransition(
                        AudienceActivity.this,
                        new Intent(AudienceActivity.this, BlueCollarLiveRoomActivity.class),
                        true,
                        0);
            }
        });
    }

    private void renderRoom(PptInfo roomInfo) {
        // Stored in the shared RoomState singleton before anything else; renderCommentState stores
        // the room again later.
        RoomState.getInstance().setLiveRoom(roomInfo.liveRoom);
        // For states 1 and 2 this starts another activity and finishes this one, yet the lines
        // below still run on this instance.
        handleLiveState(roomInfo.liveRoom);
        infoPresenter.bindData(new LiveRoomWrapper(roomInfo.liveRoom));
        roomPresenter.onLiveStateChanged(roomInfo);
        // Slides are seeded from room info only once, when the room supports them and no slide
        // value exists yet, so later room refreshes do not re-trigger renderPpt.
        if (roomInfo.liveRoom.supportPpt && viewModel.pptLiveData.getValue() == null) {
            viewModel.pptLiveData.setValue(roomInfo.liveRoom.pptInfo);
        }
        // Publishing here drives renderCommentState, which rebinds comments with the current page
        // kept.
        viewModel.eventLiveData.setValue(new RoomInfo(roomInfo.liveRoom, commentPresenter.getCurrentPage()));
        viewModel.jobListLiveData.setValue(new LiveRoomHolder(roomInfo.liveRoom));
    }

    private void dispatchRoomEvent(LiveRoomWrapper roomWrapper) {
        infoPresenter.bindData(roomWrapper);
    }

    /**
     * Rebuilds the job list holder, rebinds the comment pager, refreshes RoomState and republishes
     * it as audience status, so each comment-state change keeps those streams in step.
     */
    private void renderCommentState(RoomInfo roomInfo) {
        LiveRoomHolder liveRoomHolder = new LiveRoomHolder(roomInfo.liveRoom);
        viewModel.jobListLiveData.setValue(liveRoomHolder);
        commentPresenter.bindRoom(roomInfo);
        RoomState.getInstance().setLiveRoom(roomInfo.liveRoom);
        viewModel.audienceStatusLiveData.setValue(RoomState.getInstance());
    }

    private void observeLoading() {
        viewModel.mLoading.observe(this, s -> toggleLoading(s));
        viewModel.mError.observe(this, error -> showError(error));
    }

    /**
     * A non-null value is the dialog text; null means loading has finished.
     */
    private void toggleLoading(String s) {
        if (s != null) {
            showProgressDialog(s);
        } else {
            dismissProgressDialog();
        }
    }

    private static void showError(HttpError error) {
        ToastUtils.showText(error.getErrorReason());
    }

    private void handleLiveState(ServerBlueCollarLiveRoomBean roomInfo) {
        // 直播状态: 1-直播中 2-直播结束
        switch (roomInfo.liveState) {
            // States 0 and 3 keep the audience on this page with the comment pager visible; the
            // ratio is only applied when the video container sits in a ConstraintLayout, since
            // ConstraintSet needs one.
            case 0:
            case 3:
                commentPagerParent.setVisibility(View.VISIBLE);
                ViewGroup videoContainerParent = (ViewGroup) videoParent.getParent();
                if (videoContainerParent instanceof ConstraintLayout) {
                    ConstraintLayout container = (ConstraintLayout) videoContainerParent;
                    applyVideoRatio(roomInfo, container);
                }
                break;
            case 1:
                // Hands the room to the video screen and finishes this one.
                AudienceVideoActivity.launch(this, roomInfo);
                ActivityUtils.finishActivity(this, 0);
                break;
            case 2:
                // Shows the summary page for the room and finishes this one.
                AudienceFinishActivity.start(this, roomInfo);
                ActivityUtils.finishActivity(this, 0);
                break;
            default:
                break;
        }
    }

    private void showDragLayout(ConstraintLayout container) {
        // Animates the bounds change of the video area when the new constraints are applied.
        TransitionManager.beginDelayedTransition(videoParent, new ChangeBounds());
        ConstraintSet set = new ConstraintSet();
        set.clone(container);
        // An empty ratio clears the aspect constraint so the video area takes the size its other
        // constraints give.
        set.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "");
        set.applyTo(container);

        // A ViewStub can be inflated only once, so the inflated layout is kept and later calls
        // just show it again.
        if (null == singleDragLayout) {
            singleDragLayout = (SingleDragLayout) dragViewStub.inflate();
        } else {
            singleDragLayout.setVisibility(View.VISIBLE);
        }
        roomPresenter.setDragLayout(singleDragLayout);
    }

    private void applyVideoRatio(ServerBlueCollarLiveRoomBean roomInfo, ConstraintLayout container) {
        TransitionManager.beginDelayedTransition(videoParent, new ChangeBounds());
        ConstraintSet set = new ConstraintSet();
        set.clone(container);
        // Slide rooms and state 3 drop the ratio constraint, as do state 0 rooms with liveRoomType
        // below 2; any other state leaves the cloned constraints untouched.
        if (roomInfo.supportPpt) {
            set.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "");
        } else if (roomInfo.liveState == 0) {
            if (roomInfo.liveRoomType < 2) {
                set.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "");
            } else {
                // For state 0 with liveRoomType 2 or more, height is 11/20 of the screen height
                // less 100dp, capped at the width. Example: a 1080x1920 screen at density 3 gives
                // (1920 - 300) * 11 / 20 = 891, so the ratio is "1080:891"; at 1080x2340 it gives
                // 1122, capped to "1080:1080".
                int width = DensityUtils.getScreenWidth(videoParent.getContext());
                int suggestHeight = (int) (((DensityUtils.getScreenHeight(videoParent.getContext()) - DensityUtils.dp2px(videoParent.getContext(), 100F)) * 11f) / 20f);
                int height = Math.min(suggestHeight, width);
                set.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "" + width + ":" + height);
            }
        } else if (roomInfo.liveState == 3) {
            set.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "");
        }
        set.applyTo(container);
    }

    private void initLottie() {
        lottieView = findViewById(LiveResources.IdRes.lottie_view);
        // Keeps the view visible only while an animation plays and hides it again at its end.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                lottieView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.GONE);
            }
        });
        viewModel.anchorLinkLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                renderLottie((LottieConfig) o);
            }

            // Loads the animation file and its image folder from the config, then plays it; the
            // listener above hides the view when it ends.
            public void renderLottie(LottieConfig lottieConfig) {
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimation(lottieConfig.lottieFile);
                lottieView.setImageAssetsFolder(lottieConfig.lottieFolder);
                lottieView.playAnimation();
            }
        });
    }
}
