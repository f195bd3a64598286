/*
 * Shows the positions that are waiting to be opened. initViews builds the view model, the
 * presenter and one PositionWaitOpenData holder before four live data streams are observed. A
 * job-list response is unpacked into that holder, which is then passed to updateModel. Batch-open
 * responses go straight to showOpenResult, the loading stream shows or hides a progress dialog,
 * and errors become toasts.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionWaitOpenData;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.presenter.PositionWaitOpenPresenter;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionWaitOpenListView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel.PositionWaitOpenListViewModel;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetPromoteWaitOpenJobListResponse;
import net.bradelia.api.PromoteJobBatchOpenResponse;

public class PositionWaitOpenListActivity extends BaseActivity2 {

    private PositionWaitOpenListViewModel viewModel;
    private PositionWaitOpenPresenter presenter;

    private PositionWaitOpenData manageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_wait_open_position_list);
        initViews();
        observeViewModel();

    }

    private void initViews() {
        PositionWaitOpenListView parentView = findViewById(R.id.parent_view);
        viewModel = PositionWaitOpenListViewModel.obtain(this);
        presenter = new PositionWaitOpenPresenter(parentView);
        manageData = new PositionWaitOpenData();
    }

    public void observeViewModel() {
        viewModel.waitOpenJobListLiveData.observe(this, this::handleWaitOpenJobs);
        viewModel.batchOpenLiveData.observe(this, this::handleBatchOpen);
        viewModel.mLoading.observe(this, this::handleLoading);
        viewModel.mError.observe(this, this::handleError);
    }

    private void handleLoading(String loading) {
        // Only null hides the dialog. Any non-null string, even an empty one, shows it, and the
        // string itself is never displayed.
        if (loading == null) {
            dismissProgressDialog();
        } else {
            showProgressDialog();
        }
    }

    private void handleBatchOpen(PromoteJobBatchOpenResponse response) {
        presenter.showOpenResult(response);
    }

    private void handleWaitOpenJobs(GetPromoteWaitOpenJobListResponse response) {
        // The response must not be null. On each delivery all four holder fields are overwritten
        // from it, with the hot and normal counts taken from the can-open counts.
        manageData.waitOpenJobs = response.jobList;
        manageData.title = response.title;
        manageData.hotJobCount = response.canOpenHotJobCount;
        manageData.normalJobCount = response.canOpenNormalJobCount;
        presenter.updateModel(manageData);
    }

    private void handleError(HttpError error) {
        // A null error is ignored, so no toast is shown.
        if (error == null) {
            return;
        }
        ToastUtils.showText(error.getErrorReason());
    }

}
