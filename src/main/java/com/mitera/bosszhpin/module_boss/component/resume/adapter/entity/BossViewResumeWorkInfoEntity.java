package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.my.entity.WorkBean;

public class BossViewResumeWorkInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public WorkBean bean;
    public String securityJid;
    public int hightLightManual;

    public BossViewResumeWorkInfoEntity(WorkBean bean) {
        super(34);
        this.bean = bean;
    }

    public BossViewResumeWorkInfoEntity setSecurityJid(String securityJid) {
        this.securityJid = securityJid;
        return this;
    }

    public BossViewResumeWorkInfoEntity setHightLightManual(int hightLightManual) {
        this.hightLightManual = hightLightManual;
        return this;
    }
}
