/*
 * Wraps a single top keyword string as an item with fixed item type 1.
 */
package com.mitera.bradelia.module.position.entity.detail;

//职位详情：招聘紧急
public class JobHiringEmergencyInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = 4259441688052031713L;
    public String jobTopKeyWord;

    public JobHiringEmergencyInfo(String jobTopKeyWord) {
        super(1);
        this.jobTopKeyWord = jobTopKeyWord;
    }
}
