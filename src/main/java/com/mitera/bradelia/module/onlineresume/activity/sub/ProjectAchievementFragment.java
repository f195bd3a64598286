/*
 * Hosts the multi-line input page for a project's results. createArgs seeds the text,
 * getInitialText loads it into the editor, and onSave returns the edited text under DATA_STRING
 * with RESULT_OK before closing. The text may be empty and can run up to 1000 characters.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * 项目业绩，可为空，结果以 DATA_STRING 返回
 */
public class ProjectAchievementFragment extends BaseMultiplyInputActivityNew {

    /**
     * Builds the page arguments from the current text; a null text is stored as null.
     */
    public static Bundle createArgs(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, text);
        return bundle;
    }

    @Override
    protected String getTitleText() {
        return "项目业绩";
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getHint() {
        return "描述你在项目中取得的成果";
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        // With no arguments the editor starts empty; if the key is missing from the Bundle,
        // getString yields null.
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public int getMaxLength() {
        return 1000;
    }

    @Override
    public int getMinLength() {
        // A minimum of 0 lets the user save with no results entered.
        return 0;
    }

    @Override
    public void onSave() {
        Intent intent = new Intent();
        // A new Intent carries only the text back, without the caller's extras.
        intent.putExtra(AppConstants.DATA_STRING, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity(activity);
    }
}
