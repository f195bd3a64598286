/*
 * Reply for one page of discounts: the list of ServerDiscountBean items plus a hasMore flag.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerDiscountBean;
import net.bradelia.base.HttpResponse;

public class GetDiscountListResponse extends HttpResponse {
    public boolean hasMore;
    public List<ServerDiscountBean> discountList;
}
