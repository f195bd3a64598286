/*
 * Default expected position, location and salary range with display names and salary text.
 */
package net.bradelia.api.bean;

public class ServerF1guidexpectBean extends BaseServerBean {


  public long position; //默认期望
  public long location;
  public int lowSalary;
  public int highSalary;
  public String positionName;
  public String locationName;
  public String salaryDesc;
}
