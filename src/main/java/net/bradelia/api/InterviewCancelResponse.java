/*
 * Response with an int status and its text description.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class InterviewCancelResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
    public String statusDesc;
}
