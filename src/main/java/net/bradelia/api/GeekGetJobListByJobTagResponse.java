/*
 * Response to a job list fetched by job tag: one page of job cards plus a flag telling the caller
 * whether another page exists.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

public class GeekGetJobListByJobTagResponse extends HttpResponse {

    // 是否有更多数据
    public boolean hasMore;
    public List<ServerJobCardBean> cardList;
}
