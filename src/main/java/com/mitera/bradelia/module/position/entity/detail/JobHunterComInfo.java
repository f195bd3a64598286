/*
 * Pairs a server brand bean with a head-hunter bean as an item with fixed item type 16, storing
 * both references as given.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

//猎头/第三方公司对应的品牌详情
public class JobHunterComInfo extends BaseJobInfoBean {
    public ServerBrandComInfoBean brand;
    public ServerJobHeadHunterInfoBean jobHunterBean;

    public JobHunterComInfo(ServerBrandComInfoBean brand, ServerJobHeadHunterInfoBean jobHunterBean) {
        super(16);
        this.brand = brand;
        this.jobHunterBean = jobHunterBean;
    }
}
