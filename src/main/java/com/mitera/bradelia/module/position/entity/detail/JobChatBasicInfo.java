/*
 * Bundles the server job, boss and brand beans with a hunter flag into one item whose type the
 * caller passes in.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 职位详情页头部信息，不带福利
 */
public class JobChatBasicInfo extends BaseJobInfoBean {
    public ServerJobBaseInfoBean serverJob;
    public ServerBossBaseInfoBean serverBoss;
    public ServerBrandComInfoBean serverBrand;
    public boolean isHunter;

    /**
     * TYPE goes straight to the base class as the item type, and the brand parameter is stored in
     * serverBrand.
     */
    public JobChatBasicInfo(int TYPE, ServerJobBaseInfoBean serverJob, ServerBossBaseInfoBean serverBoss, ServerBrandComInfoBean brand, boolean isHunter) {
        super(TYPE);
        this.serverJob = serverJob;
        this.serverBoss = serverBoss;
        this.serverBrand = brand;
        this.isHunter = isHunter;
    }
}
