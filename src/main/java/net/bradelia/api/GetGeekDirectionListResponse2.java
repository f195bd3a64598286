/*
 * Uses the same field name as GetGeekDirectionListResponse but a ServerWorkDirectionBean element
 * type, so the two cannot be swapped.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerWorkDirectionBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetGeekDirectionListResponse2 extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerWorkDirectionBean> employmentDirections;
}
