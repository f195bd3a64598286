/*
 * Holds one discount bean and its tag text, with no logic.
 */
package net.bradelia.api.bean;

public class ServerPreferentialPrivilegeBean extends BaseServerBean {
    private static final long serialVersionUID = -2987331974642170587L;

    public ServerPreferentialDiscountBean discount;
    public String discountTag;
}
