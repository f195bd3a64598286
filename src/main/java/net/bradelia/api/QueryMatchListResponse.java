/*
 * Response extending HttpResponse with a list of ServerHlShotDescBean items, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class QueryMatchListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerHlShotDescBean> itemList;
}
