/*
 * Response that carries a list of ServerHotWordBean items in hotSearchList.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerHotWordBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GeekHotWordSearchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerHotWordBean> hotSearchList;
}
