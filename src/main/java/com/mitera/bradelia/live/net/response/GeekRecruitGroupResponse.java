/*
 * Counts with totalCount where the other paged replies here use totalSize, so shared paging code
 * must read a different name.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.JobInfoBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 直播间一个职位分组下的职位，分页
 */
public class GeekRecruitGroupResponse extends HttpResponse {

    public List<JobInfoBean> jobList;
    public boolean hasMore;
    public int totalCount;
}
