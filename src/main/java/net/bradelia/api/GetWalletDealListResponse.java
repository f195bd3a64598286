/*
 * One page of deals as ServerDealBean items, plus hasMore to signal a further page.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.HttpResponse;

public class GetWalletDealListResponse extends HttpResponse {
    public List<ServerDealBean> beanList;
    public boolean hasMore;
}
