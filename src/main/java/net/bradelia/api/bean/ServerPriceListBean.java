/*
 * Describes one price option inside a price card: its display texts, the bzbPriceCount and
 * beanCount ints, a list of tag strings, and the select and hide flags, all as public fields with
 * no logic.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPriceListBean extends BaseServerBean {
    private static final long serialVersionUID = -6407365413654159642L;
    public String expireName;
    public int priceId;
    public String unitDesc;
    public String originPriceDesc;
    public String freeDesc;
    public String discountDesc;
    public String promoteDesc;
    public String bzbUnitDesc;
    public int bzbPriceCount;
    public int beanCount;
    public List<String> preferentialTags;
    public boolean select;
    public boolean hide;
}
