/*
 * Holds a set of temporary access credentials (key id, secret, security token) together with the
 * endpoint, bucket and object key that they go with.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetAuthorityTempTokenResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String endpoint;
    public String ossBucket;
    public String ossKey;
}
