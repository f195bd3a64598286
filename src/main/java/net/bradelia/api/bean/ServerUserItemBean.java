/*
 * Describes one user item: its name, icon and note, the usable and used descriptions, and an isNew
 * flag.
 */
package net.bradelia.api.bean;

public class ServerUserItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String canUseDesc;
    public boolean isNew;
    public String itemIcon;
    public String itemName;
    public String itemNote;
    public String usedDesc;
}
