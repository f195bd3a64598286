/*
 * Wraps a job-trait Q&A bean that still has unanswered questions, and passes 38 to the base
 * job-info constructor.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.ServerJobTraitBean;

/**
 * 职位特征问答未答完：展示问题和选项
 */
public class JobQaIncompleteInfo extends BaseJobInfoBean {

    public ServerJobTraitBean bean;

    public JobQaIncompleteInfo(ServerJobTraitBean bean) {
        super(38);
        this.bean = bean;
    }
}
