package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeJobQaSectionTitleInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public String moreUrl;

    public BossViewResumeJobQaSectionTitleInfoEntity(String moreUrl) {
        super(22);
        this.moreUrl = moreUrl;
    }
}
