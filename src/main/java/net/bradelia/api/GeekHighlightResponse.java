/*
 * Response whose only added field is a boolean success.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekHighlightResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean success;
}
