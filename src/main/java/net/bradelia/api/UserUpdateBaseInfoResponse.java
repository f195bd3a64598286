/*
 * Holds the outcome of a base-info update: completion status and type, share text and link, user
 * name, block details and a manager flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockBaseInfoBean;
import net.bradelia.base.HttpResponse;

public class UserUpdateBaseInfoResponse extends HttpResponse {
    /**
     * Fixed version id for Java serialization of this response.
     */
    private static final long serialVersionUID = 6762936626106030352L;

    public int completeStatus;
    public String shareUrl;
    public String shareText;
    public int completeType;
    public String userName;
    public ServerBlockBaseInfoBean blockInfo;
    public boolean seniorMgr;
}
