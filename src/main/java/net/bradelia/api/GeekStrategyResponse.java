/*
 * Response that carries a list of JobStrategyBean items in topicList.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobStrategyBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GeekStrategyResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<JobStrategyBean> topicList;
}
