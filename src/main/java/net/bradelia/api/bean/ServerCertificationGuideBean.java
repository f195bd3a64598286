/*
 * Certification guidance text, subject and category for one position code.
 */
package net.bradelia.api.bean;

public class ServerCertificationGuideBean extends BaseServerBean {


  private static final long serialVersionUID = 1L;

  public long positionCode;
  public String content;
  public String subject;
  public String certificationCategory;
}
