/*
 * A plain list of boxed Long friend ids, with no paging data.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetChatFilterFriendIdsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public java.util.List<Long> friendIds;
}
