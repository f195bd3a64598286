/*
 * Holds a finished job-trait Q&A bean together with its job id, and passes 39 to the base job-info
 * constructor.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.ServerJobTraitBean;

/**
 * 职位特征问答已答完
 */
public class JobQaCompleteInfo extends BaseJobInfoBean {

    public ServerJobTraitBean bean;
    public long jobId;

    public JobQaCompleteInfo(ServerJobTraitBean bean, long jobId) {
        super(39);
        this.bean = bean;
        this.jobId = jobId;
    }
}
