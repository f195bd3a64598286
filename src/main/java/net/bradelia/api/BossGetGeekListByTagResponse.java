/*
 * Has the same cardList and hasMore fields as BossGetGeekListByJobTagResponse, and also serves as
 * the reply type of BossGetGeeFor7DaysRequest.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

public class BossGetGeekListByTagResponse extends HttpResponse {
    public List<ServerGeekCardBean> cardList;
    public boolean hasMore;
}
