/*
 * Response type with no fields beyond those of HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CheckPhoneResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
