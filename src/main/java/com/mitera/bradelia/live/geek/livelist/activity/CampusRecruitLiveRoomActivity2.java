/*
 * Shows the campus recruiting list that includes past rooms by handing a CampusRecruitView to
 * CampusRecruitPresenter with list type 1 and feeding it pages from CampusRecruitViewModel. Pages
 * from either result stream are turned into a RecruitListResult for presenter.showList. Loading
 * text toggles a progress dialog and errors become toasts. autoRefresh at the end of onCreate
 * starts the first load once the observers are in place.
 */
package com.mitera.bradelia.live.geek.livelist.activity;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.geek.livelist.mvp.model.RecruitListResult;
import com.mitera.bradelia.live.geek.livelist.mvp.presenter.CampusRecruitPresenter;
import com.mitera.bradelia.live.geek.livelist.mvp.viewmodel.CampusRecruitViewModel;
import com.mitera.bradelia.live.net.response.GetLiveRoomListResponse;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.ui.ToastUtils;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 牛人的校招直播列表，含已结束的场次（/geek/liveRecruit/listWithPast，LiveRouter.openLiveRecruitList）：
 * 列表由 CampusRecruitPresenter 以列表类型 1 分页加载，预约按钮预约或取消，一行进入直播间
 */
public class CampusRecruitLiveRoomActivity2 extends BaseActivity2 {

    private CampusRecruitPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_campus_recruit_live_room2);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("直播招聘");
        titleView.setBackClickListener();

        presenter = new CampusRecruitPresenter(findViewById(R.id.campus_recruit_view));
        // Set before the observers and the first load so that every request uses type 1.
        presenter.setListType(1);

        CampusRecruitViewModel viewModel = CampusRecruitViewModel.obtain(this);
        // 列表类型 1 的每一页都发往 refreshResult，其余类型发往 loadMoreResult；第几页由 presenter 自己记着
        viewModel.refreshResult.observe(this, this::showPage);
        // Both streams end in the same showPage, so whether a page replaces or extends the list is
        // left to the presenter.
        viewModel.loadMoreResult.observe(this, this::showPage);
        // Ends the refresh animation once a request completes, whatever its outcome.
        viewModel.loadFinished.observe(this, finished -> presenter.finishRefresh());
        viewModel.subscribeResult.observe(this, presenter::updateSubscribeState);
        viewModel.mLoading.observe(this, text -> {
            if (text != null) {
                showProgressDialog(text);
            } else {
                dismissProgressDialog();
            }
        });
        viewModel.mError.observe(this, error -> ToastUtils.showText(error.getErrorReason()));

        ((ZPUIRefreshLayout) findViewById(R.id.refresh_layout)).autoRefresh();
    }

    /**
     * Copies only liveList and hasMore; other fields of the response are not passed on.
     */
    private void showPage(GetLiveRoomListResponse response) {
        RecruitListResult result = new RecruitListResult();
        result.beans = response.liveList;
        result.hasMore = response.hasMore;
        presenter.showList(result);
    }
}
