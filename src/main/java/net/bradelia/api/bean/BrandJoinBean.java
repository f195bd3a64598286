/*
 * Brand join entry: name, company certificate flag and company id.
 */
package net.bradelia.api.bean;

public class BrandJoinBean extends BaseServerBean {
    public String name;
    public int comCertificate;
    public long comId;
}
