/*
 * Steers a job seeker through profile completion pages in a fixed order: work experience, then
 * education, then the advantage page. Each check reads the logged-in user's geek info from
 * UserManager, and a missing user or missing geek info counts as incomplete.
 * openNextCompletionPage opens only the first page whose check fails and turns the
 * CompletionCheckStatus checking flag on. The flag is turned off only when all three checks pass,
 * so calling it again after each page returns moves the flow forward.
 */
package com.mitera.bradelia.module.register.completion;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.AdvantageCompleteFragment;
import com.mitera.bradelia.module.register.geek.EducationExpCompletionActivity;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;
import com.mitera.bradelia.module.register.geek.ab.CompletionCheckStatus;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

/**
 * 引导页面跳转
 */
public class CompletionNavigator {

    private static final String TAG = CompletionNavigator.class.getSimpleName();

    /**
     * 校验牛人信息是否已经填写完整
     * 否则跳转到下一个填写信息的页面
     */
    public static void openNextCompletionPage(Context context) {
        // Set before the checks so the flag is already on whenever a page is opened.
        CompletionCheckStatus.setChecking(true);//开启检验状态
        if (!isWorkExpComplete()) {
            WorkExpCompletionActivity.start(context);
        } else if (!isEducationComplete()) {
            EducationExpCompletionActivity.start(context);
        } else if (!isAdvantageComplete()) {
            SubPageTransferActivity.start(context, AdvantageCompleteFragment.class, AdvantageCompleteFragment.createArgs(null));
        } else {
            //全部完全填写代表检验合格
            CompletionCheckStatus.setChecking(false);
        }
    }

    private static boolean isWorkExpComplete() {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return false;
        }
        GeekInfoBean geekInfoBean = user.geekInfo;
        if (geekInfoBean == null) {
            return false;
        }
        int graduate = geekInfoBean.graduate;
        // Graduate values outside -1 to 3 fail outright. Inside that range, only graduate 0
        // requires at least one work entry; for example graduate 2 with an empty work list passes.
        if (graduate == 1
                || graduate == -1
                || graduate == 2
                || graduate == 0
                || graduate == 3) {
            if (geekInfoBean.graduate == 0 && (geekInfoBean.workList == null || geekInfoBean.workList.size() <= 0)) {
                L.i(TAG, "牛人工作经历不完整");
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public static boolean isEducationComplete() {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return false;
        }
        GeekInfoBean geekInfoBean = user.geekInfo;
        if (geekInfoBean == null) {
            return false;
        }
        int graduate = geekInfoBean.graduate;
        if (graduate == 1
                || graduate == -1
                || graduate == 2
                || graduate == 0
                || graduate == 3) {
            // Unlike the work check, every accepted graduate value needs at least one education
            // entry.
            if (geekInfoBean.eduList == null || geekInfoBean.eduList.size() <= 0) {
                L.i(TAG, "牛人教育经历不完整");
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public static boolean isAdvantageComplete() {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return false;
        }
        GeekInfoBean geekInfoBean = user.geekInfo;
        if (geekInfoBean == null) {
            return false;
        }
        // Any non-empty advantage title passes; its content is not checked.
        if (LText.empty(geekInfoBean.advantageTitle)) {
            L.i(TAG, "牛人优势不完整");
            return false;
        }

        return true;
    }

    public static void setCompleteType(int type) {
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            GeekInfoBean geek = user.geekInfo;
            if (geek != null) {
                // When there is no logged-in user or no geek info the type is not stored anywhere.
                geek.completeType = type;
            }
        }
    }

    public static int getCompleteType() {
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            GeekInfoBean geek = user.geekInfo;
            if (geek != null) {
                return geek.completeType;
            }
        }
        // Callers also get 0 when there is no user or geek info, so this cannot be told apart from
        // a stored 0.
        return 0;
    }
}
