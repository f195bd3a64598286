/*
 * Reply to LeaveComRequest with a single int ret, 0 when unset.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class LeaveComResponse extends HttpResponse {
    public int ret;
}
