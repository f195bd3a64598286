/*
 * Extends HttpResponse with one integer count, which stays 0 when the reply omits it.
 */
package com.mitera.bradelia.net.response;

import net.bradelia.base.HttpResponse;

public class GeekLivePostedResumeCountResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int count;
}
