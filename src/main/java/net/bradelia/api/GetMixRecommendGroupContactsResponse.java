/*
 * Two group lists, invited and recommended, each paged by its own hasMore flag. The methods share
 * their fields' names, which Java allows because fields and methods live in separate namespaces.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetMixRecommendGroupContactsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerGroupInfoBean> invitedGroups;
    public List<ServerGroupInfoBean> recommGroups;
    public boolean hasMoreInvitedGroups;
    public boolean hasMoreRecommGroups;

    public boolean hasMoreInvitedGroups() {
        return hasMoreInvitedGroups;
    }

    public boolean hasMoreRecommGroups() {
        return hasMoreRecommGroups;
    }
}
