/*
 * Wraps one server related-job item as an item with fixed item type 18, storing the reference as
 * given.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerRelatedJobItemBean;

//右滑为您推荐
public class JobRelationPositionInfo extends BaseJobInfoBean {
    public ServerRelatedJobItemBean relativeJob;

    public JobRelationPositionInfo(ServerRelatedJobItemBean relativeJob) {
        super(18);
        this.relativeJob = relativeJob;
    }
}
