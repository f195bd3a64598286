/*
 * Suggestion results as a list of ServerBrandSuggestBean, with no paging flag carried.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandSuggestBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class GetBrandSuggestResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerBrandSuggestBean> brandList;
}
