/*
 * Wraps one ServerAdvancedSearchResultBean, named searchResult, as its only field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerAdvancedSearchResultBean;
import net.bradelia.base.HttpResponse;

public class GetItemSubscribeGeekListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerAdvancedSearchResultBean searchResult;
}
