/*
 * Brand-company link: a status code, brand and company ids, and the brand's name, logo, scale,
 * stage, industry and website.
 */
package net.bradelia.api.bean;

public class ServerBrandComBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int brandComStatus;
    public long brandId;
    public long comId;
    public String brandName;
    public String brandLogo;
    public String scaleName;
    public String stageName;
    public String industryName;
    public String website;
}
