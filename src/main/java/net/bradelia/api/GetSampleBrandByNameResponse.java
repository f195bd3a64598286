/*
 * Response extending HttpResponse with a list of ServerBrandComBean entries, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetSampleBrandByNameResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerBrandComBean> sampleBrandList;
}
