package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;

public class BossViewResumeWorkCheckInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerGeekResumeWorkExpCheckBean serverGeekResumeWorkExpCheckBean;
    public ServerGeekCommonBizInfoBean bizInfoBean;
    public long geekId;

    public BossViewResumeWorkCheckInfoEntity(ServerGeekResumeWorkExpCheckBean serverGeekResumeWorkExpCheckBean, ServerGeekCommonBizInfoBean bizInfoBean, long geekId) {
        super(33);
        this.serverGeekResumeWorkExpCheckBean = serverGeekResumeWorkExpCheckBean;
        this.bizInfoBean = bizInfoBean;
        this.geekId = geekId;
    }
}
