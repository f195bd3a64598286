/*
 * Response that wraps a single ServerGroupInfoBean in its group field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

public class CreateOneOnOneGroupResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerGroupInfoBean group;
}
