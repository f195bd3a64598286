/*
 * List row of the department type, holding a listener and the department text passed at
 * construction, which may be null.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionDepartmentEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String department;

    public PositionDepartmentEntity(ActionListener listener, String department) {
        super(ITEM_JOB_DEPARTMENT);
        this.listener = listener;
        this.department = department;
    }

}
