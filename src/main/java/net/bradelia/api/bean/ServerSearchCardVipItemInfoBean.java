/*
 * Holds VIP data for a search card: arrow and discount texts, a vipBzbUrl and an int price status.
 */
package net.bradelia.api.bean;

public class ServerSearchCardVipItemInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String arrowDesc;
    public String discountText;
    public String vipBzbUrl;
    public int vipPriceStatus;
}
