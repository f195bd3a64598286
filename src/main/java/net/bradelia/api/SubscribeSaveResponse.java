/*
 * Response extending HttpResponse with one string field, encryptId.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class SubscribeSaveResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String encryptId;
}
