/*
 * Response extending HttpResponse with one string url field.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class InterviewResumeUrlResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
    /** 牛人在线简历的地址 */
    public String url;
}
