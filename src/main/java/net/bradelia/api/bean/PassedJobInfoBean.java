/*
 * Plain data holder describing one job as public fields. It holds the job id, position codes,
 * degree and experience as both codes and display texts, a salary range with month count, and a
 * recruit-number range. It also holds city and location, descriptive texts and an update time. It
 * has no methods, so callers read and write fields directly.
 */
package net.bradelia.api.bean;

import java.util.List;

public class PassedJobInfoBean extends BaseServerBean {
    private static final long serialVersionUID = -2578476096552024035L;
    public long jobId;
    public String iconUrl;
    public String positionName;
    public int jobType;
    public int degree;
    public String degreeName;
    public String degreeDesc;
    public int experience;
    public String experienceName;
    public String experienceDesc;
    public String salaryDesc;
    public int position;
    public int positionLv2;
    /**
     * The salary bounds are separate ints beside salaryDesc; nothing in this class keeps the text
     * and numbers in agreement.
     */
    public int lowSalary;
    public int highSalary;
    public int salaryMonth;
    public boolean blueCollar;
    public int lowRecruitNum;
    public int highRecruitNum;
    public String tip;
    public List<String> infos;
    public String cityName;
    public int location;
    public long updateTime;
    public String postDescription;
    public String positionCategory;
    public String skillRequire;
    public String performance;
    public int customPositionId;
}
