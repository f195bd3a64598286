/*
 * Reply holding only remainMillSecs, the long amount of time left.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetVipPrivilegeFilterRemainingTimeResponse extends HttpResponse {
    public long remainMillSecs;
}
