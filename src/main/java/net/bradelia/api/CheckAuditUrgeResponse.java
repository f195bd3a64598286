/*
 * Response with an int result and a tip string.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CheckAuditUrgeResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int result;
    public String tip;
}
