package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeComplainTitleInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public BossViewResumeComplainTitleInfoEntity() {
        super(11);
    }
}
