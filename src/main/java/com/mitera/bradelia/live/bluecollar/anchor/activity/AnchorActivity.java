/*
 * Runs the anchor's live room screen: it finds the layout's views, builds presenters over them,
 * and drives the UI from the AnchorViewModel's LiveData. The live record id from the intent is
 * passed to loadRoomInfo; the result arrives through roomInfo in handleRoomInfo, which redirects
 * or resizes the video and then publishes pptInfo, joinEvent and jobState. The joinEvent observer,
 * handleLiveState, binds comments and republishes the shared AnchorRoomState singleton. Player
 * pause, resume and release follow the activity lifecycle through LiveAnchorPresenter, and the
 * back key, the close button and onBackPressed all share one exit path.
 */
package com.mitera.bradelia.live.bluecollar.anchor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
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
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.AnchorRoomState;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.presenter.BossCommentPagerPresenter;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.presenter.LiveAnchorPresenter;
import com.mitera.bradelia.live.bluecollar.anchor.view.AnchorPlaceHolderManager;
import com.mitera.bradelia.live.bluecollar.anchor.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.PptInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentTabsHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.JobInfoHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.presenter.PositionBarPresenter;
import com.mitera.bradelia.live.bluecollar.order.page.result.BlueLiveOrderDetailActivity;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.views.SingleDragLayout;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.utils.DensityUtils;

public class AnchorActivity extends BaseLiveActivity {

    private ViewGroup videoContainer;
    private View commentPagerParent;
    private View commentInputContainer;
    private View roomInfoLayout;
    /**
     * Inflated the first time showDragLayout runs; after that the inflated view is kept in
     * dragLayout, since a ViewStub can only be inflated once.
     */
    private ViewStub dragViewStub;
    /**
     * Stays null until the first PPT update, which is how showDragLayout tells first inflation
     * apart from re-showing.
     */
    private SingleDragLayout dragLayout;
    private DoubleHitView doubleHitView;
    private LottieAnimationView lottieView;
    private FrameLayout pptLoadingLayout;

    private AnchorViewModel viewModel;
    private LiveAnchorPresenter anchorPresenter;
    private PositionBarPresenter roomInfoPresenter;
    private BossCommentPagerPresenter commentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_boss_bluecollar_audience);
        initWindowStyle();
        // Must run before initViewModel, because the presenters are built from these views.
        initViews();
        // Must run before initLottieView and observeLoadState, which observe viewModel and would
        // otherwise dereference null.
        initViewModel();
        initLottieView();
        observeLoadState();
    }

    private void initViews() {
        videoContainer = findViewById(LiveResources.IdRes.frameLayout_video_parent);
        commentPagerParent = findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent);
        commentInputContainer = findViewById(LiveResources.IdRes.cl_comment_input_container);
        roomInfoLayout = findViewById(LiveResources.IdRes.live_room_info_layout);
        doubleHitView = findViewById(LiveResources.IdRes.view_double_hit);
        dragViewStub = findViewById(LiveResources.IdRes.singleDragvt);
        pptLoadingLayout = findViewById(LiveResources.IdRes.ppt_loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        anchorPresenter.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        anchorPresenter.pausePlayer();
    }

    @Override
    protected void onDestroy() {
        // The pending hide task is removed so it cannot touch the overlay after the activity is
        // gone.
        anchorPresenter.releaseLive();
        pptLoadingLayout.removeCallbacks(hidePptLoadingTask);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through onBackPressed so the exit-dialog check cannot
        // be bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the presenter is handling the exit through its dialog, so the
        // activity stays open.
        if (anchorPresenter.showExitDialog()) {
            return;
        }
        anchorPresenter.releaseLive();
        ActivityUtils.finishActivity((Context) this);
    }

    private void initViewModel() {
        viewModel = AnchorViewModel.obtain(this);
        commentPresenter = new BossCommentPagerPresenter(new CommentTabsHolder(commentPagerParent, commentInputContainer, doubleHitView));

        viewModel = AnchorViewModel.obtain(this);
        anchorPresenter = new LiveAnchorPresenter(new AnchorPlaceHolderManager(videoContainer), viewModel);
        viewModel.setPresenter(anchorPresenter);
        roomInfoPresenter = new PositionBarPresenter(new JobInfoHolder(roomInfoLayout));
        // The close button reuses the back-press path, including the exit-dialog check.
        roomInfoPresenter.getView().getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewModel.roomInfo.observe(this, this::handleRoomInfo);
        viewModel.audienceState.observe(this, this::handleAudienceEvent);
        viewModel.joinEvent.observe(this, this::handleLiveState);
        // Each PPT value shows the loading overlay only when non-null, forces the 16:9 video with
        // the drag layout even for null, passes the PPT to the presenter and queues the overlay to
        // hide after 1000 ms.
        viewModel.pptInfo.observe(this, new Observer<ServerBlueCollarLiveRoomBean.PptBean>() {
            @Override
            public void onChanged(ServerBlueCollarLiveRoomBean.PptBean pptBean) {
                updatePpt(pptBean);
            }

            public void updatePpt(ServerBlueCollarLiveRoomBean.PptBean pptBean) {
                pptLoadingLayout.setVisibility(pptBean != null ? View.VISIBLE : View.GONE);
                showDragLayout(((ConstraintLayout) videoContainer.getParent()));
                anchorPresenter.setupPpt(pptBean);
                pptLoadingLayout.postDelayed(hidePptLoadingTask, 1000);
            }
        });
        // Sent as-is, even when the extra is missing and the value is null; the response comes
        // back through the roomInfo observer.
        String liveRecordId = getIntent().getStringExtra("live_record_id");
        viewModel.loadRoomInfo(liveRecordId);
    }

    private void handleRoomInfo(PptInfo pptInfo) {
        // The singleton is updated before handleLiveStatus, and binding continues below it even
        // when handleLiveStatus has launched the order page and finished.
        AnchorRoomState.getInstance().setLiveRoom(pptInfo.liveRoom);
        handleLiveStatus(pptInfo.liveRoom);
        roomInfoPresenter.bindData(new LiveRoomWrapper(pptInfo.liveRoom));
        anchorPresenter.bindData(pptInfo);
        // PPT is seeded only once, when the room supports it and nothing is set yet, so a later
        // room refresh does not replace a PPT already in use.
        if (pptInfo.liveRoom.supportPpt && viewModel.pptInfo.getValue() == null) {
            viewModel.pptInfo.setValue(pptInfo.liveRoom.pptInfo);
        }
        // setValue notifies active observers at once, so handleLiveState runs here while the
        // activity is active. The jobState set on the next line then replaces the one it set.
        viewModel.joinEvent.setValue(new RoomInfo(pptInfo.liveRoom, commentPresenter.getCurrentPosition()));
        viewModel.jobState.setValue(new LiveRoomHolder(pptInfo.liveRoom));
    }

    /**
     * Posted on every PPT update and never cancelled there, so several queued runs may hide the
     * overlay, each one leaving it GONE.
     */
    Runnable hidePptLoadingTask = new Runnable() {
        @Override
        public void run() {
            pptLoadingLayout.setVisibility(View.GONE);
        }
    };

    private void handleAudienceEvent(LiveRoomWrapper event) {
        roomInfoPresenter.bindData(event);
    }

    /**
     * Sets jobState, gives the comment tabs the room and current tab position, and writes the room
     * into AnchorRoomState before publishing that same singleton as anchorState.
     */
    private void handleLiveState(RoomInfo joinStateEvent) {
        LiveRoomHolder jobState = new LiveRoomHolder(joinStateEvent.liveRoom);
        viewModel.jobState.setValue(jobState);
        commentPresenter.bindRoomInfo(joinStateEvent);
        AnchorRoomState.getInstance().setLiveRoom(joinStateEvent.liveRoom);
        viewModel.anchorState.setValue(AnchorRoomState.getInstance());
    }

    private void observeLoadState() {
        viewModel.mLoading.observe(this, this::toggleProgressDialog);
        viewModel.mError.observe(this, AnchorActivity::showError);
    }

    private void toggleProgressDialog(String showDialogMsg) {
        // A non-null message opens the progress dialog with that text, and null closes it.
        if (showDialogMsg != null) {
            showProgressDialog(showDialogMsg);
        } else {
            dismissProgressDialog();
        }
    }

    private static void showError(HttpError httpError) {
        ToastUtils.showText(httpError.getErrorReason());
    }

    private void handleLiveStatus(ServerBlueCollarLiveRoomBean liveRoom) {
        int liveState = liveRoom.liveState;
        // States 0 and 3 fall through to show comments and size the video. Any state other than 0
        // through 3 returns with the layout unchanged.
        if (liveState != 0) {
            // States 1 and 2 open the order detail page instead of the live room
            if (liveState == 1 || liveState == 2) {
                BlueLiveOrderDetailActivity.launchByLiveId(this, liveRoom.liveRoomId);
                ActivityUtils.finishActivity(this, 0);
                return;
            }
            if (liveState != 3) {
                return;
            }
        }
        commentPagerParent.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) videoContainer.getParent();
        // ConstraintSet needs a ConstraintLayout, so the ratio change is skipped for any other
        // parent.
        if (parent instanceof ConstraintLayout) {
            applyVideoRatio(liveRoom, (ConstraintLayout) parent);
        }
    }

    private void applyVideoRatio(ServerBlueCollarLiveRoomBean liveRoom, ConstraintLayout parent) {
        // The transition is started before applyTo so ChangeBounds animates the size change.
        TransitionManager.beginDelayedTransition(videoContainer, new ChangeBounds());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);

        if (liveRoom.supportPpt) {
            // The "h," prefix makes ConstraintLayout derive the height from the width, here 9/16
            // of it.
            constraintSet.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "h,16:9");
        } else {
            if (liveRoom.liveState == 0 ||
                    liveRoom.liveState == 3) {
                // Room types below 2 get a fixed 3:2 box, and higher types get a box computed from
                // the screen size.
                if (liveRoom.liveRoomType < 2) {
                    constraintSet.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "h,3:2");
                } else {
                    int width = DensityUtils.getScreenWidth(videoContainer.getContext());
                    // The height is 55% of the screen height minus 100dp, capped at the screen
                    // width. For example, 1080×1920 at density 3 gives (1920−300)×11/20 = 891 and
                    // the ratio "h,1080:891", while 1080×2340 gives 1122, which is capped to a
                    // square 1080:1080.
                    int defaultHeight = (int) ((DensityUtils.getScreenHeight(videoContainer.getContext()) -
                            DensityUtils.dp2px(videoContainer.getContext(), 100.0F)) * 11f / 20);
                    int height = defaultHeight < width ? defaultHeight : width;
                    constraintSet.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "h," + width + ":" + height);
                }
            } else {
                constraintSet.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "h,16:9");
            }
        }
        constraintSet.applyTo(parent);
    }

    private void showDragLayout(ConstraintLayout parent) {
        TransitionManager.beginDelayedTransition(videoContainer, new ChangeBounds());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);
        // The 16:9 ratio is applied on every PPT update, whatever applyVideoRatio chose before.
        // The caller casts the parent without the instanceof check used in handleLiveStatus.
        constraintSet.setDimensionRatio(LiveResources.IdRes.frameLayout_video_parent, "h,16:9");
        constraintSet.applyTo(parent);
        if (dragLayout == null) {
            dragLayout = (SingleDragLayout) dragViewStub.inflate();
        } else {
            dragLayout.setVisibility(View.VISIBLE);
        }
        // The presenter is given the layout on every call, both after first inflation and after
        // re-showing.
        anchorPresenter.setDragLayout(dragLayout);
    }

    private void initLottieView() {
        lottieView = findViewById(LiveResources.IdRes.lottie_view);
        // The view's visibility follows the animation, shown at start and hidden at end, so it
        // takes no space between plays.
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
        viewModel.pptState.observe(this, new Observer<LottieConfig>() {
            @Override
            public void onChanged(LottieConfig lottieConfig) {
                updateLottie(lottieConfig);
            }

            public void updateLottie(LottieConfig lottieConfig) {
                // Each pptState value loads its animation file and image folder, then starts
                // playback. The view is made visible before play so the first frame can draw.
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimation(lottieConfig.lottieFile);
                lottieView.setImageAssetsFolder(lottieConfig.lottieFolder);
                lottieView.playAnimation();
            }
        });
    }
}
