/*
 * Snapshot of a job list for one group: its id, a mode int, the jobs, a total count and the
 * available groups, all public and mutable.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.BossJobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;

import java.util.List;

public class JobInfoState extends BaseModel {
    public String groupId;
    public int mode;
    public int total;
    public List<JobInfoBean> jobs;
    public List<BossJobGroupBean> groups;

    /**
     * The argument order differs from the field order, with jobs before total, so check positions
     * when writing a call.
     */
    public JobInfoState(String groupId, int mode, List<JobInfoBean> jobs, int total, List<BossJobGroupBean> groups) {
        this.groupId = groupId;
        this.mode = mode;
        this.jobs = jobs;
        this.total = total;
        this.groups = groups;
    }
}
