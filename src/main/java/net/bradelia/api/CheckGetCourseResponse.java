/*
 * Response whose only added field is an int powerType.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CheckGetCourseResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int powerType;
}
