package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeExpandInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public int type;
    public int total;

    public BossViewResumeExpandInfoEntity(int type, int total) {
        super(16);
        this.type = type;
        this.total = total;
    }
}
