/*
 * Response extending HttpResponse with a list of ServerFilterParentBean entries named
 * blockFilterConfig, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerFilterParentBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetSeniorFilterMajorResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerFilterParentBean> blockFilterConfig;
}
