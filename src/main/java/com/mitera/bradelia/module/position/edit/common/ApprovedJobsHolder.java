/*
 * Mutable holder that lets StoreForPosition save and restore the approved-jobs list by reference.
 */
package com.mitera.bradelia.module.position.edit.common;

import java.util.List;

import net.bradelia.api.bean.PassedJobInfoBean;

public class ApprovedJobsHolder {
    public List<PassedJobInfoBean> approvedJobs;
}
