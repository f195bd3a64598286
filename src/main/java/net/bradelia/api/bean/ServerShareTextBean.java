/*
 * Holds the smsTitle, wxTitle and wxDesc share strings. ServerGeekCommonBizInfoBean parses this
 * bean from JSON text.
 */
package net.bradelia.api.bean;

public class ServerShareTextBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String smsTitle;
    public String wxDesc;
    public String wxTitle;
}
