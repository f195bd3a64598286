/*
 * Response with a list of ServerBossPositionSuggestBean items stored in titleNameSuggest.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBossPositionSuggestBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class BossPositionSearchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerBossPositionSuggestBean> titleNameSuggest;
}
