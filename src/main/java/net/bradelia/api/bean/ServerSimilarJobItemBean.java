/*
 * Holds one similar job's summary: its id, name, salary, degree, experience and a combined
 * city-and-business string.
 */
package net.bradelia.api.bean;

public class ServerSimilarJobItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String cityAndBusinessName;
    public String degreeName;
    public String experienceName;
    public long jobId;
    public String jobName;
    public String salary;
}
