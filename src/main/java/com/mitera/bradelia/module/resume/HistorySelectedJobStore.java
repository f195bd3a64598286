/*
 * Keeps the last chosen job ID in user preferences and the last chosen job name in a static field,
 * so that picking a different name resets the stored ID to 0.
 */
package com.mitera.bradelia.module.resume;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LText;

public class HistorySelectedJobStore {
    // 记录上一次选择的职位
    public static final String historyJobIdKey = AppConstants.PACKAGE_NAME + "SPKEY_HISTORY_SELECTED_JOB_ID";
    /**
     * Held only in memory, so it starts as null in each new process.
     */
    private static String selectedJobName;

    // 保存历史选择的职位ID
    public static void saveJobId(long value) {
        SpManager.getInstance().getUserPreferences().edit()
                .putLong(historyJobIdKey, value)
                .apply();
    }

    public static long getJobId() {
        return SpManager.getInstance().getUserPreferences().getLong(historyJobIdKey, 0L);
    }

    // 记录上一次选择的职位
    public static void setSelectedJobName(String jobName) {
        boolean needClear = !LText.equal(jobName, selectedJobName);
        selectedJobName = jobName;
        //如果上一次选择的职业与当前选择的不一致，则清空职位ID
        if (needClear) {
            saveJobId(0);
        }
    }
}
