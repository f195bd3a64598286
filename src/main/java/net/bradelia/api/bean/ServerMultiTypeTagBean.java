/*
 * Tag label with text and a style code; DEFAULT, RED and BLUE name styles 0, 1 and 2.
 */
package net.bradelia.api.bean;

public class ServerMultiTypeTagBean extends BaseServerBean {

  public static final int DEFAULT = 0;
  public static final int RED = 1;
  public static final int BLUE = 2;

  private static final long serialVersionUID = 5611264610874045098L;

  public String markWord; //标签名称
  public int labelStyle; //标签样式 0-默认; 1-红色实心; 2-蓝色实心

}
