/*
 * Reads the experiment switches from the logged-in user's geekFeature and holds the static
 * registering flag for the completion flow. Each getter falls back to a default when the user,
 * geekInfo or geekFeature is null. getNavigator builds a fresh navigator through NavigatorFactory
 * on every call, so callers keep no navigator between steps.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;

/**
 * 牛人流程的 AB 实验开关，取自登录用户的 geekFeature
 */
public class NavigatorController {

    /**
     * 职类选择器样式（1 为先搜索再选择的样式），未下发时为 0
     */
    public static int getPositionSelectorStyle() {
        UserBean user = UserManager.getLoginUser();
        if (user == null || user.geekInfo == null || user.geekInfo.geekFeature == null) {
            return 0;
        }
        return user.geekInfo.geekFeature.positionSelectorStyle;
    }

    /**
     * 牛人信息完整度架构优化实验组：completeProcessVersion 为 2（NavigatorFactory 没有为它登记导航），走补全向导
     */
    public static boolean is803GeekCompletionWizard() {
        UserBean user = UserManager.getLoginUser();
        return user != null && user.geekInfo != null && user.geekInfo.geekFeature != null
                && user.geekInfo.geekFeature.completeProcessVersion == 2;
    }

    /** 注册完善流程进行中：基础信息保存后开始，进入首页时结束；其间工作、教育、优势页保存后由导航接着走 */
    private static boolean registering;

    public static void setRegistering(boolean value) {
        registering = value;
    }

    public static boolean isRegistering() {
        return registering;
    }

    /**
     * 完善流程的导航：学生走学生流程，其余按下发的 completeProcessVersion 取实验组，未下发为对照组
     */
    public static Navigable getNavigator(Context context) {
        UserBean user = UserManager.getLoginUser();
        int type = 0;
        if (user != null && user.geekInfo != null) {
            if (user.geekInfo.isStudent()) {
                // Integer.MAX_VALUE is the student key, so students bypass the server-sent version
                // even when geekFeature is present.
                type = Integer.MAX_VALUE;
            } else if (user.geekInfo.geekFeature != null) {
                type = user.geekInfo.geekFeature.completeProcessVersion;
            }
        }
        // With no user or geekInfo, type stays 0, and that value is passed to the factory
        // unchanged.
        return NavigatorFactory.create(context).createNavigator(type);
    }
}
