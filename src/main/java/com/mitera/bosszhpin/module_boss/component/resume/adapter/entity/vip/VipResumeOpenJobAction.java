/*
 * Carries no data of its own. Only the constant 43 given to the base entity sets it apart from the
 * sibling VIP entities.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip;

import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;

/**
 * 待开放职位的“开放职位”按钮
 */
public class VipResumeOpenJobAction extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public VipResumeOpenJobAction() {
        super(43);
    }
}
