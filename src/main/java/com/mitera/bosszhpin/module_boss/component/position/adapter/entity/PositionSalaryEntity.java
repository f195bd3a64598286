/*
 * List row of the salary type, holding a listener, the job object, a salary text copied from it
 * and an optional input prompt bean.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class PositionSalaryEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String salaryDesc;
    public JobBean job;
    public ServerJobInputRemindBean remindTextBean;

    public PositionSalaryEntity(ActionListener listener, JobBean job) {
        super(ITEM_JOB_SALARY);
        this.listener = listener;
        this.job = job;
        // Copied once, so later changes to job.salaryDesc do not update this field; a null job
        // throws NullPointerException here.
        this.salaryDesc = job.salaryDesc;
    }

    /**
     * Chains to the two-argument constructor first; with the shorter form the bean stays null.
     */
    public PositionSalaryEntity(ActionListener listener, JobBean job, ServerJobInputRemindBean remindTextBean) {
        this(listener, job);
        this.remindTextBean = remindTextBean;
    }

}
