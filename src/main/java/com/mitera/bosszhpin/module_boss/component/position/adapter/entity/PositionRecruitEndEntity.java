/*
 * List row of the recruit-end type, holding a listener and the end time as a ready-made
 * description string, not a date value.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionRecruitEndEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String recruitEndTimeDesc;

    public PositionRecruitEndEntity(ActionListener listener, String recruitEndTimeDesc) {
        super(ITEM_JOB_RECRUIT_END);
        this.listener = listener;
        this.recruitEndTimeDesc = recruitEndTimeDesc;
    }

}
