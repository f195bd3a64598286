/*
 * Holds four display strings: the current, item, item hint and total descriptions.
 */
package net.bradelia.api.bean;

public class ServerLineBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String curDesc;
    public String itemDesc;
    public String itemDescHint;
    public String totalDesc;
}
