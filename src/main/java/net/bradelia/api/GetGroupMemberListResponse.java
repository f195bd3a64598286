/*
 * A list of group member beans, declared with fully qualified type names instead of imports.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetGroupMemberListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
    public java.util.List<net.bradelia.api.bean.ServerGroupMemberBean> members;
}
