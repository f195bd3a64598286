/*
 * A data-free item that carries nothing but its fixed item type 28.
 */
package com.mitera.bradelia.module.position.entity.detail;

//职位状态
public class JobStatusInfo extends BaseJobInfoBean {
    public JobStatusInfo() {
        super(28);
    }
}
