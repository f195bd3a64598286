package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;

public class BossViewResumeAttachmentInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public GeekBean geekBean;

    public BossViewResumeAttachmentInfoEntity(GeekBean geekBean) {
        super(31);
        this.geekBean = geekBean;
    }
}
