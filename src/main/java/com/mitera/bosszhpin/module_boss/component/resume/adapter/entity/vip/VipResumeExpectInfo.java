/*
 * Wraps one ServerVipExpectBean as a list entity for the VIP resume and tags it with the constant
 * 37, which is passed to BossViewResumeBaseEntity.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

import net.bradelia.api.bean.geek.ServerVipExpectBean;

/**
 * VIP 简历的求职期望行（第一条期望）
 */
public class VipResumeExpectInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerVipExpectBean bean;

    public VipResumeExpectInfo(ServerVipExpectBean bean) {
        super(37);
        this.bean = bean;
    }
}
