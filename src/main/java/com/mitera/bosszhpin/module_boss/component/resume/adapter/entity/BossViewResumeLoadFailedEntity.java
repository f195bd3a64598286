package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeLoadFailedEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public BossViewResumeLoadFailedEntity() {
        super(23);
    }
}
