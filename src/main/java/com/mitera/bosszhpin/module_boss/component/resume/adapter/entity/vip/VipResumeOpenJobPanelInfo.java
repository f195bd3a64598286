/*
 * Holds one JobBean in a public field, in a list entity tagged with base constant 42. The job is
 * stored as given, null included.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

/**
 * 待开放职位的提示面板
 */
public class VipResumeOpenJobPanelInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public JobBean job;

    public VipResumeOpenJobPanelInfo(JobBean job) {
        super(42);
        this.job = job;
    }
}
