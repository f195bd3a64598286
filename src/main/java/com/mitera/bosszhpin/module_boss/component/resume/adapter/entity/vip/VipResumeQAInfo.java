/*
 * Pairs one ServerVipGeekQAItemBean with an unread count in a list entity tagged with base
 * constant 41.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

import net.bradelia.api.bean.geek.ServerVipGeekQAItemBean;

/**
 * VIP 简历的问答行：第一条问答和未读数
 */
public class VipResumeQAInfo extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerVipGeekQAItemBean bean;
    /**
     * Copied unchanged from the constructor. Nothing here clamps it, so zero or negative values
     * pass through.
     */
    public int unreadCount;

    public VipResumeQAInfo(ServerVipGeekQAItemBean bean, int unreadCount) {
        super(41);
        this.bean = bean;
        this.unreadCount = unreadCount;
    }
}
