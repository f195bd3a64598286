/*
 * Response extending HttpResponse with one ServerSearchSimilarGeekBean field, which stays null
 * unless assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.base.HttpResponse;

public class GetSearchSimilarInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerSearchSimilarGeekBean searchSimilarGeek;
}
