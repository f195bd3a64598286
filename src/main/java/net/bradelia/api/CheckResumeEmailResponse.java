/*
 * Response type adding no fields to the HttpResponse base.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CheckResumeEmailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
