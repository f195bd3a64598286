/*
 * Hosts the single-line input page for a school typed in by hand. It is seeded from DATA_STRING in
 * its arguments and returns the entered name with RESULT_OK, paired with DATA_LONG 0 because a
 * typed school has no id. Names run from 2 to 30 characters.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

/**
 * 学校名称，结果以 DATA_STRING 返回（手填学校没有 id，DATA_LONG 为 0）
 */
public class SchoolFragment extends BaseSingleInputFragment {

    /**
     * Packs the existing school name; only the name goes in, never an id.
     */
    public static Bundle createArguments(String school) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, school);
        return bundle;
    }

    @Override
    public String getTitle() {
        return "学校";
    }

    @Override
    public String getHint() {
        return "请输入学校名称";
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
        return 30;
    }

    @Override
    public void onSubmit() {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.DATA_STRING, getInputText());
        // The 0 is sent as a long, so the caller can tell a typed school from a picked one without
        // a separate flag.
        intent.putExtra(AppConstants.DATA_LONG, 0L);
        activity.setResult(Activity.RESULT_OK, intent);
        closePage();
    }
}
