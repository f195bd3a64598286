package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumeJobQaInfoGrayEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public String moreUrl;
    public String trickAnswers;

    public BossViewResumeJobQaInfoGrayEntity(String moreUrl, String trickAnswers) {
        super(21);
        this.moreUrl = moreUrl;
        this.trickAnswers = trickAnswers;
    }
}
