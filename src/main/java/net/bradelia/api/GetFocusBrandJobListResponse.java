/*
 * One page of job cards, with hasMore marking whether more pages follow.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetFocusBrandJobListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerJobCardBean> cardList;
    public boolean hasMore;
}
