/*
 * Hosts the online blue-collar live fragment under a title bar and turns its view model's loading
 * and error LiveData into a progress dialog and toasts. onCreate sets the layout, gets the view
 * model, adds the fragment, then starts observing.
 */
package com.mitera.bradelia.live.bluecollar.audience.activity;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.audience.fragment.BlueCollarLiveOnlineFragment;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.BlueCollarViewModel;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

public class BlueCollarLiveRoomActivity extends BaseActivity2 {

    private BlueCollarViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_bluecollar_live_room);
        viewModel = BlueCollarViewModel.of(this);
        // title view
        initTitleView();
        // 观察
        observeViewModel();
    }

    // 顶部布局
    private void initTitleView() {
        AppTitleView appTitleView = findViewById(LiveResources.IdRes.title_view);
        appTitleView.setTitle("");
        appTitleView.applyDefaultStyle();

        // commitNow attaches the fragment synchronously, before the observers below are
        // registered.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(LiveResources.IdRes.container, BlueCollarLiveOnlineFragment.newInstance())
                .commitNow();
    }

    private void observeViewModel() {
        // 等待框
        viewModel.mLoading.observe(this, message -> {
            showLoading(message);
        });

        viewModel.mError.observe(this, error -> {
            showError(error);
        });

    }

    private void showLoading(String message) {
        // A non-null message shows the dialog with that text, and null dismisses it.
        if (message != null) {
            showProgressDialog(message);
        } else {
            dismissProgressDialog();
        }
    }

    private static void showError(HttpError error) {
        // Expects a non-null error, since its reason is read directly.
        ToastUtils.showText(error.getErrorReason());
    }


}
