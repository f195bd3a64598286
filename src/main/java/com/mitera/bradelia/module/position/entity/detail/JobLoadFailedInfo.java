/*
 * Row with no data; only the caller's view type marks it as the failure row.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 详情加载失败的一行
 */
public class JobLoadFailedInfo extends BaseJobInfoBean {

    public JobLoadFailedInfo(int viewType) {
        super(viewType);
    }
}
