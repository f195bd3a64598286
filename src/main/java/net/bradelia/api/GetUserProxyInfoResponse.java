/*
 * Reply holding a single int recruit value beyond the HttpResponse base.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetUserProxyInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 3890851331984698595L;
    public int recruit;
}
