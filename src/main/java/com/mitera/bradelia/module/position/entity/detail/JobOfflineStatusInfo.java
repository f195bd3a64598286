/*
 * Status row with a fixed view type of 9 that carries only the job id.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 职位详情：职位已下线（或没有职位信息）时的状态行
 */
public class JobOfflineStatusInfo extends BaseJobInfoBean {

    public long jobId;

    public JobOfflineStatusInfo(long jobId) {
        super(9);
        this.jobId = jobId;
    }
}
