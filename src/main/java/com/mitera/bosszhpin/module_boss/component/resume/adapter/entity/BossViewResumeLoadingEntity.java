package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeLoadingEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public BossViewResumeLoadingEntity() {
        super(24);
    }
}
