package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

/**
 * 分区标题行
 */
public class BossViewResumeSectionInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 1L;

    public String title;

    public BossViewResumeSectionInfoEntity(String title) {
        super(2);
        this.title = title;
    }
}
