package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.my.entity.EduBean;

public class BossViewResumeEduInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public EduBean bean;

    public BossViewResumeEduInfoEntity(EduBean bean) {
        super(14);
        this.bean = bean;
    }
}
