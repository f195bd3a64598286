/*
 * Row with a fixed view type of 36 that wraps the server's base job info, from which the part-time
 * details are read.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 职位详情（牛人看）：兼职的工作日、周期与结算方式
 */
public class JobPartTimeCtBInfo extends BaseJobInfoBean {

    public ServerJobBaseInfoBean job;

    public JobPartTimeCtBInfo(ServerJobBaseInfoBean job) {
        super(36);
        this.job = job;
    }
}
