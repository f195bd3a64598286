/*
 * Hosts the multi-line input page for school experience. createArguments packs the existing text
 * under DATA_STRING, getInitialText reads it back into the editor, and onSave returns the edited
 * text to the caller with RESULT_OK and closes the page.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * 在校经历，结果以 DATA_STRING 返回，可为空
 */
public class AtSchoolExperienceFragment extends BaseMultiplyInputActivityNew {

    /**
     * Callers pass this Bundle as the page arguments; a null experience is stored as null.
     */
    public static Bundle createArguments(String experience) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, experience);
        return bundle;
    }

    @Override
    protected String getTitleText() {
        return "在校经历";
    }

    @Override
    public String getSubtitle() {
        return "社团、竞赛、奖学金等在校期间的经历";
    }

    @Override
    public String getHint() {
        return "例如：\n1.担任学生会主席...\n2.获得国家奖学金...";
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        // With no arguments the editor starts empty; with arguments but no DATA_STRING key,
        // Bundle.getString yields null.
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public int getMaxLength() {
        return 1000;
    }

    @Override
    public int getMinLength() {
        // A minimum of 0 matches the class note that this field may be left empty.
        return 0;
    }

    @Override
    public void onSave() {
        Intent intent = new Intent();
        // A fresh Intent carries only the text, so the caller sees nothing it sent in.
        intent.putExtra(AppConstants.DATA_STRING, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity(activity);
    }
}
