/*
 * Builds the audience viewing page from a header presenter for room info and a comment pager
 * presenter, both fed by GetAudienceViewModel. bindViewModel registers the observers and then
 * requests the user info and the record. The loaded record arrives in renderRecord, which turns
 * its roomInfo into liveInfoData and sessionData so each presenter gets its own state.
 * Configuration changes are forwarded to both presenters, and each resume selects the default
 * comment page.
 */
package com.mitera.bradelia.live.get.audience.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceCommentModel;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceInfoEvent;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceRoomState;
import com.mitera.bradelia.live.get.audience.mvp.presenter.GetCommentPagerPresenter;
import com.mitera.bradelia.live.get.audience.mvp.presenter.LiveHeaderPresenter;
import com.mitera.bradelia.live.get.audience.mvp.view.AudienceTabsHolder;
import com.mitera.bradelia.live.get.audience.mvp.view.CompanyInfoHolder;
import com.mitera.bradelia.live.get.audience.viewmodel.GetAudienceViewModel;

/**
 * 社区直播观看页（/live/get/audience）：顶部房间信息与评论页，场次详情到达后分发给两者
 */
public class GetAudienceActivity extends BaseActivity {

    private GetAudienceViewModel viewModel;
    private LiveHeaderPresenter headerPresenter;
    private GetCommentPagerPresenter commentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_get_audience);
        initWindowStyle();
        bindViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // commentPresenter is created in onCreate through bindViewModel, so it exists by the time
        // onResume runs.
        commentPresenter.selectDefaultPage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        headerPresenter.applyOrientation(newConfig);
        commentPresenter.applyConfiguration(newConfig);
    }

    private void bindViewModel() {
        viewModel = GetAudienceViewModel.create(this);
        // A non-null message shows the progress dialog with that text; null dismisses it.
        viewModel.mLoading.observe(this, this::showLoading);

        headerPresenter = new LiveHeaderPresenter(new CompanyInfoHolder(findViewById(LiveResources.IdRes.live_room_info_layout)));
        viewModel.liveInfoData.observe(this, headerPresenter::bindState);

        commentPresenter = new GetCommentPagerPresenter(new AudienceTabsHolder(findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent),
                findViewById(LiveResources.IdRes.fl_comment_input_panel)));
        viewModel.sessionData.observe(this, commentPresenter::bindModel);

        // All observers are in place before the loads below start, so the first results reach
        // every presenter.
        viewModel.recordData.observe(this, this::renderRecord);
        viewModel.loadUserInfo();
        // Missing extras give a null record id and a source of 0.
        viewModel.loadRecord(getIntent().getStringExtra("live_record_id"), getIntent().getIntExtra("live_source", 0));
    }

    private void renderRecord(AudienceCommentModel model) {
        // The same roomInfo feeds both states, and each setValue re-triggers the matching
        // presenter's observer.
        viewModel.liveInfoData.setValue(new AudienceInfoEvent(model.roomInfo));
        viewModel.sessionData.setValue(new AudienceRoomState(model.roomInfo));
    }

    private void showLoading(String msg) {
        if (msg != null) {
            showProgressDialog(msg);
        } else {
            dismissProgressDialog();
        }
    }
}
