package net.bradelia.api;

import net.bradelia.api.bean.ServerQuickHandleResumeBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * HttpResponse whose only own field is a list of ServerQuickHandleResumeBean entries, which stays
 * null unless assigned.
 */
public class BossGetQuickHandleResumeListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerQuickHandleResumeBean> result;
}
