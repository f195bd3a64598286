/*
 * Reply that adds a single String, liveId, to HttpResponse.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class BlueLiveSubmitResponse extends HttpResponse {
    public String liveId;
}
