package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.geek.ServerLearnSkillInfo;

public class BossViewResumeGetSkillInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerLearnSkillInfo learnSkillInfo;
    public String geekName;
    public long geekId;

    public BossViewResumeGetSkillInfoEntity(ServerLearnSkillInfo learnSkillInfo, String geekName, long geekId) {
        super(18);
        this.learnSkillInfo = learnSkillInfo;
        this.geekName = geekName;
        this.geekId = geekId;
    }
}
