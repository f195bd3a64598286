package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;

public class BossViewResumeJobCompetitiveInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerJobCompetitiveBean competitiveBean;

    public BossViewResumeJobCompetitiveInfoEntity(ServerJobCompetitiveBean competitiveBean) {
        super(19);
        this.competitiveBean = competitiveBean;
    }
}
