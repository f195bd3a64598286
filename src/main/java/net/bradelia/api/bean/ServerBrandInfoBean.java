/*
 * Brand profile data: focus state, completeness, introduction, logo, name and website, with scale,
 * stage and industry each kept as a numeric code beside its display name.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerBrandInfoBean extends BaseServerBean {


  public boolean alreadyFocus;
  public boolean canFocus;
  public boolean complete;
  public String introduce;
  public String lid;  //关注状态、职位发布状态
  public long brandId;

  public int certificate;
  public String logo;
  public String name;
  public int scale;
  public String scaleName;
  public int stage;
  public String stageName;
  public String website;

  public int industry;  //一级行业
  public String industryName; //一级行业
  public List<String> multiIndustryName;  //多级行业


}
