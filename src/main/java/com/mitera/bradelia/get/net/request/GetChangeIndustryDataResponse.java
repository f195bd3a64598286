/*
 * Response for the career-switch page: the industry data block, one page of skill topics with a
 * hasMore flag, and a question id.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.IndustryDataBean;
import com.mitera.bradelia.get.net.bean.TopicListBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetChangeIndustryDataRequest 的返回
 */
public class GetChangeIndustryDataResponse extends HttpResponse {

    public IndustryDataBean industryData;
    public List<TopicListBean> topicList;
    public boolean hasMore;
    public String questionId;
}
