/*
 * Spacer row with no data beyond the view type the caller passes.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 列表尾部的占位行，让最后的内容能滚出底部按钮
 */
public class JobOverHeightInfo extends BaseJobInfoBean {

    public JobOverHeightInfo(int viewType) {
        super(viewType);
    }
}
