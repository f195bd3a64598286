/*
 * One bz account record: title, time text, amount, bean count and incomeExpend code.
 */
package net.bradelia.api.bean;

public class ServerDealBean extends BaseServerBean {


  public String title;  //卡券中心-bz账户使用获取记录
  public String timeStr;
  public int amount;
  public int beanCount;
  public int incomeExpend;
}
