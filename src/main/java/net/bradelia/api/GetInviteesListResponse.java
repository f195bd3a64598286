/*
 * Invitees as ServerGroupMemberBean entries, the same bean type that GetGroupMemberListResponse
 * uses for its members.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetInviteesListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerGroupMemberBean> invitees;
}
