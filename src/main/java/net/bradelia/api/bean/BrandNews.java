/*
 * News entry for a brand with a title, a cover image and source details; the add time is kept as a
 * string.
 */
package net.bradelia.api.bean;

public class BrandNews extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int brandId;
    public String brandName;
    public String coverImg;
    public int id;
    public String source;
    public String sourceAddTime;
    public String sourceUrl;
    public String title;
}
