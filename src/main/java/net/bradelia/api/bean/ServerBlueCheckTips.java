/*
 * Carries a tip popup's type, title, subtitle, button text and title highlights, plus suggested
 * expected city, district and position codes for a job-category mismatch and suggested city and
 * district names for a region mismatch.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerBlueCheckTips extends BaseServerBean {


  private static final long serialVersionUID = -6803350176687282989L;

  public int tipType;   //弹窗类型

  public String title;  //工作类别不一致-标题
  public String subTitle;   //工作类别不一致-副标题

  public String expectCityCode;   //工作类别不一致-推荐的expcityCode
  public String expectDistrictCode;//工作类别不一致-推荐的expdistrictCode
  public String expectPositionCode;   //工作类别不一致-推荐的exppositionCode
  public String button; //按钮
  public List<ServerHighlightListBean> titleHighlight; // 高光信息

  public String expectCityName;   //区域行业不一致-推荐的城市
  public String expectDistrictName; //区域行业不一致-推荐的区域
}
