/*
 * Wraps a single JobBean as an item with fixed item type 36, storing the reference as given.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.main.entity.JobBean;

//直招兼职提前列出重点信息
public class JobPartTimeBtBInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = 8875111323036458648L;
    public JobBean job;
    public JobPartTimeBtBInfo(JobBean job) {
        super(36);
        this.job = job;
    }
}
