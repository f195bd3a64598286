/*
 * Carries an optional JobDetailBean under a caller-chosen item type; the one-argument constructor
 * leaves the bean null.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;

public class JobRelatedInfo extends BaseJobInfoBean {
    public JobDetailBean jobDetailBean;

    public JobRelatedInfo(int itemType) {
        super(itemType);
    }

    public JobRelatedInfo(int itemType, JobDetailBean jobDetailBean) {
        super(itemType);
        this.jobDetailBean = jobDetailBean;
    }
}
