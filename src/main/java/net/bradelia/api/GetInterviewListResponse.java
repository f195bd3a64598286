/*
 * One page of ServerInterviewDetailBean items with a hasMore flag. This class applies no sorting
 * of its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 牛人的面试记录，一页按约面时间排列
 */
public class GetInterviewListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<ServerInterviewDetailBean> interviewList;
}
