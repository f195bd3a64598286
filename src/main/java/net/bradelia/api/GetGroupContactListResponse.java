/*
 * Group contact list reply spread over several ServerGroupInfoBean lists plus a list of quit group
 * ids, with paging signalled by an int that hasMore() turns into a boolean.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

public class GetGroupContactListResponse extends HttpResponse {
    private static final long serialVersionUID = 86533125168032941L;

    public List<ServerGroupInfoBean> groups;//正常群聊列表
    public List<ServerGroupInfoBean> directGroups;//直聊群聊列表
    public List<ServerGroupInfoBean> gravityGroups;//超级群列表
    public int hasMore;//是否有更多，1 表示有
    public List<Long> quitGroupIds;//退出的群聊列表
    public List<ServerGroupInfoBean> alumnusGroups;//校友群列表

    /**
     * 是否有更多数据没有拉取
     */
    public boolean hasMore() {
        // Only the value 1 means more; 0, a missing key (which leaves 0) or any other number such
        // as 2 all yield false.
        return hasMore == 1;
    }
}
