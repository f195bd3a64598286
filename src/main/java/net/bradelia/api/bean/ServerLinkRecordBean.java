/*
 * Holds one contact record: a title, a remark, a contact time string and an int type.
 */
package net.bradelia.api.bean;

public class ServerLinkRecordBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String contactTime;
    public String remark;
    public String title;
    public int type;
}
