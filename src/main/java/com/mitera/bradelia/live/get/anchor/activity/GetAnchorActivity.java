/*
 * Loads one live record by the id in the launching intent and renders it through four presenters,
 * each wrapping a view holder found in the inflated layout. bindViewModel builds each presenter
 * before subscribing it to one LiveData stream of the view model obtained for this activity, then
 * starts the load. Resume, pause, configuration changes, back presses and destruction are
 * forwarded to the video presenter, and destruction also clears the comment presenter. A non-null
 * loading message shows a progress dialog; null dismisses it.
 */
package com.mitera.bradelia.live.get.anchor.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentDisplayHolder;
import com.mitera.bradelia.live.boss.live.mvp.holder.HeaderHolder;
import com.mitera.bradelia.live.boss.live.mvp.holder.PauseHolder;
import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorDialogState;
import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorState;
import com.mitera.bradelia.live.get.anchor.mvp.event.ChatForbidState;
import com.mitera.bradelia.live.get.anchor.mvp.event.LiveStatusState;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.AnchorPresenter;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.GetAnchorCommentPresenter;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.LiveStatusPresenter;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.ViewerCountPresenter;
import com.mitera.bradelia.live.get.anchor.mvp.view.AnchorLiveViews;
import com.mitera.bradelia.live.get.anchor.viewmodel.GetAnchorViewModel;

public class GetAnchorActivity extends BaseActivity {

    private LiveStatusPresenter headerPresenter;

    private ViewerCountPresenter tipsPresenter;

    private GetAnchorViewModel viewModel;

    private GetAnchorCommentPresenter commentPresenter;

    private AnchorPresenter videoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(LiveResources.LayoutRes.live_activity_get_anchor);
        // Must run after setContentView, because the holders are built from views looked up by id
        // in the inflated layout.
        bindViewModel();
    }


    @Override
    protected void onResume() {
        super.onResume();
        videoPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // Pause reaches the presenter before super.onPause, the reverse of onResume, where super
        // runs first.
        videoPresenter.onPause();
        super.onPause();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, so the video presenter
        // decides first instead of the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A true result means the presenter handled the press itself, and the activity stays open;
        // otherwise it is finished through ActivityUtils.
        if (videoPresenter.onBackPressed()) {
            return;
        }
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected void onDestroy() {
        // Comments are cleared and the player released while the activity is still valid, before
        // super.onDestroy runs.
        commentPresenter.clearComments();
        videoPresenter.release();
        super.onDestroy();
    }

    private void bindViewModel() {
        viewModel = GetAnchorViewModel.obtain(this);
        viewModel.mLoading.observe(this, this::showLoading);

        // Each presenter exists before its observe call, so any value delivered to the observer
        // finds a ready presenter.
        videoPresenter = new AnchorPresenter(new AnchorLiveViews(findViewById(LiveResources.IdRes.constraintLayout_anchor_parent)));
        viewModel.recordDetail.observe(this, this::renderVideo);

        headerPresenter = new LiveStatusPresenter(new HeaderHolder(findViewById(LiveResources.IdRes.constraintLayout_header_parent)));
        viewModel.pptState.observe(this, this::renderHeader);

        tipsPresenter = new ViewerCountPresenter(new PauseHolder(findViewById(LiveResources.IdRes.frameLayout_tips_parent)));
        viewModel.chatState.observe(this, this::renderTips);

        commentPresenter = new GetAnchorCommentPresenter(new CommentDisplayHolder(findViewById(LiveResources.IdRes.view_comment_display)));
        viewModel.placeTopState.observe(this, this::renderComments);

        // The load starts only after every observer is registered; the id is the "live_record_id"
        // string extra and is null when the extra is absent.
        viewModel.loadRecordDetail(getIntent().getStringExtra("live_record_id"));
    }


    private void renderVideo(AnchorState event) {
        videoPresenter.updateState(event);
    }


    private void renderHeader(LiveStatusState event) {
        headerPresenter.bindStatus(event);

    }

    private void renderTips(ChatForbidState event) {
        tipsPresenter.bindViewerCount(event);

    }

    private void renderComments(AnchorDialogState event) {
        commentPresenter.updateComments(event);

    }

    private void showLoading(String msg) {
        // The loading stream doubles as a show/hide switch: any message text shows the dialog, and
        // null hides it.
        if (msg != null) {
            showProgressDialog(msg);
        } else {
            dismissProgressDialog();
        }
    }

}
