/*
 * Contact record with string id, name and phone, plus a lastContact flag.
 */
package net.bradelia.api.bean;

public class AgentCustomContactBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String contactId;
    public String contactName;
    public String contactPhone;
    public boolean lastContact;
}
