/*
 * One page of brand list items, with hasMore signalling whether further pages exist.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBrandListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<ServerBrandListItemBean> brandList;
}
