/*
 * Response whose only added field is an int usingItemType.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekCallEnvelopeFeedbackResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int usingItemType;
}
