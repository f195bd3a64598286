/*
 * Chat reminder dialog data: title, content, buttons, a showNotRemind flag, and codes for action,
 * garbage and remind type.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerChatRemindBean extends BaseServerBean {


  public String title;
  public String content;
  public List<ServerButtonBean> buttonList;
  public boolean showNotRemind;
  public int actionType;  // 1 发感牛驳回弹框  2 协议弹框  3 发求简历弹框   4 QQ/微信 弹框   5 手机号弹框
  public int garbageType;
  public long remindType;
}
