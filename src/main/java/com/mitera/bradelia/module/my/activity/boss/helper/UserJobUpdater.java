/*
 * Replaces, in the given user's boss job list, the first entry whose id equals the given job's id.
 * With no match the list is left unchanged and nothing is added.
 */
package com.mitera.bradelia.module.my.activity.boss.helper;

import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.List;

/**
 * 用职位接口返回的职位更新当前用户职位列表中的同 id 职位
 */
public class UserJobUpdater {
    private final UserBean user;

    public UserJobUpdater(UserBean user) {
        this.user = user;
    }

    public void update(JobBean job) {
        if (user == null || user.bossInfo == null || job == null) {
            return;
        }
        List<JobBean> jobs = user.bossInfo.jobList;
        for (int i = 0; i < jobs.size(); i++) {
            JobBean item = jobs.get(i);
            // Null entries are skipped, and the return after the first match leaves any later
            // entry with the same id unchanged.
            if (item != null && item.id == job.id) {
                jobs.set(i, job);
                return;
            }
        }
    }
}
