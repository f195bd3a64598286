/*
 * Response extending HttpResponse with a list of ServerUserQuickReplyBean entries named result,
 * null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerUserQuickReplyBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetUserQuickReplyResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerUserQuickReplyBean> result;
}
