/*
 * Takes the training plan text from a JobBean at construction for the ITEM_JOB_TRAIN_PLAN item.
 * Later reassignment of that field is not reflected.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 培训计划
 */
public class JobTrainPlanBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String trainingPlan;

    public JobTrainPlanBean(JobBean job) {
        super(ITEM_JOB_TRAIN_PLAN);
        this.trainingPlan = job.trainingPlan;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_TRAIN_PLAN;
    }
}
