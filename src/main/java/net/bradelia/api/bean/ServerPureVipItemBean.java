/*
 * Pairs a description string with an icon string for one item.
 */
package net.bradelia.api.bean;

public class ServerPureVipItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String desc;
    public String icon;
}
