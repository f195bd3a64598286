/*
 * Card pairing a user with a job: avatar, name, title, degree, city, work years, brand, job name
 * and salary as display strings, plus ids and a security id.
 */
package net.bradelia.api.bean;

public class ServerChatSettingJobCardBean extends BaseServerBean {

  public long userId;
  public long jobId;
  public String headUrl;
  public String name;
  public String title; //头衔 branchman、AP、boss
  public String degreeName;
  public String city;
  public String workYear;
  public String brandName;
  public String jobName;
  public String salary;
  public String securityId;
}
