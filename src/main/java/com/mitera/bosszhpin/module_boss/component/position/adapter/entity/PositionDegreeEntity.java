/*
 * List row of the degree-requirement type, holding a listener and the job object itself rather
 * than a copied field.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionDegreeEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    /**
     * A shared reference, so changes made to the job through this row and through the caller land
     * on the same object.
     */
    public JobBean job;

    public PositionDegreeEntity(ActionListener listener, JobBean job) {
        super(ITEM_JOB_DEGREE);
        this.listener = listener;
        this.job = job;
    }
}
