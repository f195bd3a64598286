/*
 * Holds the data for an item with fixed item type 3, built from server job and head-hunter beans,
 * or for an item whose type the caller picks, built from a JobBean; each constructor fills only
 * its own fields and leaves the rest null.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

/**
 * 上半部分：包括岗位基本信息，经营人信息等
 */
public class JobBasicInfo extends BaseJobInfoBean {
    public JobBean job;
    public ServerJobBaseInfoBean serverJob;
    public ServerJobHeadHunterInfoBean hunterInfo;
    /**
     * Neither constructor sets this, so it stays false until assigned.
     */
    public boolean isHunter;

    public JobBasicInfo(ServerJobBaseInfoBean serverJob, ServerJobHeadHunterInfoBean hunterInfo) {
        super(3);
        this.serverJob = serverJob;
        this.hunterInfo = hunterInfo;
    }

    public JobBasicInfo(int itemType, JobBean job) {
        super(itemType);
        this.job = job;
    }
}
