/*
 * Guides a user toward setting graduate to 0, requiring a work experience and a job intent first.
 * check stores workDate and takes one of three routes. It shows a dialog that opens the work
 * experience screen, shows a dialog that updates the status and opens job intent creation, or
 * calls GraduateUpdater directly. Before opening a screen it registers activityCallback. When that
 * screen is destroyed, the callback unregisters itself and re-reads the login user to pick the
 * next step or tell the listener.
 */
package com.mitera.bradelia.module.my.activity.geek.jobstatus;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity2;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.zalsara.lbase.util.LList;

public class JobIntentGuide {

    private BaseActivity activity;
    private JobStatusHelper.OnChangeJobIntentSuccessListener listener;
    private long workDate;
    private int graduate;

    public JobIntentGuide(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(JobStatusHelper.OnChangeJobIntentSuccessListener listener) {
        this.listener = listener;
    }

    public void check(long workDate) {
        this.workDate = workDate;
        // Work experience is checked before job intent, so a user lacking both sees only the work
        // experience dialog at first.
        if (!hasWorkExperience()) {
            showAddWorkExperienceDialog(workDate);
        } else if (!hasJobIntent()) {
            showAddJobIntentDialog();
        } else {
            updateGraduateAndNotify();
        }
    }

    private void showAddWorkExperienceDialog(final long workDate) {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("请补充工作经历")
                .setDesc(getWorkExperienceTip())
                .setNegativeAction("取消")
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is registered before the launch so that the launched
                        // screen's destroy event is seen; workDate is narrowed to int for the
                        // launch.
                        App.get().registerActivityLifecycleCallbacks(activityCallback);
                        WorkExperienceActivity.launch(activity, (int) workDate, 0);
                    }
                })
                .build()
                .show();
    }

    private void showAddJobIntentDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("添加求职期望")
                .setDesc("最后一步,即将开启社招职位推荐")
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateGraduateAndCreateJobIntent(activity);
                    }
                })
                .build()
                .show();
    }

    /**
     * 更新求职状态, 成功后跳转页面创建期望
     */
    private void updateGraduateAndCreateJobIntent(Activity activity) {
        // graduate is read before the update, which sets the stored value to 0, so the creation
        // screen receives the value the user had before.
        loadGraduateFromUser();
        // The lambda serves as the success listener, so job intent creation opens only after
        // GraduateUpdater reports success.
        new GraduateUpdater(activity).updateGraduate(0, workDate, () -> openJobIntentCreate());
    }

    private void loadGraduateFromUser() {
        GeekInfoBean geekInfoBean = getCurrentUser().geekInfo;
        if (geekInfoBean != null) {
            graduate = geekInfoBean.graduate;
        }
    }

    /**
     * 跳转页面创建期望
     */
    private void openJobIntentCreate() {
        App.get().registerActivityLifecycleCallbacks(activityCallback);
        F3JobIntentCreateActivity2.launch(activity, 0, graduate);
    }

    private String getWorkExperienceTip() {
        return UserManager.isStudent() ? "添加最近一份工作经历," + "让Boss可以更快了解你." : "非应届生需补充工作经历信息.";
    }

    /**
     * Never returns null and never has a null geekInfo. When getLoginUser returns null, a new
     * UserBean that is never saved is used instead.
     */
    private UserBean getCurrentUser() {
        UserBean userBean = UserManager.getLoginUser();
        userBean = userBean == null ? new UserBean() : userBean;
        if (userBean.geekInfo == null) {
            userBean.geekInfo = new GeekInfoBean();
        }
        return userBean;
    }

    private boolean hasWorkExperience() {
        return LList.getCount(getCurrentUser().geekInfo.workList) > 0;
    }

    private boolean hasJobIntent() {
        return LList.getCount(getCurrentUser().geekInfo.jobIntentList) > 0;
    }

    /**
     * 直接修改求职状态
     */
    private void updateGraduateAndNotify() {
        new GraduateUpdater(activity).updateGraduate(0, workDate, listener);
    }

    /**
     * 监听生命周期
     */
    private ActivityLifecycleAdapter activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            // If the user still has no work experience after this screen closes, nothing more
            // happens; otherwise the guide goes on to the job intent step.
            if (activity instanceof WorkExperienceActivity) {
                // Unregistering on the first matching destroy keeps the callback from reacting to
                // later screens.
                App.get().unregisterActivityLifecycleCallbacks(activityCallback);
                if (hasWorkExperience()) {
                    if (hasJobIntent()) {
                        updateGraduateAndNotify();
                    } else {
                        showAddJobIntentDialog();
                    }
                }
            }
            if (activity instanceof F3JobIntentCreateActivity) {
                App.get().unregisterActivityLifecycleCallbacks(activityCallback);
                // The listener hears back only if both lists are now non-empty.
                if (hasWorkExperience() && hasJobIntent() && listener != null) {
                    listener.onChangeJobIntentSuccessListener();
                }
            }
        }
    };
}
