/*
 * Company row with a fixed view type of 29 holding the brand company info and two flags. Unlike
 * JobComInfo's server-data constructor, it carries no proxy type or page-style flag.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;

/**
 * 职位详情：公司信息（蓝领新样式等，公司卡片在前）
 */
public class JobComFrontInfo extends BaseJobInfoBean {

    public ServerBrandComInfoBean brandComInfo;
    public boolean isDianZhang;
    public boolean isBlueCollar;

    public JobComFrontInfo(ServerBrandComInfoBean brandComInfo, boolean isDianZhang, boolean isBlueCollar) {
        super(29);
        this.brandComInfo = brandComInfo;
        this.isDianZhang = isDianZhang;
        this.isBlueCollar = isBlueCollar;
    }
}
