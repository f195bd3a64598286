package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;

public class BossViewResumePositionExperienceInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public List<String> descList;

    public BossViewResumePositionExperienceInfoEntity(List<String> descList) {
        super(25);
        this.descList = descList;
    }
}
