/*
 * Response holding the complete skill-topic list as TopicListBean items, with no paging fields at
 * all.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.TopicListBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetChangeIndustryTopicAllRequest 的返回：某职位的全部技能话题
 */
public class GetChangeIndustryTopicAllResponse extends HttpResponse {

    public List<TopicListBean> topicList;
}
