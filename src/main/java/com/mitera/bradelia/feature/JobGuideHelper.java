/*
 * Opens the onboarding completion screens for job seekers and bosses, and keeps guide state for
 * the process in static fields. Both boss-side entry points first set a per-user "search icon
 * shown" flag in SP. isSearchIconShown and clearSearchIconShown read and reset that flag under the
 * same key, which ends with the uid.
 */
package com.mitera.bradelia.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.register.boss.BossCreateInfo2Activity;
import com.mitera.bradelia.module.register.geek.FirstExpectCompletionActivity;
import com.mitera.bradelia.module.register.geek.GeekBasicInfoCompletionActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.util.SP;

/**
 * 新手引导打开页面辅助
 */
public class JobGuideHelper {
    /**
     * Static, process-wide state held only in memory: it is not keyed by user and is lost when the
     * process ends.
     */
    private static int guideStep = 0;
    private static boolean guideVisible;
    private static boolean resumeGuideShown = false;
    /**
     * Prefix only; each use appends "_" and the current uid, so uid 42 uses PACKAGE_NAME +
     * ".SEARCH_ICON_KEY_42".
     */
    private static final String searchIconKey = AppConstants.PACKAGE_NAME + ".SEARCH_ICON_KEY";

    public static void setGuideStep(int newStep) {
        guideStep = newStep;
    }

    public static void setGuideVisible(boolean visible) {
        guideVisible = visible;
    }

    public static void setResumeGuideShown(boolean shown) {
        resumeGuideShown = shown;
    }

    public static boolean isGuideVisible() {
        return guideVisible;
    }

    /**
     * 打开求职者基础信息完备化
     */
    public static void openBasicInfoCompletion(Activity ctx) {
        Intent intent = new Intent(ctx, GeekBasicInfoCompletionActivity.class);
        // Starts the screen through ActivityUtils with the flag set to true, the same helper
        // openBossCreateInfo uses.
        ActivityUtils.startActivityWithFinish(ctx, intent, true);
    }

    /**
     * 打开求职者期望完备化
     */
    public static void openFirstExpectCompletion(Activity activity) {
        FirstExpectCompletionActivity.start(activity, true, true);
    }

    /**
     * 打开Boss信息完备化
     */
    public static void openBossCreateInfo(Activity ctx) {
        // The flag is written before the activity starts, so it stays set even if the user leaves
        // the screen without finishing it.
        markSearchIconShown();
        Intent intent = new Intent(ctx, BossCreateInfo2Activity.class);
        // Passes the current login user under DATA_ENTITY for the opened screen to read.
        intent.putExtra(AppConstants.DATA_ENTITY, UserManager.getLoginUser());
        ActivityUtils.startActivityWithFinish(ctx, intent, true);
    }

    public static void openPositionPublish(Context ctx, JobExtraParamBean param, boolean fromDemo) {
        markSearchIconShown();
        // The demo path ignores param and opens the gray variant with false.
        if (fromDemo) {
            BossViewNavigator.openPositionFirstGray(ctx, false);
        } else {
            BossViewNavigator.openPositionFirst(ctx, param);
        }
    }

    /**
     * 标记当前用户已显示过搜索图标
     */
    private static void markSearchIconShown() {
        // The uid is read at call time, so after an account switch a different key is used.
        long uid = UserManager.getUid();
        SP.get().putBoolean(searchIconKey + "_" + uid, true);
    }

    public static boolean isSearchIconShown() {
        long uid = UserManager.getUid();
        return SP.get().getBoolean(searchIconKey + "_" + uid, false);
    }

    public static void clearSearchIconShown() {
        // Reads first, so a key that was never set is not written; missing and false both read
        // back as false.
        if (isSearchIconShown()) {
            long uid = UserManager.getUid();
            SP.get().putBoolean(searchIconKey + "_" + uid, false);
        }
    }
}
