package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;

/**
 * VIP 简历的基本信息行
 */
public class VipResumeBasicInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerVipGeekBaseInfoBean bean;

    public VipResumeBasicInfo(ServerVipGeekBaseInfoBean bean) {
        super(36);
        this.bean = bean;
    }
}
