/*
 * Response type that declares nothing beyond the HttpResponse base.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetSchoolInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
