/*
 * Edits a position name with a maximum length value of 12 and returns it to the calling activity.
 * buildArguments and getContent share the DATA_STRING key for the starting text.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

public class PositionNameFragment extends BaseSingleInputFragment {

    public static Bundle buildArguments(String initial) {
        Bundle args = new Bundle();
        args.putString(AppConstants.DATA_STRING, initial);

        return args;
    }

    @Override
    public void submit() {
        // Unlike the two screens above, the result is a fresh Intent that carries only the typed
        // text, so extras from the launch Intent are not passed back.
        Intent data = new Intent();
        data.putExtra(AppConstants.DATA_STRING, getInputText());
        activity.setResult(Activity.RESULT_OK, data);

        ActivityUtils.finishActivity(activity);
    }

    @Override
    public String getContent() {
        String content = "";
        Bundle data = getArguments();
        if (data != null) {
            content = data.getString(AppConstants.DATA_STRING);
        }
        return content;
    }

    @Override
    public String getTitle() {
        return "职位名称";
    }

    @Override
    public int getMaxLength() {
        return 12;
    }

    @Override
    public String getInitialText() {
        return "";
    }

}
