/*
 * Response with an int initFlag and a ServerGroupMemberBean user card, the latter referenced by
 * its full name.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetUserGroupCardResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int initFlag;
    public net.bradelia.api.bean.ServerGroupMemberBean userCard;
}
