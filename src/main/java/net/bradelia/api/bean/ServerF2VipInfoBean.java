package net.bradelia.api.bean;

/**
 * VIP entry; vipPriceStatus picks the tap target, as listed in the comment below.
 */
public class ServerF2VipInfoBean extends BaseServerBean {
  /**
   * "vipPriceStatus": 1, //顶部文案 0：价格弹框，不跳转 1：会员中心，2、跳转会员领取页面
   * "limitedFree": true,//限时免费 true:是
   * "arrowDesc": "开通",//尾部箭头描述
   * "discountText": "超值好礼，免费领", //描述文案
   */
  public int vipPriceStatus;
  public boolean limitedFree;
  public String arrowDesc;
  public String discountText;
  public String actionUrl;
}
