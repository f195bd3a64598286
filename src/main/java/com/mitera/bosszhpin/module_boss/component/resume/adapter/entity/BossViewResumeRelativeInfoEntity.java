package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.ServerRelatedGeekItem;

public class BossViewResumeRelativeInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerRelatedGeekItem bean;

    public BossViewResumeRelativeInfoEntity(ServerRelatedGeekItem bean) {
        super(27);
        this.bean = bean;
    }
}
