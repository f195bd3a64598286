/*
 * Response with a long expectId, share text and URL, and a ServerExpectBean in expectInfo.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.HttpResponse;

public class GeekUpdateExpectPositionResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long expectId;
    public String shareText;
    public String shareUrl;
    public ServerExpectBean expectInfo;
}
