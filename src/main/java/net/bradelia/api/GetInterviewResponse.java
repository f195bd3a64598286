/*
 * interviewStatus is a boxed Long, so unlike a primitive it can be null.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetInterviewResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public Long interviewStatus;
}
