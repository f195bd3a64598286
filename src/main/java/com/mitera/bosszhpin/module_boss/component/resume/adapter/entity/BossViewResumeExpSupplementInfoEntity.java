package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;

public class BossViewResumeExpSupplementInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public int type;
    public List<String> expItems;

    public BossViewResumeExpSupplementInfoEntity(int type, List<String> expItems) {
        super(15);
        this.type = type;
        this.expItems = expItems;
    }
}
