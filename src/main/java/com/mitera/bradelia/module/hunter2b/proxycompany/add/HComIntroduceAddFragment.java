/*
 * Collects the new company's introduction as the final step of adding a company. The input is
 * handed to the view model together with the two company ids from the arguments. When the view
 * model reports a successful save, the proxy-company selection screen opens and an update
 * broadcast goes out. Input length is held between 30 and 500 characters through the base
 * fragment's getters.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.fragment.HBaseMultiplyInputFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.BroadcastActions;
import com.mitera.bradelia.module.hunter2b.proxycompany.select.HProxyComSelectActivity;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComIntroduceAddVIewModel;
import com.mitera.bradelia.utils.BroadcastUtils;

/**
 * 新增公司：公司介绍
 */
public class HComIntroduceAddFragment extends HBaseMultiplyInputFragment<HComIntroduceAddVIewModel> {
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both ids are read with getLong, so a missing key yields 0; without any arguments the
            // ids are not set here at all.
            viewModel.setCompanyIds(arguments.getLong(AppConstants.DATA_LONG), arguments.getLong(AppConstants.DATA_LONG2));
        }

        // The observer is tied to this fragment's lifecycle and receives the result that follows
        // submitDescription.
        viewModel.saveResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                handleSaveResult(aBoolean);
            }

            public void handleSaveResult(Boolean success) {
                // The dialog is dismissed for every result, null and false included; only an
                // explicit true navigates and broadcasts.
                dismissProgressDialog();
                if (success != null && success) {
                    // 跳转至选择公司列表页
                    ActivityUtils.startActivity(activity, new Intent(activity, HProxyComSelectActivity.class));
                    // 通知页面数据更新了
                    Intent intent = new Intent(BroadcastActions.proxyComUpdateAction);
                    // Receivers registered for proxyComUpdateAction get this intent, and so learn
                    // that the company list changed.
                    BroadcastUtils.sendBroadcast(activity, intent);
                }
            }
        });
    }

    @Override
    protected void initTitleAction() {
        titleView.setActionButton("完成", this);
    }

    @Override
    protected void onSubmit() {
        // Only the text currently in the input is submitted; the ids were stored earlier in
        // initViews.
        viewModel.submitDescription(getInputText());
    }

    @Override
    public int getMaxLength() {
        return 500;
    }

    @Override
    public int getMinLength() {
        // A minimum of 30 matches the hint's at-least-30-characters wording.
        return 30;
    }

    @Override
    public String getInitialInput() {
        return "";
    }


    @Override
    public String getInputHint() {
        return "请介绍一下您代为招聘的客户公司，至少输入30个字";
    }

    @Override
    public String getTipText() {
        return "";
    }

    @Override
    public String getContentText() {
        return "突出公司亮点，公司介绍直接展示给牛人";
    }

    @Override
    public String getTitleText() {
        return "公司介绍";
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
