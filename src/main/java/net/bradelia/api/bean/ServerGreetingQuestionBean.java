package net.bradelia.api.bean;

/**
 * 泛化jd中回答的问题
 */
public class ServerGreetingQuestionBean extends BaseServerBean {
  public long jobId; // 职位id
  public String jobName; // 名称
  public String salary; // 职位薪资
  public long questionId; // 问题id
  public String content;
}
