/*
 * A form footer row of type ITEM_JOB_FOOTER that records which step the form is on.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;

/**
 * 人群专用底部，currentStep 为当前步骤（0 起）
 */
public class PositionFooterEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Counted from 0, so the first step is 0.
     */
    public int currentStep;

    public PositionFooterEntity(int currentStep) {
        super(ITEM_JOB_FOOTER);
        this.currentStep = currentStep;
    }
}
