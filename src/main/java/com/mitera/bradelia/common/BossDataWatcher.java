/*
 * Keeps static snapshots of the logged-in boss's job list, hot job ids and unpaid list, and
 * reports whether the current user data differs from them. The job list is compared as an MD5 of
 * its null-preserving Gson JSON. Callers take a snapshot with snapshotState, later ask hasChanged,
 * and can then send the job-list-changed broadcast. Each change check moves its snapshot to the
 * current value, so a given change is reported once. A separate dirty flag is only stored and read
 * here.
 */
package com.mitera.bradelia.common;

import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.util.GsonUtils;

import java.util.List;

public class BossDataWatcher {
    /**
     * Hash of the serialized job list, so two lists are compared by content rather than by
     * reference; null until a snapshot or a check sets it.
     */
    private static String jobListMd5;
    private static String hotJobIds;
    private static String unpaidList;
    /**
     * Set and read only through setDirty and isDirty; no other method here touches it.
     */
    private static boolean dirty;

    public static void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_JOB_LIST_CHANGED_ACTION);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in packages that
        // are in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void snapshotState() {
        UserBean userBean = UserManager.getLoginUser();
        // With no logged-in user or no boss info, the previous snapshot is left as it was.
        if (userBean != null && userBean.bossInfo != null) {
            List<JobBean> jobBeans = userBean.bossInfo.jobList;
            jobListMd5 = MD5.convert(GsonUtils.getSerializeNullsGson().toJson(jobBeans));
            hotJobIds = userBean.hotJobIds;
            unpaidList = userBean.unpaidList;
        }
    }

    public static boolean hasChanged() {
        // The checks short-circuit: once one finds a change, the later ones do not run, so their
        // snapshots only move forward on a later call.
        return jobListChanged() || unpaidChanged() || hotJobsChanged();
    }

    private static boolean jobListChanged() {
        try {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean != null && userBean.bossInfo != null) {
                List<JobBean> jobBeans = userBean.bossInfo.jobList;
                String v = MD5.convert(GsonUtils.getSerializeNullsGson().toJson(jobBeans));
                if (!LText.equal(v, jobListMd5)) {
                    jobListMd5 = v;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            // A failure while serializing or hashing is passed to CrashReport and counted as a
            // change, so callers refresh rather than miss an update.
            return true;
        }
    }

    private static boolean hotJobsChanged() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            // TextUtils.equals treats two nulls as equal, so null to null is no change while null
            // to any value is a change.
            if (!TextUtils.equals(userBean.hotJobIds, hotJobIds)) {
                hotJobIds = userBean.hotJobIds;
                return true;
            }
        }
        return false;
    }

    private static boolean unpaidChanged() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            if (!TextUtils.equals(userBean.unpaidList, unpaidList)) {
                unpaidList = userBean.unpaidList;
                return true;
            }
        }
        return false;
    }

    public static void setDirty(boolean dirty) {
        BossDataWatcher.dirty = dirty;
    }

    public static boolean isDirty() {
        return dirty;
    }
}
