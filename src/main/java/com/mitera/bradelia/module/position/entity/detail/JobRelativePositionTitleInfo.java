/*
 * A data-free item whose only content is its fixed item type 17.
 */
package com.mitera.bradelia.module.position.entity.detail;

public class JobRelativePositionTitleInfo extends BaseJobInfoBean {
    public JobRelativePositionTitleInfo() {
        super(17);
    }
}
