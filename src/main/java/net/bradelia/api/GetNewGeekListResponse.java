/*
 * One page of geek cards, with a hasMore flag for fetching further pages.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class GetNewGeekListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerGeekCardBean> geekList;
    public boolean hasMore;
}
