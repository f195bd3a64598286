/*
 * Maps a job type to a one-bit flag: intern 1, graduate 2, part-time 4, anything else 0. The
 * checks run in that order, so intern wins if a type matches several.
 */
package com.mitera.bradelia.module.position.edit.common;

import com.mitera.bradelia.module.main.entity.JobBean;

public class JobTypeFlags {
    public static int getJobTypeFlag(int mJobType) {
        if (JobBean.isInternJob(mJobType)) {
            return 1;
        } else if (JobBean.isGraduateJob(mJobType)) {
            return 1 << 1;
        } else if (JobBean.isPartTimeJob(mJobType)) {
            return 1 << 2;
        } else {
            return 0;
        }
    }
}
