/*
 * searchResult holds the matches, and noResultText is a list of ServerHlShotDescBean pieces that
 * is null when the key is missing.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvancedSearchResultBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.HttpResponse;

public class GetAdvancedSearchGeekListResponse extends HttpResponse {
    public ServerAdvancedSearchResultBean searchResult;
    public List<ServerHlShotDescBean> noResultText;
}
