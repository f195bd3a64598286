/*
 * Edits a bonus and performance text for a position and hands it back to the calling activity.
 * buildArguments stores the starting text under DATA_STRING and getContent reads that same key
 * back. The other overrides give BaseMultiplyInputActivityNew fixed title, hint, description,
 * notice and length values. onSave passes the typed text to returnResult, which ends the screen.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * description : 奖金绩效
 */
public class PayPerformanceFragment extends BaseMultiplyInputActivityNew {

    public static Bundle buildArguments(String initial) {
        Bundle args = new Bundle();
        args.putString(AppConstants.DATA_STRING, initial);

        return args;
    }

    @Override
    public void onSave() {
        String text = getInputText();

        returnResult(text);
    }

    @Override
    protected void setupSaveButton() {
        titleView.setActionButton("保存", this);
    }

    /**
     * Reuses the host activity's launch Intent as the result, so its other extras travel back as
     * well. The DATA_STRING entry is overwritten with the typed text before the activity finishes
     * with RESULT_OK.
     */
    private void returnResult(String textEntered) {
        Activity a = activity;
        Intent result = a.getIntent();
        result.putExtra(AppConstants.DATA_STRING, textEntered);

        a.setResult(Activity.RESULT_OK, result);
        ActivityUtils.finishActivity(a);
    }

    @Override
    public String getContent() {

        String content = "";

        // Gives an empty string when there are no arguments; if arguments exist but lack the key,
        // Bundle.getString still returns null.
        Bundle ps = getArguments();
        if (ps != null) {
            content = ps.getString(AppConstants.DATA_STRING);
        }

        return content;
    }

    @Override
    protected String getTitleText() {
        return "奖金绩效";
    }

    @Override
    public String getInitialText() {
        return "";
    }

    @Override
    public String getHint() {
        return "请描述本岗位奖金绩效的内容";
    }


    @Override
    protected String getDescription() {
        return "详细的奖金绩效能让牛人更全面地了解薪资状况";
    }

    @Override
    protected String getNotice() {
        return "不能填写QQ、微信、电话等联系方式以及特殊符号";
    }

    @Override
    public int getMaxLength() {
        return 30;
    }

    @Override
    public int getMinLength() {
        return 0;
    }
}
