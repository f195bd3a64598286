/*
 * Decides which screen to open after the user's identity has changed, based on the current role
 * and how complete the profile is. It first clears a stored flag. For the GEEK role it opens
 * MainActivity only when both basic info and expectation are complete; otherwise it picks a
 * completion flow from an experiment switch and from which part is missing. For any other role, a
 * pending URL leads to a login-state notification instead of navigation, missing basic info opens
 * the boss creation screen, and otherwise MainActivity opens. The boolean argument is passed
 * straight to ActivityUtils as its transition flag.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginStateNotifier;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.zalsara.lbase.util.SP;

public class IdentityRouter {
    public static void routeAfterIdentityChange(Activity activity, boolean isDoubleIdentityChange) {
        // Reset to false on every call, so the stored flag never carries over from an earlier
        // identity change.
        SP.get().putBoolean("com.mitera.bradelia.CHANGE_IDENTITY_IS_REGISTER_KEY", false);
        if (UserManager.getUserRole() == ROLE.GEEK) {
            UserBean userBean = UserManager.getLoginUser();
            // Both checks must pass to reach the main screen; if either fails, the else branch
            // tests them again one by one to choose the completion screen.
            if (UserManager.isGeekBasicInfoComplete(userBean) && UserManager.isGeekExpectComplete(userBean)) {
                ActivityUtils.startActivityWithTransition(activity, new Intent(activity, MainActivity.class), isDoubleIdentityChange, ActivityUtils.ANIM_NONE);
            } else {
                // 牛人信息完整度架构优化AB实验
                if (NavigatorController.is803GeekCompletionWizard()) {
                    // When the experiment switch is on, this wizard replaces all of the per-step
                    // checks below, and prepare runs before start.
                    AnnexResumeNavigator.prepare();
                    AnnexResumeNavigator.start(activity);
                } else if (!UserManager.isGeekBasicInfoComplete(userBean)) {
                    JobGuideHelper.openBasicInfoCompletion(activity);
                } else if (!UserManager.isGeekExpectComplete(userBean)) {
                    // When graduate status must be checked and the graduate value is 2, 1 or -1,
                    // basic info completion opens even though basic info passed. A null user or
                    // geekInfo falls through to first expectation completion.
                    if (UserManager.shouldCheckGraduateStatus() && userBean != null && userBean.geekInfo != null && (userBean.geekInfo.graduate == 2 || userBean.geekInfo.graduate == 1 || userBean.geekInfo.graduate == -1)) {
                        JobGuideHelper.openBasicInfoCompletion(activity);
                    } else {
                        JobGuideHelper.openFirstExpectCompletion(activity);
                    }
                }
            }
        } else {
            // A non-empty pending URL takes priority: listeners are only notified, and no screen
            // is started here.
            if (!TextUtils.isEmpty(UserManager.getBossPendingUrl())) {
                LoginStateNotifier.getInstance().notifyLoginStateChanged();
            } else if (!UserManager.isBasicInfoComplete(UserManager.getLoginUser())) {
                // Boss端未完善信息，去完善
                JobGuideHelper.openBossCreateInfo(activity);
            } else {
                ActivityUtils.startActivityWithTransition(activity, new Intent(activity, MainActivity.class), isDoubleIdentityChange, ActivityUtils.ANIM_NONE);
            }
        }
    }
}
