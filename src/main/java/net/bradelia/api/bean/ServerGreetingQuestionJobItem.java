/*
 * Job summary for a greeting Q&A popup: id, type code, position name, highest salary, salary text,
 * experience, degree and location texts.
 */
package net.bradelia.api.bean;

/**
 * @Description:  预卖点问答弹窗
 */
public class ServerGreetingQuestionJobItem extends BaseServerBean {
  public long jobId;
  public int jobType;//普通职位:0 快招职位:1 派遣职位:2
  public String positionName;
  public int highSalary;
  public String salaryDesc;
  public String experienceName;
  public String degreeName;
  public String locationName;

}
