/*
 * VIP prompt data: status text, gift status code, button text, action link and close link.
 */
package net.bradelia.api.bean;

public class ServerF2InterestVipInfoBean extends BaseServerBean {
  private static final long serialVersionUID = -3961270242472019108L;
  /**
   * vip状态描述
   */
  public String text;
  /**
   * 会员礼包领取状态
   * 0 展示
   * 1 领取
   */
  public int vipStatus;
  /**
   * 按钮描述
   */
  public String buttonDesc;
  /**
   * 按钮跳转链接
   */
  public String actionUrl;
  /**
   * 关闭按钮回调文案（?）
   */
  public String closeUrl;

}
