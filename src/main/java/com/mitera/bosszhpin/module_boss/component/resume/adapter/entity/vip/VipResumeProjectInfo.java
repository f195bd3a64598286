/*
 * Wraps a ServerVipProjectBean as a list entity tagged with base constant 39. The constructor
 * stores the bean reference as given and does not check it for null.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

import net.bradelia.api.bean.geek.ServerVipProjectBean;

/**
 * VIP 简历的第一段项目经历
 */
public class VipResumeProjectInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerVipProjectBean bean;

    public VipResumeProjectInfo(ServerVipProjectBean bean) {
        super(39);
        this.bean = bean;
    }
}
