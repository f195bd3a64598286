/*
 * Edit-mode company-introduction page. It is a multi-line input that starts with the text passed
 * in the arguments, and submitting returns the current text to the caller under DATA_STRING. The
 * page hands a length range of 30 to 500 characters, a hint and the header texts to
 * HBaseMultiplyInputFragment.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.fragment.HBaseMultiplyInputFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HunterJobDescViewModel;

/**
 * 编辑流程里修改公司介绍，保存后以 DATA_STRING 带回文字
 */
public class HunterProxyComDescFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    public static Bundle createArguments(String desc) {
        Bundle arguments = new Bundle();
        arguments.putString(AppConstants.DATA_STRING, desc);
        return arguments;
    }

    @Override
    protected void onSubmit() {
        // Hides any progress dialog first so none is left behind when the activity finishes.
        dismissProgressDialog();
        // Reuses the launch Intent as the result, so the caller's own extras come back alongside
        // the edited text.
        Intent data = activity.getIntent();
        data.putExtra(AppConstants.DATA_STRING, getInputText());
        activity.setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(activity);
    }

    @Override
    public int getMaxLength() {
        return 500;
    }

    @Override
    public int getMinLength() {
        return 30;
    }

    @Override
    public String getInitialInput() {
        Bundle arguments = getArguments();
        // Missing arguments and a missing DATA_STRING both yield an empty string, so the input
        // never starts from null.
        return arguments == null ? "" : arguments.getString(AppConstants.DATA_STRING, "");
    }

    @Override
    public String getInputHint() {
        return "请介绍一下您代为招聘的客户公司，至少输入30个字";
    }

    @Override
    public String getTipText() {
        // An empty tip text; the page sets no tip of its own.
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
