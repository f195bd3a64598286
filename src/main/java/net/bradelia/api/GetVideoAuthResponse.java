/*
 * Response carrying five plain string fields, with expiration kept as a string rather than a
 * number or date.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetVideoAuthResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String thumbnailPath;
    public String expiration;
    public String securityToken;
    public String accessKeySecret;
    public String accessId;
}
