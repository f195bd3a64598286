/*
 * One education entry on a candidate card: degree code and name, school, major, dates and timeSlot
 * text, with int ids.
 */
package net.bradelia.api.bean;

public class ServerGeekCardEduBean extends BaseServerBean {


  private static final long serialVersionUID = -4242832411060446809L;

  public int degree;
  public String degreeName;
  public String endDate;
  public String major;
  public String school;
  public int id;
  public int schoolId;
  public String startDate;
  public String timeSlot; //时间段文案，人机修改字段
  public int userId;
}
