/*
 * Holds one batch of ServerGeekCardBean entries in cardList, and hasMore is false unless set.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

public class BossGetGeekListByJobTagResponse extends HttpResponse {
    public List<ServerGeekCardBean> cardList;
    public boolean hasMore;
}
