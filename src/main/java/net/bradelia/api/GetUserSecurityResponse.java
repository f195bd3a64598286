/*
 * Response extending HttpResponse with one string field, securityUrl.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetUserSecurityResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String securityUrl;
}
