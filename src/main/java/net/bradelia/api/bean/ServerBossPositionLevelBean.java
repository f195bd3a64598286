/*
 * One level of a position hierarchy: numeric code, display name and gparentCode.
 */
package net.bradelia.api.bean;

public class ServerBossPositionLevelBean extends BaseServerBean {
  private static final long serialVersionUID = -5531681086673126018L;
  public long code;
  public String name;
  public long gparentCode;
}
