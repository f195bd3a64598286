/*
 * Edits the user's personal-advantage text within 10 to 600 characters, starting from the text
 * passed in the arguments. Saving writes the trimmed text into the cached login user when one with
 * geek info exists, then always returns the text as the activity result under DATA_STRING and
 * finishes the activity.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * 编辑个人优势，保存到当前用户并以 DATA_STRING 返回
 */
public class AdvantageEditFragment extends BaseMultiplyInputActivityNew {
    private static final String KEY_SHOW_TAB_LABEL = "com.mitera.bradelia.SHOW_TAB_LABEL";

    /**
     * @param entrance 入口，透传给结果
     */
    public static Bundle buildArgs(String desc, boolean showTabLabel, int entrance) {
        // Packs the starting text, a tab-label flag and the entrance under fixed keys;
        // getInitialText reads the text back from DATA_STRING.
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, desc);
        bundle.putBoolean(KEY_SHOW_TAB_LABEL, showTabLabel);
        bundle.putInt(AppConstants.DATA_INT, entrance);
        return bundle;
    }

    @Override
    protected String getTitleText() {
        return "个人优势";
    }

    @Override
    public String getSubtitle() {
        return "突出你的优势，让 Boss 更快认识你";
    }

    @Override
    public String getHint() {
        return "例如：\n1.三年互联网产品经验...\n2.擅长数据分析...";
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        // With no arguments the start text is empty. A bundle without the key gives null, which
        // the base page shows as empty.
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public int getMaxLength() {
        // Together with the minimum below, this passes 10 to 600 trimmed characters, so a
        // 9-character entry gets the too-short toast.
        return 600;
    }

    @Override
    public int getMinLength() {
        return 10;
    }

    @Override
    public void onSave() {
        // This is the same trimmed text that validate just checked.
        String text = getInputText();
        UserBean user = UserManager.getLoginUser();
        // With no logged-in user or geek info the cache is skipped, but the result is still set
        // and the page still closes.
        if (user != null && user.geekInfo != null) {
            user.geekInfo.advantageTitle = text;
            UserManager.saveLoginUser(user);
        }
        Intent intent = new Intent();
        intent.putExtra(AppConstants.DATA_STRING, text);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity(activity);
    }
}
