/*
 * Candidate card: head image url, name, unit name and unit position.
 */
package net.bradelia.api.bean;

public class ServerChatSettingGeekCardBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String headUrl;
    public String name;
    public String unitName;
    public String unitPosition;
}
