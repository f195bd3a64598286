/*
 * Flat candidate summary with name, school, major, degree, salary, work years and positions.
 * geekId and jobId are strings here, unlike the long ids elsewhere in this package, and isChecked
 * starts false.
 */
package net.bradelia.api.bean;

public class ChaseQueryBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String chatPositionName;
    public String companyName;
    public String degreeCategory;
    public int fromSource;
    public String geekId;
    public String headIconUrl;
    public boolean isChecked;
    public String jobId;
    public String major;
    public String name;
    public String positionName;
    public String salary;
    public String school;
    public String securityId;
    public String workYearDesc;
}
