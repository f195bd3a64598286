/*
 * Shows the anchor's live-room screen. It inflates the anchor layout, wraps four view regions in
 * holders and gives each holder to a presenter. It then links each presenter to one LiveData
 * stream of a shared AnchorViewModel. Data moves one way, from the view model's streams through
 * small render methods into the presenters, while lifecycle calls, configuration changes and back
 * presses go to anchorPresenter. A separate stream starts Lottie overlay animations, and a loading
 * stream shows or hides a progress dialog. bindViewModel must run after setContentView and before
 * initLottie, because the view lookups and the animation observer depend on both.
 */
package com.mitera.bradelia.live.boss.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.base.BaseLiveActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorState;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.HeaderInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.LiveEventState;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentDisplayHolder;
import com.mitera.bradelia.live.boss.live.mvp.holder.HeaderHolder;
import com.mitera.bradelia.live.boss.live.mvp.holder.LiveRoomHolder;
import com.mitera.bradelia.live.boss.live.mvp.holder.PauseHolder;
import com.mitera.bradelia.live.boss.live.mvp.presenter.AnchorCommentPresenter;
import com.mitera.bradelia.live.boss.live.mvp.presenter.AnchorPresenter;
import com.mitera.bradelia.live.boss.live.mvp.presenter.AnchorPresenter2;
import com.mitera.bradelia.live.boss.live.mvp.presenter.LivePreviewPresenter;
import com.mitera.bradelia.live.boss.live.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.widget.BCommentDisplayView;

public class AnchorActivity extends BaseLiveActivity {
    /**
     * Shared by the observers registered in bindViewModel and initLottie; it is obtained with this
     * activity as the argument.
     */
    private AnchorViewModel viewModel;
    private AnchorPresenter anchorPresenter;
    private LivePreviewPresenter headerPresenter;
    private AnchorPresenter2 tipsPresenter;
    private AnchorCommentPresenter commentPresenter;
    private LottieAnimationView lottieView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(LiveResources.LayoutRes.live_activity_anchor);
        // Must come before initLottie, which reads viewModel; if initLottie ran first it would
        // throw on the still-null field.
        bindViewModel();
        initLottie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // anchorPresenter is created in bindViewModel during onCreate, so it is already set when
        // onResume runs.
        anchorPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is told before super.onPause, so it acts while the activity is still
        // resumed.
        anchorPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        anchorPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and sent through onBackPressed, so the presenter gets the
            // first chance to handle it.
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
        // A true result means the presenter handled the press and the activity stays open.
        if (anchorPresenter.onBackPressed()) return;
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected void onDestroy() {
        // Ends the live session with false as the argument and clears the comment list before the
        // base class tears the activity down.
        anchorPresenter.stopLive(false);
        commentPresenter.clearComments();
        super.onDestroy();
    }

    private void bindViewModel() {
        this.viewModel = AnchorViewModel.obtain(this);
        // A non-null message shows a progress dialog and null dismisses it, as handleLoading does.
        this.viewModel.mLoading.observe(this, message -> handleLoading(message));
        // 主播视图
        anchorPresenter = new AnchorPresenter(new LiveRoomHolder(findViewById(LiveResources.IdRes.constraintLayout_anchor_parent)));
        // Each observer is bound to this activity's lifecycle and only forwards the delivered
        // value to the presenter that owns that region of the layout.
        viewModel.recruitDetailLiveData.observe(this, status -> renderAnchorStatus(status));
        // 主播信息视图
        headerPresenter = new LivePreviewPresenter(new HeaderHolder(findViewById(LiveResources.IdRes.constraintLayout_header_parent)));
        viewModel.topMessageLiveData.observe(this, event -> renderHeader(event));
        // 主播消息视图
        tipsPresenter = new AnchorPresenter2(new PauseHolder(findViewById(LiveResources.IdRes.frameLayout_tips_parent)));
        viewModel.anchorStateLiveData.observe(this, state -> renderTips(state));
        // 评论
        commentPresenter = new AnchorCommentPresenter(new CommentDisplayHolder((BCommentDisplayView) findViewById(LiveResources.IdRes.view_comment_display)));
        viewModel.audienceStateLiveData.observe(this, info -> renderComment(info));
        // 请求数据
        viewModel.loadRecruitDetail(getIntent().getStringExtra("live_record_id"));
    }

    private void renderAnchorStatus(AnchorStatusInfo info) {
        anchorPresenter.bindLiveInfo(info);
    }

    private void renderHeader(HeaderInfo event) {
        headerPresenter.renderLiveStatus(event);
    }

    private void renderTips(AnchorState state) {
        tipsPresenter.bindState(state);
    }

    private void renderComment(AudienceRoomCache info) {
        commentPresenter.onCommentStateChanged(info);
    }

    private void initLottie() {
        lottieView = findViewById(LiveResources.IdRes.lottie_view);
        // Ties the view's visibility to playback: it appears when an animation starts and becomes
        // GONE when it ends, so it does not cover the screen between events.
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
        viewModel.eventLiveData.observe(this, new Observer<LiveEventState>() {
            @Override
            public void onChanged(@Nullable LiveEventState eventState) {
                playLottie(eventState);
            }

            // The animation file and the folder for its images are set before playAnimation, so
            // images the animation refers to are looked up in animationDir. A null state throws on
            // the field access.
            public void playLottie(LiveEventState state) {
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimation(state.animationPath);
                lottieView.setImageAssetsFolder(state.animationDir);
                lottieView.playAnimation();
            }
        });
    }

    private void handleLoading(String message) {
        // The loading stream uses null to mean "nothing loading", so any non-null text, even
        // empty, keeps a dialog up.
        if (message != null) {
            showProgressDialog(message);
        } else {
            dismissProgressDialog();
        }
    }
}
