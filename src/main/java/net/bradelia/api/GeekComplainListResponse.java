/*
 * Paged response whose hasMore flag says whether interviewList has further pages.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 牛人可投诉 Boss 爽约的面试，一页
 */
public class GeekComplainListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /**
     * False by default, so a missing value reads as no further page.
     */
    public boolean hasMore;
    public List<ServerInterviewDetailBean> interviewList;
}
