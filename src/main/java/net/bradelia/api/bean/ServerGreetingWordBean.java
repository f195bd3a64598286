package net.bradelia.api.bean;

/**
 * 打招呼语
 */
public class ServerGreetingWordBean extends BaseServerBean {
  public long templateId;
  public String demo;
  public int type; // 1不可编辑 2 可编辑
  public int status; //1 3期自发自收，2 自发自收 3 AB组
}
