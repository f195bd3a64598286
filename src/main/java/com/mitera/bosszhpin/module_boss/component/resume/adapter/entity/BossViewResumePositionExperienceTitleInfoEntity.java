/*
 * Resume list entity for the position-experience title row, carrying one flag that says whether
 * work experiences overlap.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

public class BossViewResumePositionExperienceTitleInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 5550720915592372906L;

    // 工作经历是否重叠
    public boolean hasOverLapWorkExp;

    public BossViewResumePositionExperienceTitleInfoEntity() {
        super(29);
    }

    /**
     * Returns this so the flag can be set in the same expression that creates the entity.
     */
    public BossViewResumePositionExperienceTitleInfoEntity setHasOverLapWorkExp(boolean hasOverLapWorkExp) {
        this.hasOverLapWorkExp = hasOverLapWorkExp;
        return this;
    }
}
