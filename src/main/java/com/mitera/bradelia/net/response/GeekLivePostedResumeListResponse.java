/*
 * Extends HttpResponse with a page of ServerJobCardBean cards and a hasMore flag; an omitted
 * cardList stays null, not empty.
 */
package com.mitera.bradelia.net.response;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class GeekLivePostedResumeListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<ServerJobCardBean> cardList;
}
