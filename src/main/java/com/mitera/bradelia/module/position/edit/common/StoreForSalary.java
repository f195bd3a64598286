/*
 * Keeps one salary snapshot per job-type group and swaps the matching snapshot into a JobBean when
 * the job type changes. Each group therefore keeps its own salary while the user flips between
 * types. Both maps are keyed by the group constant and live as long as this object.
 */
package com.mitera.bradelia.module.position.edit.common;

import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换职位类型时暂存薪资：兼职、实习和其余（按月）各用一份，切回时恢复；未填过的组恢复为空
 */
public class StoreForSalary {

    private static final int GROUP_MONTHLY = 0;
    private static final int GROUP_INTERN = 1;
    private static final int GROUP_PART_TIME = 2;

    private final Map<Integer, int[]> salaries = new HashMap<>();
    private final Map<Integer, String> descs = new HashMap<>();

    public void switchSalary(int oldJobType, int jobType, JobBean jobBean) {
        int oldGroup = groupOf(oldJobType);
        int group = groupOf(jobType);
        // Types in the same group share one salary, for example two monthly types, so nothing is
        // saved or reset.
        if (oldGroup == group) return;
        salaries.put(oldGroup, new int[]{jobBean.lowSalary, jobBean.highSalary, jobBean.salaryType, jobBean.salaryMonthCount});
        descs.put(oldGroup, jobBean.salaryDesc);
        int[] saved = salaries.get(group);
        // A group that was never saved restores as all zeros, and descs.get gives it a null
        // description.
        jobBean.lowSalary = saved == null ? 0 : saved[0];
        jobBean.highSalary = saved == null ? 0 : saved[1];
        jobBean.salaryType = saved == null ? 0 : saved[2];
        jobBean.salaryMonthCount = saved == null ? 0 : saved[3];
        jobBean.salaryDesc = descs.get(group);
    }

    private static int groupOf(int jobType) {
        // Part-time is tested first, so a type that both checks accept counts as part-time.
        if (JobBean.isPartTimeJob(jobType)) return GROUP_PART_TIME;
        if (JobBean.isInternJob(jobType)) return GROUP_INTERN;
        return GROUP_MONTHLY;
    }
}
