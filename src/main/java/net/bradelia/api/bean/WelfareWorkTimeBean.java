/*
 * Holds start and end time strings plus int rest and overTime codes.
 */
package net.bradelia.api.bean;

public class WelfareWorkTimeBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String startTime;
    public String endTime;
    public int rest;
    public int overTime;
}
