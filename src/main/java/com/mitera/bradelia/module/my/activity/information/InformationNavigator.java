/*
 * Opens the boss title editor with the current title prefilled.
 */
package com.mitera.bradelia.module.my.activity.information;

import android.app.Activity;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.BossEditPositionTempClass;

/**
 * 个人信息编辑入口
 */
public class InformationNavigator {

    /** 编辑 Boss 的职务：我的职务页（BossEditMyPositionActivity）带入当前职务 */
    public static void openMyTitle(Activity activity) {
        final UserBean user = UserManager.getLoginUser();
        // Opens nothing when no user is logged in or the user has no boss info.
        if (user == null || user.bossInfo == null) {
            return;
        }
        BossEditPositionTempClass temp = new BossEditPositionTempClass();
        temp.inputDefaultText = user.bossInfo.positionDesc;
        temp.inputHintText = "填写你的职务";
        // Caps the input at 20, and passes 3 on as the request code.
        temp.inputMaxValue = 20;
        BossViewNavigator.openEditPositionForResult(activity, temp, 3);
    }
}
