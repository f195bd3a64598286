/*
 * Opens the recruiter homepage screen on the signed-in user's own page as the second completion
 * step, inheriting all behaviour from BossHomePageActivity3 and adding only this launcher.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;

/**
 * 完善主页（第 2 步）：在自己的招聘者主页上继续完善。
 */
public class BossHomePageComplete2Activity extends BossHomePageActivity3 {

    public static void start(Context context) {
        Intent intent = new Intent(context, BossHomePageComplete2Activity.class);
        // The current user's uid goes under DATA_LONG; nothing else is passed.
        intent.putExtra(AppConstants.DATA_LONG, UserManager.getUid());
        ActivityUtils.startActivity(context, intent);
    }
}
