/*
 * A form head row of type ITEM_JOB_HEAD_STEP that holds the step indicator's position.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;

/**
 * 人群专用头部步骤条，currentStep 为当前步骤（0 起）
 */
public class PositionHeadStepEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Counted from 0; it is public and mutable, so it can change after construction.
     */
    public int currentStep;

    public PositionHeadStepEntity(int currentStep) {
        super(ITEM_JOB_HEAD_STEP);
        this.currentStep = currentStep;
    }
}
