/*
 * Response that adds one string field, playAuth, to HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ViewMediaResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String playAuth;
}
