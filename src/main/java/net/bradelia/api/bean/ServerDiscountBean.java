package net.bradelia.api.bean;

/**
 * Discount coupon display data; tag picks the label style.
 */
public class ServerDiscountBean extends BaseServerBean {


  public long discountId;

  public String icon;
  //优惠付费锁定项目描述
  public String limitItemDesc;
  //优惠付费优惠类型
  public int discountType;
  //0 不展示 1 优惠倒计时 2 最抢手标签
  public int tag;
  //仅消耗 x%
  public int amountDesc;
  //优惠券名称提示语
  public String discountName;
  //优惠券仅限文案描述
  public String limitAmountDesc;
  //优惠券付费省
  public String discountAmountDesc;
  //优惠券灰色描述文案（优惠倒计时 还有x天过期）
  public String timeDesc;
  //优惠券描述
  public String discountDesc;
  //优惠券付费省 的前缀信息
  public int offAmount;
  public String discountTag;
}
