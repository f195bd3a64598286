/*
 * Reply that carries the server's group record in its single field, group.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

public class GetCreatGroupResponse extends HttpResponse {
    public ServerGroupInfoBean group;  // 新创建的群组
}
