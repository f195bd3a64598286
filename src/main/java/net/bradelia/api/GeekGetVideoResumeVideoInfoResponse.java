/*
 * Response with two strings, videoUrl and resumeName.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekGetVideoResumeVideoInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String videoUrl;
    public String resumeName;
}
