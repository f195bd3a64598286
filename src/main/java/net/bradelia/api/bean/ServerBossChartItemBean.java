/*
 * One chart point: a date, a date label and a viewed count.
 */
package net.bradelia.api.bean;

public class ServerBossChartItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String date;
    public String dateDesc;
    public int viewedCount;
}
