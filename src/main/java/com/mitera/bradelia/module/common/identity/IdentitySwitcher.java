/*
 * Switches the logged-in user between a professional and a student job-seeking identity, first
 * making sure the profile holds what the target identity needs. switchIdentity picks one of two
 * inner helpers. When data is missing, the helper shows a dialog that opens an editor screen and
 * registers an app-wide lifecycle callback. When that editor is destroyed, the callback runs the
 * helper's check again. Once the profile is complete, GraduateUpdater.updateGraduate runs and its
 * completion callback notifies the shared OnChangeSuccessListener, which must be set before
 * switchIdentity because each call copies it into a fresh helper.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.ActivityLifecycleAdapter;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.GraduateUpdater;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity2;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity4;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.zalsara.lbase.util.LList;

public class IdentitySwitcher {

    private Activity activity;
    private OnChangeSuccessListener changeListener;

    public IdentitySwitcher(Activity activity) {
        this.activity = activity;
    }

    public void setChangeListener(OnChangeSuccessListener listener) {
        this.changeListener = listener;
    }

    /**
     * A new helper is built on every call, so it carries whichever listener is set at that moment;
     * later setChangeListener calls do not reach a helper already running.
     */
    public void switchIdentity(int destIdentity) {
        // 0 switches to the professional identity, any other value to the student identity
        if (destIdentity == 0) {
            GeekIdentitySwitcher geekIdentitySwitcher = new GeekIdentitySwitcher(activity);
            geekIdentitySwitcher.setListener(changeListener);
            geekIdentitySwitcher.checkAndSwitch();
        } else {
            InternIdentitySwitcher internIdentitySwitcher = new InternIdentitySwitcher(activity);
            internIdentitySwitcher.setListener(changeListener);
            internIdentitySwitcher.checkAndSwitch();
        }
    }

    /**
     * Reads workDate8 from the login user's profile and falls back to 0 when there is no user or
     * no geek info; only the student path uses it, to prefill its intent editor.
     */
    private long getWorkDate() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
            return 0;
        }
        GeekInfoBean geek = userBean.geekInfo;
        if (geek == null) {
            return 0;
        }
        return geek.workDate8;
    }

    /**
     * Professional path: it needs a dated first work entry and at least one job intent before the
     * identity update is sent.
     */
    private class GeekIdentitySwitcher {
        private Activity activity;
        private OnChangeSuccessListener listener;

        private GeekIdentitySwitcher(Activity activity) {
            this.activity = activity;
        }

        private void setListener(OnChangeSuccessListener listener) {
            this.listener = listener;
        }

        /**
         * Checks in a fixed order, work entry first and then job intent, and shows a two-button
         * dialog for the first gap found. Returning from an editor re-enters this method, so the
         * user is walked gap by gap until both checks pass and the update with code 0 and the
         * first job's start date completes.
         */
        private void checkAndSwitch() {
            if (!hasCompleteWork()) {
                new DialogUtils.DialogBuilder(activity)
                        .setTitle("补充工作经历")
                        .setDesc("添加最近一份工作经历，让Boss可以更快的了解你。")
                        .setDoubleButton()
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The callback is registered before the editor starts so that its
                                // destruction is observed and the check is re-run.
                                App.get().get().registerActivityLifecycleCallbacks(destroyCallback);
                                WorkExperienceActivity.start(activity);
                            }
                        })
                        .setNegativeAction("")
                        .build().show();
            } else if (!hasJobIntent()) {
                new DialogUtils.DialogBuilder(activity)
                        .setTitle("添加职场人期望")
                        .setDesc("还差一步,开启社招职位推荐。")
                        .setDoubleButton()
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEditorWithWorkStart();
                            }
                        })
                        .setNegativeAction("")
                        .build().show();
            } else {
                // Success is reported only from the update's completion callback, not when the
                // request is sent.
                new GraduateUpdater(activity)
                        .updateGraduate(0, getWorkStartDate(), () -> {
                            notifySuccess();
                        });
            }
        }

        private void notifySuccess() {
            if (listener != null) {
                listener.onChangeSuccessListener();
            }
        }

        /**
         * The graduate update with code 0 is sent before the job intent editor opens, and the
         * editor starts only from that update's completion callback.
         */
        private void openEditorWithWorkStart() {
            new GraduateUpdater(activity).updateGraduate(0, getWorkStartDate(), () -> {
                openCreateJobIntent();
            });
        }

        private void openCreateJobIntent() {
            F3JobIntentCreateActivity2.start(activity, 0, 3, true);
            // When this editor is destroyed, checkAndSwitch runs again; it either finds the new
            // job intent and finishes, or shows the dialog again.
            App.get().get().registerActivityLifecycleCallbacks(destroyCallback);
        }

        /**
         * Sees every activity destruction in the app but acts only on the two editor types. It
         * unregisters itself before re-checking, so a later destruction of the same screen type
         * does not trigger a second check. The same instance serves both registrations.
         */
        private ActivityLifecycleAdapter destroyCallback = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
                if (destroyedActivity instanceof WorkExperienceActivity) {
                    App.get().get().unregisterActivityLifecycleCallbacks(destroyCallback);
                    checkAndSwitch();
                } else if (destroyedActivity instanceof F3JobIntentCreateActivity2) {
                    App.get().get().unregisterActivityLifecycleCallbacks(destroyCallback);
                    checkAndSwitch();
                }
            }
        };

        /**
         * False when there is no logged-in user or geek info; otherwise true only if jobIntentList
         * has at least one entry.
         */
        private boolean hasJobIntent() {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean == null) {
                return false;
            }
            GeekInfoBean geek = userBean.geekInfo;
            if (geek == null) {
                return false;
            }
            return (LList.getCount(geek.jobIntentList) > 0);
        }

        /**
         * Only the first entry of workList is inspected, and it must carry dates; a missing user,
         * profile or entry counts as incomplete.
         */
        private boolean hasCompleteWork() {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean == null) {
                return false;
            }
            GeekInfoBean geek = userBean.geekInfo;
            if (geek == null) {
                return false;
            }
            WorkBean work = LList.getElement(geek.workList, 0);
            if (work == null) {
                return false;
            }
            // Example: startDate 0 fails regardless of endDate; startDate set with endDate -1
            // passes; startDate set with endDate 0 fails.
            boolean hasTime = work.startDate > 0 && (work.endDate > 0 || work.endDate == -1);
            return hasTime;
        }

        /**
         * Returns the first work entry's startDate, or 0 when the user, profile or entry is
         * missing.
         */
        private long getWorkStartDate() {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean == null) {
                return 0;
            }
            GeekInfoBean geek = userBean.geekInfo;
            if (geek == null) {
                return 0;
            }
            WorkBean work = LList.getElement(geek.workList, 0);
            if (work == null) {
                return 0;
            }
            return work.startDate;
        }
    }

    /**
     * Student path: its only requirement is at least one intern job intent before the update with
     * code 3 is sent.
     */
    private class InternIdentitySwitcher {
        private Activity activity;
        private OnChangeSuccessListener listener;

        public InternIdentitySwitcher(Activity activity) {
            this.activity = activity;
        }

        private void setListener(OnChangeSuccessListener listener) {
            this.listener = listener;
        }

        /**
         * The dialog has a single button and no negative action, so its button always leads to the
         * update and the intent editor.
         */
        private void checkAndSwitch() {
            if (!hasInternJobIntent()) {
                new DialogUtils.DialogBuilder(activity)
                        .setTitle("切换身份为学生")
                        .setDesc("进入学生版需要补充学生求职期望")
                        .setSingleButton()
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEditorWithWorkDate();
                            }
                        })
                        .build().show();
            } else {
                // The code 3 update is sent with 0L as the date, and success is reported from its
                // completion callback.
                new GraduateUpdater(activity).updateGraduate(3, 0L, () -> {
                    notifySuccess();
                });
            }
        }

        private void notifySuccess() {
            if (listener != null) {
                listener.onChangeSuccessListener();
            }
        }

        /**
         * The work date is read before the update starts and captured by the lambda; the editor
         * receives that value once the update completes.
         */
        private void openEditorWithWorkDate() {
            long workDate = getWorkDate();
            new GraduateUpdater(activity).updateGraduate(3, 0L, () -> {
                openEditor(workDate);
            });
        }

        private void openEditor(long date) {
            App.get().get().registerActivityLifecycleCallbacks(destroyCallback);
            F3JobIntentCreateActivity4.start(activity, date);
        }

        /**
         * Acts only when F3JobIntentCreateActivity4 is destroyed, unregistering itself before
         * re-running the check.
         */
        private ActivityLifecycleAdapter destroyCallback = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
                if (destroyedActivity instanceof F3JobIntentCreateActivity4) {
                    App.get().get().unregisterActivityLifecycleCallbacks(destroyCallback);
                    checkAndSwitch();
                }
            }
        };

        /**
         * False when there is no user or geek info; true only if internJobIntentList has at least
         * one entry.
         */
        private boolean hasInternJobIntent() {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean == null) {
                return false;
            }
            GeekInfoBean geek = userBean.geekInfo;
            if (geek == null) {
                return false;
            }
            return (LList.getCount(geek.internJobIntentList) > 0);
        }
    }

    public interface OnChangeSuccessListener {
        void onChangeSuccessListener();
    }
}
