/*
 * Groups the boss, job, head-hunter and brand beans from the server into a single item with fixed
 * item type 14, keeping the hunter data in its own field apart from the job data.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

//猎头/第三方的岗位需要猎头的信息，需要分开存储
public class JobHunterInfo extends BaseJobInfoBean {
    public ServerBossBaseInfoBean user;
    public ServerJobBaseInfoBean job;
    public ServerJobHeadHunterInfoBean hunterInfo;
    /**
     * Filled from the constructor's brand parameter.
     */
    public ServerBrandComInfoBean brandComInfo;

    //猎头的岗位需要老板信息和猎头的信息
    public JobHunterInfo(ServerBossBaseInfoBean user, ServerJobBaseInfoBean job, ServerJobHeadHunterInfoBean hunterInfo, ServerBrandComInfoBean brand) {
        super(14);
        this.user = user;
        this.job = job;
        this.hunterInfo = hunterInfo;
        this.brandComInfo = brand;
    }
}
