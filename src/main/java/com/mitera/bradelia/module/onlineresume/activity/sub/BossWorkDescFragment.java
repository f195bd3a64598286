/*
 * Hosts the multi-line input page for the job content of a work entry. buildArguments supplies the
 * starting text, getInitialText loads it, and onSave returns the edited text to the caller, which
 * does the submitting itself.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * Boss工作经历的工作内容：保存时以 DATA_STRING 把文字带回，由调用方提交
 */
public class BossWorkDescFragment extends BaseMultiplyInputActivityNew {

    public static Bundle buildArguments(String data) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, data);
        return bundle;
    }

    @Override
    public void onSave() {
        // Unlike the sibling pages, this reuses the launching Intent, so every extra the caller
        // sent comes back with it and only DATA_STRING is overwritten with the new text.
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }

    @Override
    public String getInitialText() {
        Bundle data = getArguments();
        // Returns an empty string only when there are no arguments at all; a Bundle without the
        // key gives null.
        return data != null ? data.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    protected String getTitleText() {
        return "工作内容";
    }

    @Override
    public String getSubtitle() {
        // No subtitle is supplied for this page.
        return null;
    }

    @Override
    public int getMaxLength() {
        // Limits the text to 100 characters, much tighter than the 1000 allowed by the other
        // free-text pages.
        return 100;
    }

    @Override
    public String getHint() {
        return "介绍一下你在这家公司的工作内容";
    }

    @Override
    public int getMinLength() {
        return 0;
    }
}
