/*
 * Reply to the interview POST, with the interview id and a status plus its text.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossInterviewPostResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long interviewId;
    public int status;
    public String statusDesc;
}
