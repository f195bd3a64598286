/*
 * One page of deal beans, where hasMore tells the caller whether another page can be requested.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBeanDealListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<ServerDealBean> beanList;
}
