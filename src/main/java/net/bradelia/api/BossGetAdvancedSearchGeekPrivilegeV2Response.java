/*
 * HttpResponse holding a result list of ServerAdvancedSearchItemBean entries next to a long tsItem
 * value; both public fields stay null or zero unless assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class BossGetAdvancedSearchGeekPrivilegeV2Response extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long tsItem;
    public List<ServerAdvancedSearchItemBean> result;
}
