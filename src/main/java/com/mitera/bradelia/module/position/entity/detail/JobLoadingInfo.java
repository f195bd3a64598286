/*
 * Row with no data that carries only the view type the caller passes.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 详情加载中的一行
 */
public class JobLoadingInfo extends BaseJobInfoBean {

    public JobLoadingInfo(int viewType) {
        super(viewType);
    }
}
