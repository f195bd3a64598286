package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.my.entity.ProjectBean;

public class BossViewResumeProjectInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ProjectBean bean;
    public String securityJid;
    public int hightLightManual;

    public BossViewResumeProjectInfoEntity(ProjectBean bean) {
        super(26);
        this.bean = bean;
    }

    public BossViewResumeProjectInfoEntity setSecurityJid(String securityJid) {
        this.securityJid = securityJid;
        return this;
    }

    public BossViewResumeProjectInfoEntity setHightLightManual(int hightLightManual) {
        this.hightLightManual = hightLightManual;
        return this;
    }
}
