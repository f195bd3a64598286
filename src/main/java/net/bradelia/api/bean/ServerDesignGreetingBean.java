/*
 * Holds one greeting and the guide text shown with it, both as plain strings.
 */
package net.bradelia.api.bean;

/**
 * 设计个性化打招呼语
 */
public class ServerDesignGreetingBean extends BaseServerBean {

  public String greeting; // 打招呼语
  public String greetingGuide; // 说明文案
}
