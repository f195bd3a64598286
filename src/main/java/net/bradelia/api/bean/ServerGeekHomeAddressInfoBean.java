package net.bradelia.api.bean;

/**
 * Home-address state; only status 1 counts as filled in.
 */
public class ServerGeekHomeAddressInfoBean extends BaseServerBean {

  public int status;// 1 已填写，2 未填写
  public boolean showHomeAddress; //状态为 未填写 时，是否引导填写：true是：false否
  public double longitude;//当前状态家庭住址经度
  public double latitude;//当前状态家庭住址纬度
  public boolean newStyle;//是否展示新选点地图样式

  public boolean hasAddress() {
    return status == 1;
  }
}
