/*
 * Company, position and start date, all kept as strings.
 */
package net.bradelia.api.bean;

public class QueryWorkBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String company;
    public String position;
    public String startDate;
}
