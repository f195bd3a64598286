/*
 * List row of the graduation-time type, holding a listener and the graduation value as a string,
 * stored without parsing.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionGraduateYearEntity extends PositionBaseEntity {
    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String jobDataGraduate;

    public PositionGraduateYearEntity(ActionListener listener, String jobDataGraduate) {
        super(ITEM_JOB_GRADUATE_YEAR);
        this.listener = listener;
        this.jobDataGraduate = jobDataGraduate;
    }

}
