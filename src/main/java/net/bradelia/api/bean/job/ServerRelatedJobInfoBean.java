/*
 * Groups two lists for a job page: nearby job points and related job entries.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerRelatedJobInfoBean extends BaseServerBean {

    public List<ServerSameCityJobsPoiBean> sameCityJobsPoi;
    public List<ServerRelatedJobItemBean> relatedJobList;

}
