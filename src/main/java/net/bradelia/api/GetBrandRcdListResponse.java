/*
 * One page of recommended brand items, with a hasMore flag for requesting the next page.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.BrandListItem;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBrandRcdListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<BrandListItem> brandList;
    public boolean hasMore;
}
