/*
 * Bundles a ServerVipWorkBean with two int values in a list entity tagged with base constant 38.
 * All three are copied into public fields unchanged.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

import net.bradelia.api.bean.geek.ServerVipWorkBean;

/**
 * VIP 简历的工作经历行：第一段经历和未读经历数
 */
public class VipResumeWorkInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerVipWorkBean bean;
    public int unreadWorkExpCount;
    /**
     * Kept as the int it was given. Nothing in this class reads or interprets it.
     */
    public int freshGraduate;

    public VipResumeWorkInfo(ServerVipWorkBean bean, int unreadWorkExpCount, int freshGraduate) {
        super(38);
        this.bean = bean;
        this.unreadWorkExpCount = unreadWorkExpCount;
        this.freshGraduate = freshGraduate;
    }
}
