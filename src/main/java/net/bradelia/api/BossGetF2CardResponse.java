package net.bradelia.api;

import net.bradelia.api.bean.ServerBossChartItemBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * HttpResponse with an int showChart value, a button's text and URL, and a list of
 * ServerBossChartItemBean chart entries.
 */
public class BossGetF2CardResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int showChart;
    public String buttonText;
    public String buttonUrl;
    public List<ServerBossChartItemBean> chartList;
}
