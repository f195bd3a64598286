package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.geek.ServerResumeAssistGuideBean;

public class BossViewResumeAssistTipEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerResumeAssistGuideBean resumeAssistGuide;

    public BossViewResumeAssistTipEntity(ServerResumeAssistGuideBean resumeAssistGuide) {
        super(30);
        this.resumeAssistGuide = resumeAssistGuide;
    }
}
