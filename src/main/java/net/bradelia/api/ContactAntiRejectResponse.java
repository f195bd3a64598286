/*
 * Response type with no fields beyond the HttpResponse base.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ContactAntiRejectResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
