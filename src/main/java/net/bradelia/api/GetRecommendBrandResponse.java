/*
 * Response adding one field to HttpResponse: a list of ServerBrandInfoBean entries, null until
 * assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetRecommendBrandResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerBrandInfoBean> brandList;
}
