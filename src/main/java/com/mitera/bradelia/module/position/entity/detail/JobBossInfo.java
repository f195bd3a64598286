/*
 * Recruiter row with a fixed view type of 8. It bundles the boss profile, the job's base info and
 * the brand company info from the server with a comment text and the quick-phone flag.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 职位详情：招聘者（Boss）信息行
 */
public class JobBossInfo extends BaseJobInfoBean {

    public ServerBossBaseInfoBean bossInfo;
    public ServerJobBaseInfoBean jobInfo;
    public ServerBrandComInfoBean brandComInfo;
    /** Boss 对牛人的评价 */
    public String bossComment;
    /** 是否显示快捷电话 */
    public boolean showQuickPhone;

    public JobBossInfo(ServerBossBaseInfoBean bossInfo, ServerJobBaseInfoBean jobInfo, ServerBrandComInfoBean brandComInfo,
                       String bossComment, boolean showQuickPhone) {
        // The view type is fixed here rather than passed in, so every instance maps to the same
        // holder.
        super(8);
        this.bossInfo = bossInfo;
        this.jobInfo = jobInfo;
        this.brandComInfo = brandComInfo;
        this.bossComment = bossComment;
        this.showQuickPhone = showQuickPhone;
    }
}
