/*
 * Response with a single int state, zero by default.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class OrderPaySyncResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int state;
}
