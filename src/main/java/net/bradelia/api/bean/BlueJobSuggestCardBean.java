/*
 * Job suggestion card holding boss, job and expect ids, location, salary and requirement text.
 */
package net.bradelia.api.bean;

public class BlueJobSuggestCardBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long bossId;
    public String businessDistrict;
    public String cityName;
    public long expectId;
    public String jobDegree;
    public String jobExperience;
    public long jobId;
    public String jobName;
    public int jobValidStatus;
    public String lid;
    public String salaryDesc;
    public String securityId;

    /**
     * True only when jobValidStatus is 2; any other value, including 0, counts as valid.
     */
    public boolean isJobInvalid() {
        return jobValidStatus == 2;
    }
}
