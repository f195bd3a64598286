/*
 * Response that carries a list of ServerBannerBean items in adActivityList.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetAdvBannerListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerBannerBean> adActivityList;
}
