/*
 * Carries the single job id returned by the match item job endpoint.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetMatchItemJobResponse extends HttpResponse {
    public long jobId;
}
