/*
 * Story result holding hasMore, an int askGeek and a list of GetFeed items; the list is null until
 * assigned.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetChnageIndustryStoryResponse extends HttpResponse {
    private static final long serialVersionUID = 5539928950646812101L;

    public boolean hasMore;
    public int askGeek;
    public List<GetFeed> list;
}
