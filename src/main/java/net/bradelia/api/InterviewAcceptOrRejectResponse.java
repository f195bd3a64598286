/*
 * Response with a status code, its text description and a long cancel cutoff time.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class InterviewAcceptOrRejectResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
    public String statusDesc;
    public long cancelCutoffTime;
}
