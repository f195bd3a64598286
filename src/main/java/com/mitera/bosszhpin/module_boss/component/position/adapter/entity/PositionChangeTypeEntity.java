/*
 * List row of the change-type kind, holding a listener, a title and the step the form is currently
 * on.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionChangeTypeEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String title;

    /**
     * Expected to be STEP_BASIC (0) or STEP_MORE (1); the constructor stores any int without
     * checking.
     */
    public int currentStep;
    public static final int STEP_BASIC = 0;
    public static final int STEP_MORE = 1;

    public PositionChangeTypeEntity(ActionListener listener, int currentStep, String title) {
        super(ITEM_JOB_CHANGE_TYPE);
        this.listener = listener;
        this.currentStep = currentStep;
        this.title = title;
    }
}
