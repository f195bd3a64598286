/*
 * Job name suggestions as one list of ServerJobNameSuggestBean, with no paging data.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobNameSuggestBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetJobNameSuggestResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerJobNameSuggestBean> jobNameSuggest;
}
