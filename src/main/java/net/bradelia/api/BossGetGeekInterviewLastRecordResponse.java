package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * HttpResponse whose only own field is a long interviewId.
 */
public class BossGetGeekInterviewLastRecordResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long interviewId;
}
