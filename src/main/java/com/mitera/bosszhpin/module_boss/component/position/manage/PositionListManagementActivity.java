/*
 * Runs the position management list screen. onCreate inflates the layout, then initViews builds
 * the view model, the presenter and one PositionListManageData holder before observeViewModel
 * subscribes, so every observer finds those fields set. Guide tips are merged into the held holder
 * and rebound, errors become toasts, and protocol URLs go to ProtocolHandler. The presenter also
 * reloads on every resume, receives re-delivered intents and is told when the page is destroyed.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionListManageData;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.presenter.PositionListManagePresenter;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionListManageView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel.PositionListManageViewModel;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

public class PositionListManagementActivity extends BaseActivity2 {
    private PositionListManageViewModel viewModel;
    private PositionListManagePresenter presenter;
    private PositionListManageData manageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_position_list_management);
        // initViews must run before observeViewModel, because the observer callbacks use
        // viewModel, presenter and manageData.
        initViews();
        observeViewModel();

    }

    private void initViews() {
        PositionListManageView parentView = findViewById(R.id.parent_view);
        viewModel = PositionListManageViewModel.obtain(this);
        presenter = new PositionListManagePresenter(parentView);
        manageData = new PositionListManageData();

    }


    private void observeViewModel() {
        viewModel.refreshing.observe(this, this::handleRefreshing);
        viewModel.newUnpassLiveData.observe(this, this::handleNewUnpass);
        viewModel.mError.observe(this, this::handleError);
        viewModel.guideTips.observe(this, this::handleGuideTips);
        viewModel.protocolUrl.observe(this, this::handleProtocolUrl);
    }

    private void handleProtocolUrl(String url) {
        new ProtocolHandler(this, url).handle();
    }

    private void handleGuideTips(PositionListManageData manageData) {
        // Only the banner and the VIP guide are copied onto the activity's own holder, so jobs and
        // fromType on it are kept. The presenter is always given the same accumulated object, not
        // the incoming one.
        this.manageData.itemBanner = manageData.itemBanner;
        this.manageData.vipPurchaseGuide = manageData.vipPurchaseGuide;
        presenter.bindData(this.manageData);
    }

    private void handleError(HttpError httpError) {
        // A null error value is ignored, so no toast is shown.
        if (httpError == null) return;
        ToastUtils.showText(httpError.getErrorReason());
    }

    private void handleNewUnpass(Boolean newUnpass) {
        if (newUnpass) {
            presenter.updateShareButton(true);
        } else {
            presenter.updateShareButton(false);
        }
    }

    private void handleRefreshing(Boolean refreshing) {
        // Only a true value reaches the presenter, as stopRefresh. False is dropped.
        if (refreshing) {
            presenter.stopRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // another screen.
        presenter.refreshAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see the new one before
        // the presenter handles it.
        setIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.leavePage();
    }

}
