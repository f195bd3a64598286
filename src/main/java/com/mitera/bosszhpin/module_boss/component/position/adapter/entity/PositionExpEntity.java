/*
 * List row of the experience-requirement type, holding a listener, the shared job object and a
 * flag for whether the value may be changed.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionExpEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public JobBean job;
    /**
     * Set once at construction with no default, so every caller has to decide editability
     * explicitly.
     */
    public boolean canEdit;

    public PositionExpEntity(ActionListener listener, JobBean job, boolean canEdit) {
        super(ITEM_JOB_EXP);
        this.listener = listener;
        this.job = job;
        this.canEdit = canEdit;

    }
}
