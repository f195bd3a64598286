package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;

public class BossViewResumeTitleInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public GeekBean geekBean;

    public BossViewResumeTitleInfoEntity(GeekBean geekBean) {
        super(28);
        this.geekBean = geekBean;
    }
}
