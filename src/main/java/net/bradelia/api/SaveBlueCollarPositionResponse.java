/*
 * Response extending HttpResponse with a list of ServerPositionItemBean entries named
 * blueCollarRecommendList, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class SaveBlueCollarPositionResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerPositionItemBean> blueCollarRecommendList;
}
