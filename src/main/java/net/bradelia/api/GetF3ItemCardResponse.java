/*
 * Reply holding a guideType code, a buttonUrl and the chartList of ServerChartItemBean entries.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerChartItemBean;
import net.bradelia.base.HttpResponse;

public class GetF3ItemCardResponse extends HttpResponse {

    public int guideType;
    public String buttonUrl;
    public List<ServerChartItemBean> chartList;
}
