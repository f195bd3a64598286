/*
 * Save reply with one long projectId, which is 0 when the reply omits it.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekUpdateProjectExpResponse extends HttpResponse {
    public long projectId;
}
