/*
 * List row of the training-plan type, whose display text is the job's training plan, read once at
 * construction.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionTrainPlanEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String showText;

    public PositionTrainPlanEntity(ActionListener listener, JobBean jobBean) {
        super(ITEM_JOB_TRAIN_PLAN);
        this.listener = listener;
        // A null jobBean throws NullPointerException, and later edits to trainingPlan are not
        // reflected in showText.
        this.showText = jobBean.trainingPlan;
    }

}
