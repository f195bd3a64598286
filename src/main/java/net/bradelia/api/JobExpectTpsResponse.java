/*
 * Response extending HttpResponse with a list of JobExpectTipsBean config entries.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobExpectTipsBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class JobExpectTpsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<JobExpectTipsBean> config;
}
