/*
 * Row model for the recruit-count item. The constructor normalizes the job's recruit range in
 * place and formats a localized description from it.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.AppContext;
import com.mitera.bosszhpin.module_boss.ResourceIds;

public class JobRecruitNumBean extends JobCompleteBaseBean {

    private static final long serialVersionUID = 6074044702782749764L;
    public String recruitNumDesc;

    public JobRecruitNumBean(JobBean job) {
        super(ITEM_JOB_RECRUITNUM);
        // Writes back into job: a negative low becomes 0, and a non-positive high copies low, so
        // low 3 with high 0 becomes 3 to 3.
        if (job.lowRecruitNum <= 0) {
            job.lowRecruitNum = 0;
        }
        if (job.highRecruitNum <= 0) {
            job.highRecruitNum = job.lowRecruitNum;
        }
        // Both values must be non-zero to show text. For example, 3 to 3 uses the single-count
        // string, 2 to 5 uses the range string, and a low of 0 leaves the text empty.
        if (job.lowRecruitNum != 0 && job.highRecruitNum != 0) {
            if (job.lowRecruitNum == job.highRecruitNum) {
                recruitNumDesc = String.format(AppContext.get().getString(ResourceIds.string.boss_job_recruit_count_desc), job.lowRecruitNum);
            } else {
                recruitNumDesc = String.format(AppContext.get().getString(ResourceIds.string.boss_job_recruit_counts_desc), job.lowRecruitNum, job.highRecruitNum);
            }
        } else {
            recruitNumDesc = "";
        }
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_RECRUITNUM;
    }
}
