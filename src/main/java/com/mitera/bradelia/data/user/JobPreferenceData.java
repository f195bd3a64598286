/*
 * Holds the BOSS home page's selected job in one static field that every reader shares until the
 * next setCurrentJob, and derives a tracking parameter from its entityId.
 */
package com.mitera.bradelia.data.user;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * BOSS 首页当前选中的职位，供列表卡片、互动页等读取
 */
public class JobPreferenceData {
    private static JobBean currentJob;

    public static void setCurrentJob(JobBean job) {
        currentJob = job;
    }

    public static JobBean getCurrentJob() {
        return currentJob;
    }

    /** 埋点参数：当前职位 id，没有职位时为空串 */
    public static String getTrackParam() {
        // The field is read once into a local, so the null check and the entityId read see the
        // same job even if setCurrentJob runs in between.
        JobBean job = currentJob;
        return job != null ? String.valueOf(job.entityId) : "";
    }
}
