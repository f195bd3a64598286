package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.my.entity.JobIntentBean;

public class BossViewResumeExpectInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public JobIntentBean bean;
    public boolean isDianZhangZpSource;

    public BossViewResumeExpectInfoEntity(JobIntentBean bean, boolean isDianZhangZpSource) {
        super(17);
        this.bean = bean;
        this.isDianZhangZpSource = isDianZhangZpSource;
    }
}
