package net.bradelia.api.bean;

/**
 * 带甜Banner引流文案
 */
public class ServerF2JobTopBannerBean extends BaseServerBean {
  /**
   * Banner 标题 入口弹窗已关闭展示某度标题
   */
  public String title;
  /**
   * 按钮
   * {
   * text  - 按钮文案
   * url - 不为空则为拨打某度客服电话按钮 否则展示 关闭按钮 不进行任何操作
   * }
   */
  public ServerButtonBean button;
}
