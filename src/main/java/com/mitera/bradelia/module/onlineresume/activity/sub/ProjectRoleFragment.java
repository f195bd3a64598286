/*
 * Hosts the single-line input page for the role held in a project. It is seeded from DATA_STRING
 * in its arguments and returns the entered text under the same key with RESULT_OK before calling
 * closePage. The role runs from 2 to 20 characters.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

/**
 * 担任角色，结果以 DATA_STRING 返回
 */
public class ProjectRoleFragment extends BaseSingleInputFragment {

    /**
     * Builds the page arguments; the caller reads the result back from the same key.
     */
    public static Bundle createArgs(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, text);
        return bundle;
    }

    @Override
    public String getTitle() {
        return "担任角色";
    }

    @Override
    public String getHint() {
        return "请输入担任的角色";
    }

    @Override
    public String getDefaultText() {
        Bundle arguments = getArguments();
        // With no arguments the field starts empty; if the key is missing from the Bundle,
        // getString yields null.
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

    @Override
    public void onSubmit() {
        Intent intent = new Intent();
        // The entered text goes back in a fresh Intent with no other extras.
        intent.putExtra(AppConstants.DATA_STRING, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        closePage();
    }
}
