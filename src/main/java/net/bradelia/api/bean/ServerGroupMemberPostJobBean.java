/*
 * Plain data holder for one posted job, read straight from its public fields.
 */
package net.bradelia.api.bean;

public class ServerGroupMemberPostJobBean extends BaseServerBean {
    public long jobId;
    public String title;//招聘职位
    public String salary;
    public String experience;
    public String education;
    public String city;
    public String url;
}
