/*
 * Edits a free-text work-achievement entry of up to 300 characters and returns it to the launching
 * activity with no network call. The starting text comes from the arguments made by
 * buildArguments, and saving writes the text under the same key before finishing.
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
 * 工作业绩
 */
public class WorkAchievementFragment extends BaseMultiplyInputActivityNew {

    public static Bundle buildArguments(String data) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, data);
        return bundle;
    }

    @Override
    public void onSave() {
        // Saving returns the text at once. Any checks on it are left to the superclass.
        returnResult(getInputText());
    }

    @Override
    public String getInitialText() {
        Bundle data = getArguments();
        // Gives an empty string when there are no arguments, or null if the key is missing.
        return data != null ? data.getString(AppConstants.DATA_STRING) : "";
    }

    private void returnResult(String desc) {
        Intent intent = activity.getIntent();
        // The result uses the same key as the input arguments, so the caller reads the edited text
        // the same way.
        intent.putExtra(AppConstants.DATA_STRING, desc);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }


    @Override
    protected String getTitleText() {
        return "工作业绩";
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getMaxLength() {
        // Maximum of 300 characters, with the minimum below set to 0.
        return 300;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public int getMinLength() {
        return 0;
    }
}
