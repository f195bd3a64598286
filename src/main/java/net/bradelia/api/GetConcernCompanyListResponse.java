/*
 * One page of followed brands as ServerBrandListItemBean entries, with a hasMore flag for paging.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.HttpResponse;

public class GetConcernCompanyListResponse extends HttpResponse {
    public List<ServerBrandListItemBean> brandList;
    public boolean hasMore;
}
