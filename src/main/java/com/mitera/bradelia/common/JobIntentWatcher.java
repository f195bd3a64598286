/*
 * Detects changes to the job-intent list and the code-name-flag list held by JobIntentManager. It
 * compares MD5 hashes of their null-preserving Gson JSON against static snapshots. snapshotState
 * records both hashes, hasChanged recomputes them and moves each snapshot forward when it differs,
 * and sendRefreshBroadcast announces the expect-list change.
 */
package com.mitera.bradelia.common;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.CodeNameFlagBean;

public class JobIntentWatcher {
    /**
     * Both hashes stay null until snapshotState or a change check sets them.
     */
    private static String jobIntentMd5;
    private static String codeNameMd5;

    public static void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void snapshotState() {
        List<JobIntentBean> jobIntents = JobIntentManager.getJobIntentList();
        if (jobIntents == null) {
            // A null list is hashed as an empty one, so a switch between null and empty is not
            // reported as a change.
            jobIntents = new ArrayList<>();
        }
        jobIntentMd5 = MD5.convert(GsonUtils.getSerializeNullsGson().toJson(jobIntents));
        List<CodeNameFlagBean> codeNames = JobIntentManager.getCodeNameFlagList();
        if (codeNames == null) {
            codeNames = new ArrayList<>();
        }
        codeNameMd5 = MD5.convert(GsonUtils.getSerializeNullsGson().toJson(codeNames));
    }

    public static boolean hasChanged() {
        // Stops at the first difference found, so the code-name snapshot is only compared and
        // updated when the job intents are unchanged.
        return jobIntentChanged() || codeNameChanged();
    }

    private static boolean jobIntentChanged() {
        List<JobIntentBean> jobIntents = JobIntentManager.getJobIntentList();
        if (jobIntents == null) {
            jobIntents = new ArrayList<>();
        }
        String v = MD5.convert(GsonUtils.getSerializeNullsGson().toJson(jobIntents));
        if (!LText.equal(v, jobIntentMd5)) {
            // The snapshot moves to the new hash, so the same change is reported only once.
            jobIntentMd5 = v;
            return true;
        }
        return false;
    }

    private static boolean codeNameChanged() {
        List<CodeNameFlagBean> codeNames = JobIntentManager.getCodeNameFlagList();
        if (codeNames == null) {
            codeNames = new ArrayList<>();
        }
        String v = MD5.convert(GsonUtils.getSerializeNullsGson().toJson(codeNames));
        if (!LText.equal(v, codeNameMd5)) {
            codeNameMd5 = v;
            return true;
        }
        return false;
    }
}
