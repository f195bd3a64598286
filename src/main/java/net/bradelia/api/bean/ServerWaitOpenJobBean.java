/*
 * Summarises one job: its id, name, int type, salary, location, degree, experience and type icon.
 * The selected marker is an int here, not a boolean.
 */
package net.bradelia.api.bean;

public class ServerWaitOpenJobBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String cityAndArea;
    public String degree;
    public String experience;
    public long jobId;
    public String jobName;
    public int jobType;
    public String salaryDesc;
    public String securityId;
    public int selected;
    public String showTypeIcon;
}
