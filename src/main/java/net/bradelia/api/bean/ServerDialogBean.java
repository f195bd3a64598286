/*
 * Dialog content: icon, title, subtitle, body text, buttons, icon-text rows, a ba string, an int
 * dialogType and extra show info.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerDialogBean extends BaseServerBean {


  private static final long serialVersionUID = 204284534196548427L;

  //对话框图片Url
  public String iconUrl;
  //对话框标题
  public String title;
  //对话框副标题
  public String subTitle;
  //对话框内容
  public String content;
  //对话框按钮列表
  public List<ServerButtonBean> buttonList;
  public List<ServerDialogTextIconBean> contentList;
  public String ba;
  /**
   * 标记过弹窗的类型
   * 1 产品化留存堵页流程
   */
  public int dialogType;

  public ServerShowInfoBean showInfo;
}
