/*
 * Privilege item: name, note, int price, remaining count, and selected and suggest flags.
 */
package net.bradelia.api.bean;

public class ServerGeekPrivilegeBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String itemName;
    public String itemNote;
    public int itemPrice;
    public int leftCount;
    public boolean selected;
    public boolean suggest;
}
