/*
 * Response holding a list of ServerInterviewDetailBean entries; the list stays null until
 * assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 面试日程：即将进行的面试，按约面时间排列
 */
public class InterviewArrangeResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerInterviewDetailBean> interviewList;
}
