/*
 * Hosts the first-position flow. It routes the view model's loading text to the progress dialog
 * and its blocking message to a one-button dialog that closes the page, then starts loading from
 * the intent. Results from pages opened during the flow are forwarded to the view model.
 */
package com.mitera.bosszhpin.module_boss.component.position.first;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 首个职位发布（灰度）：导航图里是职位的更多信息页，职位由 FirstPositionViewModel 按页面参数预加载并保存
 */
public class FirstPositionActivity extends BaseActivity implements ProgressView {

    private FirstPositionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_position_first);
        viewModel = FirstPositionViewModel.obtain(this);
        viewModel.loadingMessage.observe(this, message -> {
            if (message == null) {
                dismissProgressDialog();
            } else {
                showProgressDialog(message);
            }
        });
        // 预加载说明无法发布（如没有可选的招聘类型）：提示后关闭
        viewModel.dialogMessage.observe(this, message -> new DialogUtils.DialogBuilder(this).setSingleButton()
                .setTitle(message).setPositiveAction("我知道了", v -> ActivityUtils.finishActivity(this)).build().show());
        // Runs after both observers are attached, so messages the load posts are shown on this
        // page.
        viewModel.loadFromIntent(this, this, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the view model handles every result this page receives.
        viewModel.onActivityResult(this, requestCode, resultCode, data);
    }
}
