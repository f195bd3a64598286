/*
 * Chart point with count, referenceCount, an int index and two date strings.
 */
package net.bradelia.api.bean;

public class ServerChartItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int count;
    public String date;
    public String dateDesc;
    public int index;
    public int referenceCount;
}
