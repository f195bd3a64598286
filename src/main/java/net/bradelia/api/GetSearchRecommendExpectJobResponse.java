/*
 * Response subclass adding no members of its own to HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetSearchRecommendExpectJobResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
