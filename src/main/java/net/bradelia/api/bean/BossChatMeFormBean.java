/*
 * Form data for a boss page: a button's text and URL, a showChart flag and the chart items.
 */
package net.bradelia.api.bean;

import java.util.List;

public class BossChatMeFormBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    public String buttonText;
    public String buttonUrl;

    public int showChart;
    public List<ServerBossChartItemBean> chartList;
}
