/*
 * Department-entry page. It prefills from DATA_STRING, caps input at 10 characters and leaves the
 * minimum length to the base class. On submit it hands the text back as an OK result and closes
 * the activity.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

/**
 * 所属部门
 */
public class DepartmentFragment extends BaseSingleInputFragment {
    /**
     * Stores the current department under the same key getDefaultText reads.
     */
    public static Bundle createArguments(final String department) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, department);
        return bundle;
    }

    @Override
    public String getDefaultText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitle() {
        return "所属部门";
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public int getMaxLength() {
        return 10;
    }

    @Override
    public void onSubmit() {
        finishWithResult(getInputText());
    }

    /**
     * Reuses the launching intent as the result, so its original extras come back with the
     * department.
     */
    private void finishWithResult(final String string) {
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, string);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }
}
