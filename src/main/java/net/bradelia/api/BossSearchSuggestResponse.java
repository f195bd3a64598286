/*
 * Response for the suggestion request, wrapping its results in the list itemList.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.HttpResponse;

public class BossSearchSuggestResponse extends HttpResponse {

    public List<ServerHlShotDescBean> itemList;

}
