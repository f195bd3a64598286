/*
 * A button with display text, target url and an int action code.
 */
package net.bradelia.api.bean;

public class ServerButtonBean extends BaseServerBean {


  private static final long serialVersionUID = -4617415375827299860L;

  public String text;
  public String url;//url 为空代表关闭按钮
  public int actionType; //  1  跳转一级投诉  2  关闭按钮
}
