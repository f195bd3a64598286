/*
 * Reply to the privilege use call: a geek id, a securityId and tip text.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekChatPrivilegeUseResponse extends HttpResponse {
    public long geekId;
    public String securityId;
    public String tips;
}
