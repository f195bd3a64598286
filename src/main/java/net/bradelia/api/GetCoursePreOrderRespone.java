/*
 * Carries a single string field, bzbParam, and nothing else.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetCoursePreOrderRespone extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String bzbParam;
}
