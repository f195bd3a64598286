/*
 * Response extending HttpResponse with a single long switch code, zero by default.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetSwitchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long switchCode;
}
