package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;

public class BossViewResumeDesignWorkShowInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public List<ServerDesignWorkBean> designWorkList;

    public BossViewResumeDesignWorkShowInfoEntity(List<ServerDesignWorkBean> designWorkList) {
        super(13);
        this.designWorkList = designWorkList;
    }
}
