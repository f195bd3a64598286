/*
 * Heat-banner row whose view type comes from the caller, pairing the server head info with a
 * JobBean.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.main.entity.JobBean;
import net.bradelia.api.bean.ServerJobHeadInfoBean;

/**
 * 职位热度栏
 */
public class JobHotBannerInfo extends BaseJobInfoBean {

    public ServerJobHeadInfoBean headInfoBean;
    public JobBean job;

    public JobHotBannerInfo(int viewType, ServerJobHeadInfoBean headInfoBean, JobBean job) {
        super(viewType);
        this.headInfoBean = headInfoBean;
        this.job = job;
    }
}
