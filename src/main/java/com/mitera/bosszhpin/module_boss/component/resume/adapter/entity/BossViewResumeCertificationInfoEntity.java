package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;
import net.bradelia.api.bean.geek.ServerCertificationBean;

public class BossViewResumeCertificationInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public List<ServerCertificationBean> certificationList;

    public BossViewResumeCertificationInfoEntity(List<ServerCertificationBean> certificationList) {
        super(10);
        this.certificationList = certificationList;
    }
}
