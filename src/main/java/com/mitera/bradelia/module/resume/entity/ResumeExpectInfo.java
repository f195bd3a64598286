/*
 * Wraps a job-intent bean as a resume item of type code 4 with a boolean flag; the one-argument
 * constructor delegates with false, so both paths set the same type code.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.JobIntentBean;

public class ResumeExpectInfo extends BaseResumeData {
    public JobIntentBean bean;
    public boolean isDianZhangZpResume;

    public ResumeExpectInfo(JobIntentBean bean) {
        this(bean, false);
    }

    public ResumeExpectInfo(JobIntentBean bean, boolean isDianZhangZpResume) {
        super(4);
        this.bean = bean;
        this.isDianZhangZpResume = isDianZhangZpResume;
    }
}
