package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeDividerEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public boolean isColor;

    public BossViewResumeDividerEntity(boolean isColor) {
        super(1);
        this.isColor = isColor;
    }
}
