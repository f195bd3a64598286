package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;

public class BossViewResumeBasicInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public GeekBean geekBean;
    public String securityJid;
    public int hightLightManual;

    public BossViewResumeBasicInfoEntity(GeekBean geekBean) {
        super(8);
        this.geekBean = geekBean;
        this.securityJid = geekBean.securityJid;
        this.hightLightManual = geekBean.hightLightManual;
    }
}
