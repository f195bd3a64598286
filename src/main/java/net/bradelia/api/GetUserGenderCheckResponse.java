/*
 * Response that adds only an integer status field, zero by default.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetUserGenderCheckResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
}
