/*
 * Row with a fixed view type of 30 that keeps the whole detail response, leaving the holder to
 * read the store data from it.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.GetJobDetailResponse;

/**
 * 职位详情：同城多家门店在招（relatedJobInfo.sameCityJobsPoi）
 */
public class JobManyStoresInfo extends BaseJobInfoBean {

    public GetJobDetailResponse jobDetail;

    public JobManyStoresInfo(GetJobDetailResponse jobDetail) {
        super(30);
        this.jobDetail = jobDetail;
    }
}
