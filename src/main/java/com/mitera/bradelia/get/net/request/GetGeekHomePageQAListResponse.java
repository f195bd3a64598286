/*
 * Holds the QA list reply for GetGeekHomePageQAListRequest, with the same count, more, lid and
 * list fields as the dynamic list reply.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetGeekHomePageQAListResponse extends HttpResponse {

    public int count;

    public boolean more;

    public String lid;

    public List<GetFeed> list;
}
