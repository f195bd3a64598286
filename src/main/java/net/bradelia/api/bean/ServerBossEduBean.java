/*
 * Holds one education entry of a boss profile: school, major, degree code and name, with dates as
 * strings.
 */
package net.bradelia.api.bean;

public class ServerBossEduBean extends BaseServerBean {


  public long eduExpId;
  public long bossId;
  public int degree;
  public String degreeName;
  public String eduDesc;
  public String endDate;
  public String major;
  public String school;
  public long schoolId;
  public String schoolLogo;
  public String startDate;

}
