/*
 * Holds a paged feed reply with a count, a more flag, a lid string and a list of GetFeed items.
 * All are public fields, with no logic.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetGeekHomePageDynamicListResponse extends HttpResponse {
    private static final long serialVersionUID = 6168176208064320154L;

    public int count;

    public boolean more;

    public String lid;

    public List<GetFeed> list;
}
