/*
 * Suggestions as a list of ServerJobClassSuggestBean, held under the field name
 * jobPositionSuggest.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobClassSuggestBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetJobClassSuggestResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerJobClassSuggestBean> jobPositionSuggest;
}
