package net.bradelia.api.bean;

/**
 * Entry card; ratio is the display size ratio.
 */
public class ServerF2EntryCardBean extends BaseServerBean {
  public String headUrl;//头像
  public String jumpUrl;//跳转链接
  public int type;//顶部Tips	0无展示，1 职位管理普通会员Tips，2 会员过期Tips
  public int closeTag;//关闭状态	0：未关闭，1：已关闭,默认0
  public float ratio;//返回尺寸
}
