package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;

public class BossViewResumeBlueAdvantageInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public List<String> advantages;
    public int type;

    public BossViewResumeBlueAdvantageInfoEntity(List<String> advantages, int type) {
        super(9);
        this.advantages = advantages;
        this.type = type;
    }
}
