/*
 * List row of the staff-level type, whose display text is the job's grade description, read once
 * at construction.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionStaffLevelEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String showText;

    public PositionStaffLevelEntity(ActionListener listener, JobBean jobBean) {
        super(ITEM_JOB_STAFF_LEVEL);
        this.listener = listener;
        // A null jobBean throws NullPointerException, and later edits to jobGradeDesc are not
        // reflected in showText.
        this.showText = jobBean.jobGradeDesc;
    }

}
