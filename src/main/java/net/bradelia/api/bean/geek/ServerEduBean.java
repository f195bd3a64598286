/*
 * Holds one education entry: ids for the entry and the school, school and major names, a degree
 * code and name, an eduType code, start and end date strings, and a description.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerEduBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long eduId;
    public long schoolId;
    public String school;
    public String major;
    public int degree;
    public String degreeName;
    public int eduType;
    /** yyyy */
    public String startDate;
    public String endDate;
    public String eduDescription;
}
