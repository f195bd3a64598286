/*
 * Name-entry page on the single-input base. It prefills from the DATA_STRING argument, limits the
 * name to 2 to 12 characters with its own too-short message, and on submit returns the text as an
 * OK result and closes the activity.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

/**
 * 创建姓名
 */
public class CreateNameFragment extends BaseSingleInputFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getDefaultText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitle() {
        return "姓名";
    }

    /**
     * No hint is supplied, and null is returned rather than an empty string.
     */
    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getMinLengthToast() {
        return getString(R.string.name_minue_toast);
    }

    @Override
    public int getMaxLength() {
        return 12;
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    @Override
    public void onSubmit() {
        finishWithResult(getInputText());
    }

    /**
     * The launching intent is reused as the result, so any extras the activity was started with
     * are returned together with the name.
     */
    private void finishWithResult(final String string) {
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, string);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }
}
