/*
 * Experience entry with combined company-or-school fields, start and end dates as strings, a logo
 * and an int type.
 */
package net.bradelia.api.bean;

public class Experience extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long brandIdOrSchoolId;
    public String companyOrSchool;
    public String endDate;
    public long experienceId;
    public String logo;
    public String positionOrMajor;
    public String startDate;
    public int type;
}
