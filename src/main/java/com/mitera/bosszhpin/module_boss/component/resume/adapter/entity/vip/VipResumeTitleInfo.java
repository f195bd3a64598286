/*
 * Wraps a ServerVipGeekBaseInfoBean as a list entity tagged with base constant 35, the lowest of
 * the constants these VIP entities pass to the base.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;

/**
 * VIP 简历的标题行：姓名
 */
public class VipResumeTitleInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerVipGeekBaseInfoBean bean;

    public VipResumeTitleInfo(ServerVipGeekBaseInfoBean bean) {
        super(35);
        this.bean = bean;
    }
}
