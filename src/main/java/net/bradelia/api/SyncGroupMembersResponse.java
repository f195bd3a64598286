/*
 * Holds the membership changes a group sync reports back, as member beans and long user ids.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.base.HttpResponse;

public class SyncGroupMembersResponse extends HttpResponse {

    public List<ServerGroupMemberBean> newMembers; //新添加的群成员
    public List<Long> quitUserIds; //退出的群成员的id
}
