package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.my.entity.VolunteerBean;

public class BossViewResumeVolunteerInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public VolunteerBean bean;

    public BossViewResumeVolunteerInfoEntity(VolunteerBean bean) {
        super(32);
        this.bean = bean;
    }
}
