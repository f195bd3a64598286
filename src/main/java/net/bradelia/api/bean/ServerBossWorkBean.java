/*
 * One work experience entry of a boss: company, position, dates as strings, brand id, logo and
 * full name, and the nested brand work-taste object; isCurrent is kept as an int, not a boolean.
 */
package net.bradelia.api.bean;

import net.bradelia.api.GetBrandInfoResponse;

public class ServerBossWorkBean extends BaseServerBean {
  private static final long serialVersionUID = 2247208753815345024L;
  public long workExpId;
  public long bossId;
  public String company;
  public String positionName;
  public String startDate;
  public String endDate;
  public int isCurrent;
  public String workDescription;
  public long brandId;
  public String brandLogo;
  public String companyFullName;
  public GetBrandInfoResponse.BrandWorkTasteVO brandWorkTaste;
}
